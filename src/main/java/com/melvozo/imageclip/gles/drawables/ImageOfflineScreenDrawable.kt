package com.melvozo.imageclip.gles.drawables

import android.opengl.GLES30
import android.opengl.Matrix
import com.melvozo.imageclip.gles.utils.GLESUtils

/**
 * Renders an image texture with its model and projection into another texture through one shared
 * framebuffer. [clear] frees the framebuffer and program; the next [getInstance] makes new ones.
 */
class ImageOfflineScreenDrawable private constructor() {

    companion object {
        /**
         * Not synchronized: getInstance and clear must run on the thread with the GL context
         * current.
         */
        private var instance: ImageOfflineScreenDrawable? = null

        @JvmStatic
        fun getInstance(): ImageOfflineScreenDrawable =
            instance ?: ImageOfflineScreenDrawable().also { instance = it }

        @JvmStatic
        fun clear() {
            // The framebuffer and program belong to the context current when they were made, so
            // clear before that context is destroyed.
            instance?.release()
            instance = null
        }
    }

    private val program = GLESUtils.createProgram(
        GLESUtils.readShaderSource("offline.vert"), GLESUtils.readShaderSource("image.frag")
    )
    private val samplerLoc = GLES30.glGetUniformLocation(program, "textureSampler")
    private val matrixLoc = GLES30.glGetUniformLocation(program, "uMatrix")
    private val framebuffer = IntArray(1).also { GLES30.glGenFramebuffers(1, it, 0) }[0]
    private val mvp = FloatArray(16)

    fun offlineDraw(outTextureId: Int, inTextureId: Int, model: FloatArray, projection: FloatArray) {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer)
        // outTextureId must already have storage of the target size; the draw lands in it.
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, outTextureId, 0
        )
        GLES30.glClearColor(0F, 0F, 0F, 1F)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
        GLES30.glUseProgram(program)
        // mvp = projection × model, so vertices take the model transform first.
        Matrix.multiplyMM(mvp, 0, projection, 0, model, 0)
        GLES30.glUniformMatrix4fv(matrixLoc, 1, false, mvp, 0)
        GLESUtils.drawTexturedQuad(samplerLoc, inTextureId)
        // Rebinds the default framebuffer so the following draws reach the screen again.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
    }

    private fun release() {
        GLES30.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        GLES30.glDeleteProgram(program)
    }
}
