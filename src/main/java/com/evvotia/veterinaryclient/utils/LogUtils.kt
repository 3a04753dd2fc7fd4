/*
 * Thin wrappers that forward debug, error and JSON log messages to Logger.
 */
package com.evvotia.veterinaryclient.utils

import com.orhanobut.logger.Logger

object LogUtils {
    
    fun d(msg: String) = Logger.d(msg)
    
    fun e(msg: String) = Logger.e(msg)
    
    fun json(json: String) = Logger.json(json)
}
