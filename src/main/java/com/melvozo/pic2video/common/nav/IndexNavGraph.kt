/*
 * Holds the navigation graph id and its destination and action keys as constants, with
 * destinations mixing string routes and an Int.
 */
package com.melvozo.pic2video.common.nav

object IndexNavGraph {
    const val id = "index_nav"

    object Dest {
        const val template = "template"
        const val creation = "creation"
        const val mine = "mine"
        const val setting = 2000
    }

    object Action {
        const val mine_to_setting = 1000
    }

    object Args

}
