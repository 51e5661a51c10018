/*
 * Carries one image's store id, path, name and bucket, and flattens them to a Parcel and back.
 */
package com.melvozo.pic2video.domain.pick.model

import android.os.Parcel
import android.os.Parcelable

data class ImageItem(
    val imageId: Int,
    val imagePath: String,
    val imageName: String,
    val bucketName: String
) : Parcelable {

    class Creator : Parcelable.Creator<ImageItem> {
        /**
         * Reads in the same order writeToParcel writes; the non-null asserts hold because every
         * written field is a non-null String.
         */
        override fun createFromParcel(parcel: Parcel) = ImageItem(
            parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ImageItem?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageItem> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(imageId)
        out.writeString(imagePath)
        out.writeString(imageName)
        out.writeString(bucketName)
    }
}
