/*
 * Writes to Logcat under one tag, but only while debug is true. debug starts as true.
 */
package com.jalvinor.utils.log

import android.util.Log

object LogUtlis {
    private const val TAG = "jalvinor"

    var debug = true

    fun d(msg: String?) {
        if (debug) Log.d(TAG, "$msg")
    }

    fun e(msg: String?) {
        if (debug) Log.e(TAG, "$msg")
    }

    fun e(e: Throwable) {
        if (debug) Log.e(TAG, e.message, e)
    }
}
