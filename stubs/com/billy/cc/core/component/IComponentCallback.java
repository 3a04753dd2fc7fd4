/*
 * Stand-in for CC's IComponentCallback (component bus com.billy.cc, not served by Maven Central).
 */
package com.billy.cc.core.component;

/** Receives the result of an asynchronous CC call. */
public interface IComponentCallback {
    void onResult(CC cc, CCResult result);
}
