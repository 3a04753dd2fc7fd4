package com.evvotia.common

import io.flutter.plugin.common.MethodChannel

/**
 * The app's channel to its Flutter pages (the store tab): the native side hands the logged-in
 * user over it ("getUserInfo"). Made once at the start, on the engine that runs the pages.
 */
lateinit var METHOD_CHANNEL: MethodChannel
