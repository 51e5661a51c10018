/*
 * Converts a single integer argument, clip_type, between a typed object and a Bundle or
 * SavedStateHandle. When the key is absent it defaults to 300. The to* methods write the same key
 * that the from* methods read, so the key string must stay identical in all four places.
 */
package com.melvozo.pic2video.domain.pick

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PickPhotoActivityArgs(
    val clipType: Int = 300
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("clip_type", this.clipType)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("clip_type", this.clipType)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickPhotoActivityArgs {
            bundle.classLoader = PickPhotoActivityArgs::class.java.classLoader
            val __clipType : Int
            // A missing key falls back to 300, the same as the constructor default. A present key
            // is read with getInt.
            if (bundle.containsKey("clip_type")) {
                __clipType = bundle.getInt("clip_type")
            } else {
                __clipType = 300
            }
            return PickPhotoActivityArgs(__clipType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PickPhotoActivityArgs {
            val __clipType : Int?
            if (savedStateHandle.contains("clip_type")) {
                // In a SavedStateHandle the key can be present with a null value. That case
                // throws, while an absent key yields 300.
                __clipType = savedStateHandle["clip_type"]
                if (__clipType == null) {
                    throw IllegalArgumentException("Argument \"clip_type\" of type integer does not support null values")
                }
            } else {
                __clipType = 300
            }
            return PickPhotoActivityArgs(__clipType)
        }
    }
}
