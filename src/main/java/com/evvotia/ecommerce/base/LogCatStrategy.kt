/*
 * Logcat strategy that prefixes each tag with a digit that differs from the one used on the
 * previous call.
 */
package com.evvotia.ecommerce.base

import android.util.Log

import com.orhanobut.logger.LogStrategy

class LogCatStrategy : LogStrategy {

    private var last: Int = 0

    override fun log(priority: Int, tag: String?, message: String) {
        Log.println(priority, randomKey() + tag!!, message)
    }

    private fun randomKey(): String {
        var random = (10 * Math.random()).toInt()
        // A repeated digit shifts by one modulo 10: if last is 9 and the draw is 9, the result is
        // 0.
        if (random == last) {
            random = (random + 1) % 10
        }
        last = random
        return random.toString()
    }
}
