package com.melvozo.imageclip.gles.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import com.melvozo.imageclip.gles.render.GLRenderer
import com.melvozo.imageclip.gles.render.ImageRenderer

/**
 * The editor's preview: draws the frame at ClipManager's seek position each time it is asked to.
 */
class ImageVideoPreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    init {
        // Must be called before setRenderer, or GLSurfaceView rejects it.
        setEGLContextClientVersion(3)
        setRenderer(GLRenderer(ImageRenderer()))
        // Frames are drawn only on requestRender, which ClipManager.seek calls.
        renderMode = RENDERMODE_WHEN_DIRTY
    }
}
