/*
 * Carries this fragment's navigation arguments, a required URL and an integer type defaulting to
 * 1, and converts them to and from a Bundle or a SavedStateHandle. Both pairs use the keys
 * "arg_url" and "arg_type", so writers and readers must agree on them. The readers fill in the
 * default type when it is absent and throw IllegalArgumentException when the URL is missing or
 * null.
 */
package com.melvozo.pic2video.domain.setting

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProtocolFragmentArgs(
    val argUrl: String,
    val argType: Int = 1,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Keys here must match those fromBundle and fromSavedStateHandle read.
        result.putInt("arg_type", this.argType)
        result.putString("arg_url", this.argUrl)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("arg_type", this.argType)
        result.set("arg_url", this.argUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProtocolFragmentArgs {
            // Sets the class loader before any values are read from the Bundle.
            bundle.classLoader = ProtocolFragmentArgs::class.java.classLoader
            val __argType : Int
            if (bundle.containsKey("arg_type")) {
                // getInt cannot yield null, so unlike the SavedStateHandle path there is no null
                // check for the type.
                __argType = bundle.getInt("arg_type")
            } else {
                __argType = 1
            }
            val __argUrl : String?
            if (bundle.containsKey("arg_url")) {
                __argUrl = bundle.getString("arg_url")
                if (__argUrl == null) {
                    throw IllegalArgumentException("Argument \"arg_url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_url\" is missing and does not have an android:defaultValue")
            }
            // Arguments go in constructor order, URL first, the reverse of the read order.
            return ProtocolFragmentArgs(__argUrl, __argType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProtocolFragmentArgs {
            val __argType : Int?
            if (savedStateHandle.contains("arg_type")) {
                // A key present with a null value throws here, while an absent key falls back to
                // 1.
                __argType = savedStateHandle["arg_type"]
                if (__argType == null) {
                    throw IllegalArgumentException("Argument \"arg_type\" of type integer does not support null values")
                }
            } else {
                __argType = 1
            }
            val __argUrl : String?
            if (savedStateHandle.contains("arg_url")) {
                __argUrl = savedStateHandle["arg_url"]
                if (__argUrl == null) {
                    throw IllegalArgumentException("Argument \"arg_url\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"arg_url\" is missing and does not have an android:defaultValue")
            }
            return ProtocolFragmentArgs(__argUrl, __argType)
        }
    }
}
