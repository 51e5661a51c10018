/*
 * Declares a log tag string that is private to this file.
 */
package com.melvozo.pic2video.domain.clip

private const val TAG = "ClipActivity"
