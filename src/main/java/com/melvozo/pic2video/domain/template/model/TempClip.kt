package com.melvozo.pic2video.domain.template.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 配置信息
 * @param duration          单个图片显示的时间
 * @param endTime           配置流中每个Clip的结束时间
 * @param imageName         单个图片名称
 * @param startTime         配置流中每个Clip的开始时间
 * @param transitionDuration    转场的时间
 * @param transitionId      转场的id
 */
@Parcelize
data class TempClip(
    val duration: Long = 3000L,
    val endTime: Long = 3000L,
    val imageName: String = "template_9_1.jpg",
    val startTime: Long = 0L,
    val transitionDuration: Long = 1000L,
    val transitionId: Int = 1
) : Parcelable
