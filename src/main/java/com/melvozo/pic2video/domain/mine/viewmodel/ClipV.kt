/*
 * Pairs a draft's id and cover image name with its row.
 */
package com.melvozo.pic2video.domain.mine.viewmodel

import com.melvozo.pic2video.db.entity.TClip

data class ClipV (
    val id: Int,
    val cover:String,
    val tClip:TClip
)
