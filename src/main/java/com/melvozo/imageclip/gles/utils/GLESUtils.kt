package com.melvozo.imageclip.gles.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES30
import android.util.Log
import com.melvozo.imageclip.gles.GLESManager
import com.melvozo.pic2video.common.ext.toFloatBuffer
import com.melvozo.pic2video.common.ext.toShortBuffer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * GL helpers of the engine. Every shader is GLSL ES 1.00 with the attributes aPosition (location 0)
 * and aTexCoord (location 1), which createProgram binds before linking.
 */
object GLESUtils {

    /** A quad over the whole of clip space, drawn with [indicesBuffer]. */
    val verticesBuffer: FloatBuffer = floatArrayOf(
        -1f, -1f, 0f,
        1f, -1f, 0f,
        1f, 1f, 0f,
        -1f, 1f, 0f
    ).toFloatBuffer()

    /** Texture coordinates of [verticesBuffer]'s corners. */
    val fboTexCoordBuffer: FloatBuffer = floatArrayOf(
        0f, 0f,
        1f, 0f,
        1f, 1f,
        0f, 1f
    ).toFloatBuffer()

    /**
     * Two triangles, 0-1-2 and 0-2-3, covering the four corners.
     */
    val indicesBuffer: ShortBuffer = shortArrayOf(0, 1, 2, 0, 2, 3).toShortBuffer()

    /** Decodes files/clips/images/[name], or null when it is missing or unreadable. */
    fun fromFileToBitmap(name: String): Bitmap? {
        // ARGB_8888 so getPixel gets 4 bytes per pixel without a copy.
        val options = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
        val file = File(GLESManager.imagePath, name)
        // A missing path or a directory returns null without throwing.
        if (!file.isFile) return null
        return file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
    }

    fun createTexture2DId(): Int {
        val ids = IntArray(1)
        GLES30.glGenTextures(1, ids, 0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, ids[0])
        // A non-mipmap filter is required: the default minification filter needs mipmaps, which
        // are never made, and the texture would be incomplete.
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE)
        // Unbound so later texture calls don't change this one.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
        return ids[0]
    }

    /** The bitmap's RGBA bytes in a direct buffer, ready for [uploadImage]. */
    fun getPixel(bitmap: Bitmap): ByteBuffer {
        // Other configs are copied to ARGB_8888 so the buffer always holds 4 bytes per pixel.
        val src = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
        // Example: 1080×1920 needs 8,294,400 bytes.
        val buffer = ByteBuffer.allocateDirect(src.width * src.height * 4).order(ByteOrder.nativeOrder())
        src.copyPixelsToBuffer(buffer)
        // copyPixelsToBuffer leaves the position at the end; glTexImage2D must read from the
        // start.
        buffer.position(0)
        return buffer
    }

    /**
     * pixels must hold width*height*4 bytes of RGBA, rows unpadded.
     */
    fun uploadImage(textureId: Int, width: Int, height: Int, pixels: ByteBuffer) {
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        GLES30.glTexImage2D(
            GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0,
            GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, pixels
        )
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
    }

    /**
     * Draws the quad of [verticesBuffer] with the current program, textureId bound to unit 0 for the
     * sampler at samplerLoc.
     */
    fun drawTexturedQuad(samplerLoc: Int, textureId: Int) {
        // Stride 12 is 3 floats of 4 bytes; the next line uses 8 for 2 floats.
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 4 * 3, verticesBuffer)
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 4 * 2, fboTexCoordBuffer)
        GLES30.glEnableVertexAttribArray(0)
        GLES30.glEnableVertexAttribArray(1)
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        GLES30.glUniform1i(samplerLoc, 0)
        // 6 indices: the two triangles of the quad.
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, 6, GLES30.GL_UNSIGNED_SHORT, indicesBuffer)
        // Disabled again so no later draw reads these arrays by accident.
        GLES30.glDisableVertexAttribArray(0)
        GLES30.glDisableVertexAttribArray(1)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
    }

    /** Reads a shader from the app's assets. */
    fun readShaderSource(fileName: String): String =
        GLESManager.application.assets.open(fileName).bufferedReader().use { it.readText() }

    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertex = compileShader(GLES30.GL_VERTEX_SHADER, vertexSource)
        val fragment = compileShader(GLES30.GL_FRAGMENT_SHADER, fragmentSource)
        val program = GLES30.glCreateProgram()
        GLES30.glAttachShader(program, vertex)
        GLES30.glAttachShader(program, fragment)
        // Locations bound before linking, since they only take effect at link time.
        GLES30.glBindAttribLocation(program, 0, "aPosition")
        GLES30.glBindAttribLocation(program, 1, "aTexCoord")
        GLES30.glLinkProgram(program)
        val status = IntArray(1)
        GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            // A link failure is only logged; the program id is still returned.
            Log.e("GLESUtils", "link: " + GLES30.glGetProgramInfoLog(program))
        }
        // Attached shaders can be deleted now; they are freed together with the program.
        GLES30.glDeleteShader(vertex)
        GLES30.glDeleteShader(fragment)
        return program
    }

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES30.glCreateShader(type)
        GLES30.glShaderSource(shader, source)
        GLES30.glCompileShader(shader)
        val status = IntArray(1)
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            // A compile failure is only logged; linking will then fail too.
            Log.e("GLESUtils", "compile: " + GLES30.glGetShaderInfoLog(shader))
        }
        return shader
    }
}
