package com.dorvobex.common

import android.util.Log

object Logger {
    /**
     * Every message goes out under this one tag, so filtering logcat by it shows them all.
     */
    private const val TAG = "PicClip"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
