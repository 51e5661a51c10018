/*
 * Previews the clip at ClipManager's seek position: clips get their textures when the surface is
 * created, a resize builds a pixel-space projection, and each frame draws the clip that holds
 * seekTime at its time inside that clip.
 */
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
        // Pixel units with y pointing down; for example, on a 1080x1920 surface the point (540,
        // 960) lands at the centre.
        Matrix.orthoM(mProjection, 0, 0f, width.toFloat(), height.toFloat(), 0f, -1f, 1f)
    }

    /**
     * Draws the frame at ClipManager's seek position; [times] is only GLRenderer's frame count.
     */
    override fun onDrawFrame(times: Long) {
        val seekTime = ClipManager.getInstance().seekTime
        index = ClipManager.getInstance().indexOfTime(seekTime)
        val clip: Drawable2D? =  ClipManager.getInstance().getClip(index)
        // Does nothing for a clip that already has a texture.
        clip?.init()
        // Drawable2D takes the time inside the clip.
        clip?.draw(screenWidth, screenHeight, mProjection, seekTime - clip.startTime)
    }
}
