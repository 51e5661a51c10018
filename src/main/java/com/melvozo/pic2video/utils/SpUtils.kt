/*
 * Stores and reads boolean flags in a private preferences file named "pic_clip".
 */
package com.melvozo.pic2video.utils

import android.content.Context
import com.melvozo.pic2video.App

object SpUtils {
    private val sp = App.context().getSharedPreferences("pic_clip", Context.MODE_PRIVATE)

    fun saveBool(key: String, value: Boolean) {
        sp.edit().apply {
            putBoolean(key, value)
            // apply writes to disk asynchronously, but getBool sees the new value at once.
            apply()
        }
    }

    fun getBool(key: String, defaultValue: Boolean = false): Boolean {
        return sp.getBoolean(key, defaultValue)
    }
}
