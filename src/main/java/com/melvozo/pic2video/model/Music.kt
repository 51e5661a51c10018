/*
 * Parcelable music entry holding an id, a name and a time string.
 */
package com.melvozo.pic2video.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Music(
        val id: Int,
        val name: String,
        val time: String

) : Parcelable
