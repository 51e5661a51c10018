package com.melvozo.pic2video.utils

import android.content.Context
import com.dorvobex.common.util.GsonUtil

object AssetsUtil {

    /** Reads a JSON list from the app's assets. */
    fun <T> parseJsonToList(context: Context, assetPath: String, clazz: Class<T>): List<T> {
        // The whole asset is read into memory, and use closes the stream. A missing asset throws
        // instead of giving an empty list.
        val json = context.assets.open(assetPath).bufferedReader().use { it.readText() }
        return GsonUtil.strToList(json, clazz)
    }
}
