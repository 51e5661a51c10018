package com.melvozo.imageclip.gles.render

import android.opengl.GLES30
import android.opengl.Matrix
import com.melvozo.imageclip.gles.ClipManager

/**
 * Draws the clips for the export, on the encoder's surface: [onDrawFrame] takes the video time in
 * ms and draws the clip (and transition) at that time.
 */
class OfflineScreenRenderer : IRenderer {

    private val mProjection = FloatArray(16)
    private var screenWidth = 0
    private var screenHeight = 0

    override fun onSurfaceCreated() {
        ClipManager.getInstance().getClips().onEach {
            it.init()
        }
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        GLES30.glViewport(0, 0, width, height)
        // Pixel units with the origin at top-left, as ImageRenderer.
        Matrix.orthoM(mProjection, 0, 0f, width.toFloat(), height.toFloat(), 0f, -1f, 1f)
    }

    override fun onDrawFrame(times: Long) {
        val clip = ClipManager.getInstance().getClip(ClipManager.getInstance().indexOfTime(times))
        clip?.draw(screenWidth, screenHeight, mProjection, times - clip.startTime)
    }
}
