/*
 * Pairs an album's display name with the number of images grouped under it.
 */
package com.melvozo.pic2video.domain.pick.model

data class AlbumCatalog(val name: String, val count: Int)
