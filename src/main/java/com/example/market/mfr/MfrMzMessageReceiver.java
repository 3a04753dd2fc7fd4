/*
 * Subclasses MeizuPushReceiver with no overrides, so it keeps all inherited behaviour.
 */
package com.example.market.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
