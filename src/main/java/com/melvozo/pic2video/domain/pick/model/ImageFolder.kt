/*
 * Groups image items under a folder name; add appends without changing count.
 */
package com.melvozo.pic2video.domain.pick.model

data class ImageFolder(
    val name: String,
    var count: Int = 0,
    val images: ArrayList<ImageItem> = arrayListOf()
) {
    fun add(imageItem: ImageItem) {
        images.add(imageItem)
    }
}
