package com.melvozo.pic2video.domain.pick

/**
 * Tag for log output written from this file.
 */
private const val TAG = "PickPhotoActivity"
