package com.melvozo.imageclip.gles.render

import android.opengl.Matrix
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.sprite.Drawable2D

class ImageRenderer: IRenderer {

    private val mProjection = FloatArray(16)

    private var screenWidth = 0
    private var screenHeight = 0

    private var index = 0
    override fun onSurfaceCreated() {
        ClipManager.getInstance().getClips().onEach {
            it.init()
        }
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
        Matrix.setIdentityM(mProjection, 0);
        // With bottom = height and top = 0, the origin is top-left, y grows downward, and units
        // are pixels.
        Matrix.orthoM(mProjection, 0, 0f, width.toFloat(), height.toFloat(), 0f, -1f, 1f)
    }

    override fun onDrawFrame(times: Long) {
        // Advances one clip every 200 frames, e.g. frames 200 and 400 step to index 1 and 2.
        if (times % 200 == 0L){
            index ++
        }
        // Wraps to the first clip after the last one, and also when the list has shrunk below
        // index.
        if (index > ClipManager.getInstance().getClips().size - 1) {
            index = 0
        }
        val clip: Drawable2D? =  ClipManager.getInstance().getClip(index)
        clip?.draw(screenWidth, screenHeight, mProjection, times)
    }
}
