/*
 * Defines the two page type codes; lint flags MinePageType-annotated Int parameters given any
 * other value.
 */
package com.melvozo.pic2video.domain.mine

import androidx.annotation.IntDef

const val MINE_PAGE_DRAFT = 1

const val MINE_PAGE_LIKE = 2

@IntDef(MINE_PAGE_DRAFT, MINE_PAGE_LIKE)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class MinePageType
