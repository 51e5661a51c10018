package com.melvozo.pic2video.domain.template.model

import android.os.Parcelable

import kotlin.collections.emptyList

import kotlinx.parcelize.Parcelize

/**
 * 每个联机模版对应的数据，决定了这个模版的加载逻辑
 * @param orientation   当前模版的方向，0 ：横向 1 ：纵向 2：正方形
 * @param music         当前的模版的音乐
 * @param musicStartTime    当前模版音乐的开始时间
 * @param musicEndTime  当前模版音乐的结束时间
 * @param type      每个模版可能会有不同的动画
 * @param clips     当前模版的所有图片信息
 */
@Parcelize
data class Template (
    val orientation: Int = 0,
    val music: String = "",
    val musicStartTime: Long = 0,
    val musicEndTime: Long = 0,
    val type: Int = 1,
    val clips:List<TempClip> = emptyList()
):Parcelable
