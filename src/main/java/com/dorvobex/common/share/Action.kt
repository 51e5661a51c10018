/*
 * Lists the share-target keys that createShareIntent matches on, and ActionName marks parameters
 * meant to receive one of them, checked at source level only.
 */
package com.dorvobex.common.share

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

// 分享的平台
object Action {
    const val DOU_YIN = "DOU_YIN"
    const val DOU_YIN_LITE = "DOU_YIN_LITE"
    const val W_CHAT_CIRCLE = "W_CHAT_CIRCLE"
    const val W_CHAT_FRIEND = "W_CHAT_FRIEND"

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    annotation class ActionName
}
