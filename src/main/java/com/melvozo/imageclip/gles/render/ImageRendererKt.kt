/*
 * Declares a log tag that is private to this file.
 */
package com.melvozo.imageclip.gles.render

private const val TAG = "ImageRenderer"
