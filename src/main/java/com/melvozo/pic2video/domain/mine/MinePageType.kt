package com.melvozo.pic2video.domain.mine

import androidx.annotation.IntDef

/**
 * Lint limits parameters marked MinePageType to these two constants.
 */
@IntDef(MINE_PAGE_DRAFT, MINE_PAGE_LIKE)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class MinePageType
