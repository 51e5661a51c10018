/*
 * Bridges GLSurfaceView to an IRenderer: it sets the viewport to the new surface size before
 * passing the resize on, and gives each draw a frame count rather than a time.
 */
package com.melvozo.imageclip.gles.render

import android.opengl.GLES30
import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GLRenderer(private val iRenderer: IRenderer) : GLSurfaceView.Renderer {

    private var mFrameCount = 0L

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        iRenderer.onSurfaceCreated()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // 设置ViewPort的宽高
        GLES30.glViewport(0, 0, width, height)
        iRenderer.onSurfaceChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // Incremented before the call, so the first frame receives 1.
        mFrameCount++
        iRenderer.onDrawFrame(mFrameCount)
    }
}
