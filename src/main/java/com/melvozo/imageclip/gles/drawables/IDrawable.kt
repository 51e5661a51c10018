package com.melvozo.imageclip.gles.drawables

/**
 * Draws a texture; GL thread only.
 */
interface IDrawable {
    /**
     * Implementations may ignore model and projection, as ImageDrawable does.
     */
    fun draw(textureId: Int, model: FloatArray, projection: FloatArray)

    fun release()
}
