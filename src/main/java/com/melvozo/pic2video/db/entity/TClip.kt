/*
 * Each row is one saved clip: its serialized clips string, a type, and a creation time taken at
 * construction.
 */
package com.melvozo.pic2video.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "clips")
data class TClip(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val clips: String,
    val type: TClipType,
    val createTime: Long = System.currentTimeMillis()
)
