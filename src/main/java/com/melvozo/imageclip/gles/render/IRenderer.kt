/*
 * Surface and frame callbacks; what onDrawFrame's times means depends on the caller.
 */
package com.melvozo.imageclip.gles.render

interface IRenderer {
    fun onSurfaceCreated()
    fun onSurfaceChanged(width: Int, height: Int)
    fun onDrawFrame(times: Long)
}
