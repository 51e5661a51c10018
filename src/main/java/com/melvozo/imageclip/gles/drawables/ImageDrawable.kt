package com.melvozo.imageclip.gles.drawables

import android.opengl.GLES30
import com.melvozo.imageclip.gles.utils.GLESUtils

/**
 * Draws a screen-sized texture (a clip's output texture) over the whole viewport; like the
 * transitions it leaves the matrices alone, the texture already holds the fitted image.
 */
class ImageDrawable : IDrawable {

    private val program = GLESUtils.createProgram(
        GLESUtils.readShaderSource("image.vert"), GLESUtils.readShaderSource("image.frag")
    )
    private val samplerLoc = GLES30.glGetUniformLocation(program, "textureSampler")

    override fun draw(textureId: Int, model: FloatArray, projection: FloatArray) {
        GLES30.glClearColor(0F, 0F, 0F, 1F)
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT)
        GLES30.glUseProgram(program)
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 4 * 3, GLESUtils.verticesBuffer)
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 4 * 2, GLESUtils.fboTexCoordBuffer)
        GLES30.glEnableVertexAttribArray(0)
        GLES30.glEnableVertexAttribArray(1)
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        GLES30.glUniform1i(samplerLoc, 0)
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, 6, GLES30.GL_UNSIGNED_SHORT, GLESUtils.indicesBuffer)
        GLES30.glDisableVertexAttribArray(0)
        GLES30.glDisableVertexAttribArray(1)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
    }

    override fun release() {
        GLES30.glDeleteProgram(program)
    }
}
