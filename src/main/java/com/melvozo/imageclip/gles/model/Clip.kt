/*
 * Describes one image on the video timeline, with its transition and music settings; every field
 * has a default, so a clip can be built from any subset of them.
 */
package com.melvozo.imageclip.gles.model

data class Clip(
    val imageName: String = "",
    // 图片开始播放的时间(毫秒),相对于整个视频的时间
    val startTime: Long = 0,
    // 图片结束播放的时间(毫秒),相对于整个视频的时间
    val endTime: Long = 0,
    val duration: Long = 0,
    // 转场特效
    val transitionId: Int = 0,
    // 转场特效持续时长(ms)
    val transitionDuration: Long = 0,
    // 没有就配置为默认
    val music: String = "",
    val musicStartTime: Long = 0,
    val musicEndTime: Long = 0
)
