/*
 * Loads obj into the view through Glide at the view's current size.
 */
package com.melvozo.pic2video.utils

import android.widget.ImageView

import com.bumptech.glide.Glide

fun ImageView.load(obj: Any) {
    Glide.with(this).load(obj).override(width, height).into(this)
}
