package com.melvozo.pic2video.domain.mine

private const val ARG_PAGE_TYPE = "page_type"

/**
 * Allowed by MinePageType; 1 is also the fallback page type.
 */
const val MINE_PAGE_DRAFT = 1

const val MINE_PAGE_LIKE = 2
