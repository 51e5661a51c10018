/*
 * Parcelable transition with a name and id, written by Gson under the JSON keys "name" and "id";
 * Expose and Since apply only if the Gson instance enables them.
 */
package com.melvozo.pic2video.model

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Since
import kotlinx.parcelize.Parcelize

@Parcelize
data class Transition(
    @SerializedName("name")
    @Expose
    @Since(1.0)
    val mName: String,
    @SerializedName("id")
    @Expose
    @Since(1.0)
    var mId: Int

) : Parcelable
