package com.melvozo.imageclip.gles.drawables

import android.opengl.GLES30
import com.melvozo.imageclip.gles.utils.GLESUtils

/**
 * Draws a screen-sized texture (a clip's output texture) over the whole viewport; like the
 * transitions it leaves the matrices alone, the texture already holds the fitted image.
 */
class ImageDrawable : IDrawable {

    /**
     * Compiled at construction, so create this on the GL thread with a context current.
     */
    private val program = GLESUtils.createProgram(
        GLESUtils.readShaderSource("image.vert"), GLESUtils.readShaderSource("image.frag")
    )
    private val samplerLoc = GLES30.glGetUniformLocation(program, "textureSampler")

    /**
     * model and projection are unused: the texture covers the whole viewport.
     */
    override fun draw(textureId: Int, model: FloatArray, projection: FloatArray) {
        // Cleared to opaque black first so nothing of the previous frame shows through.
        GLES30.glClearColor(0F, 0F, 0F, 1F)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
        GLES30.glUseProgram(program)
        GLESUtils.drawTexturedQuad(samplerLoc, textureId)
    }

    override fun release() {
        GLES30.glDeleteProgram(program)
    }
}
