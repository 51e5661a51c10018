/*
 * Compiles a vertex and fragment shader pair into one GL program on construction and caches the
 * locations of its four uniforms. Each draw call then renders a blend of two textures weighted by
 * progress. Construction, draw and release all issue GL calls, so each needs a current GL context.
 */
package com.melvozo.imageclip.gles.transition

import android.opengl.GLES30
import com.melvozo.imageclip.gles.utils.GLESUtils
import java.nio.Buffer

/**
 * Subclasses choose only the fragment shader, and every subclass shown keeps the default
 * transition.vert.
 */
abstract class ITransition(fShaderPath: String, vShaderPath: String = "transition.vert") {


    private var program:Int=0
    /**
     * Each location is looked up once in init. A uniform missing from the shader yields -1, which
     * the glUniform calls then ignore.
     */
    private var mFromTextureSamplerLoc = 0
    private var mToTextureSamplerLoc = 0
    private var mProgressLoc = 0
    private var mRatioLoc = 0
    /**
     * Reused on every draw to receive glGetIntegerv's x, y, width and height, so no new array is
     * allocated per frame.
     */
    private val mViewport = IntArray(4)

    init {
        val vShader = GLESUtils.readShaderSource(vShaderPath)
        val fShader = GLESUtils.readShaderSource(fShaderPath)
        program = GLESUtils.createProgram(vShader, fShader)
        mFromTextureSamplerLoc = GLES30.glGetUniformLocation(program, "fromTextureSampler")
        mToTextureSamplerLoc = GLES30.glGetUniformLocation(program, "toTextureSampler")
        mProgressLoc = GLES30.glGetUniformLocation(program, "progress")
        mRatioLoc = GLES30.glGetUniformLocation(program, "ratio")
    }

    fun draw(
        fromTextureId: Int,
        toTextureId: Int,
        modelMatrix: FloatArray,
        projectionMatrix: FloatArray,
        progress: Float
    ) {
        // This clear uses whatever clear color was set earlier; the black set on the next line
        // applies only to later clears.
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT or GLES30.GL_DEPTH_BUFFER_BIT)
        GLES30.glClearColor(0F, 0F, 0F, 1F)
        GLES30.glUseProgram(program)

        // Positions use a stride of 12 bytes for three floats and texture coordinates 8 bytes for
        // two. Client-side pointers like these need no array buffer bound.
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 4 * 3, GLESUtils.verticesBuffer)
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 4 * 2, GLESUtils.fboTexCoordBuffer)

        GLES30.glEnableVertexAttribArray(0)
        GLES30.glEnableVertexAttribArray(1)

        // pass in the source texture
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, fromTextureId)
        GLES30.glUniform1i(mFromTextureSamplerLoc, 0)

        // pass in the target texture
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, toTextureId)
        GLES30.glUniform1i(mToTextureSamplerLoc, 1)

        GLES30.glUniform1f(mProgressLoc, progress)
        // The transitions' aspect ratio (width / height) is the viewport's.
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, mViewport, 0)
        // For example, a 1080 by 1920 viewport gives a ratio of 0.5625, and a zero height falls
        // back to 1.
        GLES30.glUniform1f(mRatioLoc, if (mViewport[3] > 0) mViewport[2] / mViewport[3].toFloat() else 1f)


        GLES30.glDrawElements(
            GLES30.GL_TRIANGLES,
            6,
            GLES30.GL_UNSIGNED_SHORT,
            GLESUtils.indicesBuffer
        )


        // GL_TEXTURE1 is still the active unit, so only its binding is reset here; unit 0 keeps
        // fromTextureId bound.
        GLES30.glDisableVertexAttribArray(0)
        GLES30.glDisableVertexAttribArray(1)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)


    }

    fun release() {
        GLES30.glDeleteProgram(program)
    }
}
