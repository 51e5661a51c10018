package com.dorvobex.common.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GsonUtil {
    private val gson = Gson()

    fun objToStr(obj: Any?): String = gson.toJson(obj)

    fun <T> strToObj(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    /**
     * The parameterized TypeToken keeps the element class, so Gson builds T elements rather than
     * generic maps.
     */
    fun <T> strToList(json: String, clazz: Class<T>): List<T> =
        gson.fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
}
