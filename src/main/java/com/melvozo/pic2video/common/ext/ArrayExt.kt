/*
 * Copies primitive arrays into direct, native-order NIO buffers, rewound to position 0, ready to
 * be read from the start.
 */
package com.melvozo.pic2video.common.ext

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

private const val FLOAT_WIDTH = 4
private const val SHORT_WIDTH = 2

/**
 * The byte size is the element count times 4; for example, 8 floats need 32 bytes.
 */
fun FloatArray.toFloatBuffer(): FloatBuffer =
    ByteBuffer.allocateDirect(size * FLOAT_WIDTH).run {
        // The order must be set before asFloatBuffer, because the view takes its byte order when
        // it is created.
        order(ByteOrder.nativeOrder())
        asFloatBuffer().apply {
            put(this@toFloatBuffer)
            // put moves the position to the end, so rewinding lets readers start at the first
            // element.
            position(0)
        }
    }

fun ShortArray.toShortBuffer(): ShortBuffer =
    ByteBuffer.allocateDirect(size * SHORT_WIDTH).run {
        order(ByteOrder.nativeOrder())
        asShortBuffer().apply {
            put(this@toShortBuffer)
            position(0)
        }
    }
