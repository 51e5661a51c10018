/*
 * Describes one picked image by content URI, file path and display name, and makes it Parcelable
 * so it can travel in a Bundle or Intent. The secondary constructor and writeToParcel must stay in
 * step, and CREATOR is the entry Android uses to rebuild instances.
 */
package com.melvozo.pic2video.domain.pick.viewmodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ImageMedia(
    val uri: Uri,

    val imagePath: String,
    val name: String,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them (uri, imagePath, name); reordering
     * either side corrupts the data, and a null value throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ImageMedia::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(imagePath)
        parcel.writeString(name)
    }

    /**
     * Named CREATOR so the platform finds it as the required static Parcelable.Creator field.
     */
    companion object CREATOR : Parcelable.Creator<ImageMedia> {
        override fun createFromParcel(parcel: Parcel): ImageMedia {
            return ImageMedia(parcel)
        }

        override fun newArray(size: Int): Array<ImageMedia?> {
            return arrayOfNulls(size)
        }
    }

}
