package com.melvozo.imageclip.gles.export

import android.content.ContentValues
import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Surface
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.listener.SaveListener
import com.melvozo.imageclip.gles.render.OfflineScreenRenderer
import java.io.File
import java.nio.ByteBuffer

/**
 * Renders the clips into an H.264 MP4 of [width]×[height] at [FRAME_RATE], through the preview's
 * drawing path (OfflineScreenRenderer) on an EGL surface of the encoder, with the AAC audio of
 * [music] from [musicStartMs] cut to the video's length, and puts it in Pictures/PicClip.
 * The listener is called on the main thread.
 */
class VideoSaver(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    private val music: File,
    private val musicStartMs: Int,
    private val listener: SaveListener
) {
    companion object {
        /**
         * Frame i is shown at i*1000/30 ms: 0, 33, 66, 100…
         */
        const val FRAME_RATE = 30
        private const val MIME = MediaFormat.MIMETYPE_VIDEO_AVC
        /**
         * Each dequeue waits at most 10 ms.
         */
        private const val TIMEOUT_US = 10_000L
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val bufferInfo = MediaCodec.BufferInfo()
    private var muxer: MediaMuxer? = null
    private var videoTrack = -1
    private var audioTrack = -1
    private var audioFormat: MediaFormat? = null

    fun start() {
        // The whole export runs off the main thread; any exception ends in onSaveFailed.
        Thread({
            try {
                val file = encode()
                val uri = publish(file)
                mainHandler.post { listener.onSaved(uri) }
            } catch (e: Exception) {
                Log.e("VideoSaver", "export failed", e)
                mainHandler.post { listener.onSaveFailed() }
            }
        }, "clip-export").start()
    }

    /** How many frames a video of [totalMs] has: one every 1/FRAME_RATE s, the first at 0. */
    private fun frameCount(totalMs: Long) = (totalMs * FRAME_RATE / 1000).toInt().coerceAtLeast(1)

    private fun encode(): File {
        val clipManager = ClipManager.getInstance()
        val totalMs = clipManager.totalDuration
        // The timestamp in the name keeps it from clashing with an earlier export's cache file.
        val out = File(context.cacheDir, "export_${System.currentTimeMillis()}.mp4")
        val extractor = MediaExtractor()
        val encoder = MediaCodec.createEncoderByType(MIME)
        var egl: EglSurface? = null
        try {
            extractor.setDataSource(music.absolutePath)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                // Only the first audio track is used; without one audioFormat stays null and the
                // video is silent.
                if (format.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    extractor.selectTrack(i)
                    audioFormat = format
                    break
                }
            }
            val format = MediaFormat.createVideoFormat(MIME, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                // width*height*4 bits per second, e.g. 1280×720 gives 3,686,400.
                setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                // A key frame every second.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            // The input surface must be created after configure and before start.
            egl = EglSurface(encoder.createInputSurface())
            encoder.start()
            // The muxer is started later, in drainEncoder, once the encoder reports its output
            // format.
            muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

            // The clips' GL objects belong to the preview's context: they are made again here and
            // released again at the end, so the preview makes its own at its next draw.
            clipManager.clips.forEach { it.release(false) }
            val renderer = OfflineScreenRenderer()
            renderer.onSurfaceCreated()
            renderer.onSurfaceChanged(width, height)
            val frames = frameCount(totalMs)
            for (i in 0 until frames) {
                // Example: frame 45 is at 1500 ms; steps alternate between 33 and 34 ms.
                val timeMs = i * 1000L / FRAME_RATE
                renderer.onDrawFrame(timeMs)
                // Milliseconds to nanoseconds for the timestamp the encoder stamps on this frame.
                egl.swap(timeMs * 1_000_000L)
                // Draining after each frame keeps the encoder's output buffers from filling and
                // stalling input.
                drainEncoder(encoder, false)
                val progress = (i + 1) / frames.toFloat()
                // A new value per frame; the last frame reports exactly 1.0.
                mainHandler.post { listener.onSaveProgress(progress) }
            }
            // End of stream for surface input goes through this call; the drain then waits for the
            // end-of-stream flag.
            encoder.signalEndOfInputStream()
            drainEncoder(encoder, true)
            clipManager.clips.forEach { it.release(false) }
            // Audio is written only after every video sample; its track was added at the format
            // change.
            writeAudio(extractor, totalMs * 1000L)
            muxer?.stop()
            return out
        } finally {
            // The EGL surface goes before the encoder whose input surface it draws into.
            egl?.release()
            encoder.release()
            extractor.release()
            muxer?.release()
            muxer = null
        }
    }

    private fun drainEncoder(encoder: MediaCodec, endOfStream: Boolean) {
        while (true) {
            val index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
            when {
                // Before end of stream, no output means go back and render the next frame; at the
                // end, keep waiting for the flag.
                index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (!endOfStream) return
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // Every track must be added before the muxer starts, so the audio track is
                    // added here too.
                    val m = muxer!!
                    videoTrack = m.addTrack(encoder.outputFormat)
                    audioFormat?.let { audioTrack = m.addTrack(it) }
                    m.start()
                }
                index >= 0 -> {
                    val data = encoder.getOutputBuffer(index)!!
                    // Codec config data already travels in the output format given to addTrack;
                    // zero size keeps it out of the samples.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        bufferInfo.size = 0
                    }
                    // videoTrack >= 0 keeps samples from being written before the muxer has
                    // started.
                    if (bufferInfo.size > 0 && videoTrack >= 0) {
                        // position and limit cut the buffer down to this sample.
                        data.position(bufferInfo.offset)
                        data.limit(bufferInfo.offset + bufferInfo.size)
                        muxer!!.writeSampleData(videoTrack, data, bufferInfo)
                    }
                    encoder.releaseOutputBuffer(index, false)
                    // The end-of-stream flag ends the drain.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        }
    }

    /** Copies the music's samples from musicStartMs until the video's length. */
    private fun writeAudio(extractor: MediaExtractor, videoUs: Long) {
        // No audio track in the music file, so the video stays silent.
        if (audioTrack < 0) return
        val startUs = musicStartMs * 1000L
        // A sync seek can land before startUs; those earlier samples come out with negative times
        // and are skipped below.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        // Each audio sample must fit in 256 KiB.
        val buffer = ByteBuffer.allocate(256 * 1024)
        val info = MediaCodec.BufferInfo()
        while (true) {
            val size = extractor.readSampleData(buffer, 0)
            if (size < 0) break
            // Times start at the cut point: startUs 2,000,000 and a sample at 2,500,000 give
            // 500,000.
            val timeUs = extractor.sampleTime - startUs
            // Stops at the video's length so the audio never outlasts the picture.
            if (timeUs >= videoUs) break
            if (timeUs >= 0) {
                // Offset 0 because readSampleData wrote the sample from the buffer's start.
                info.set(0, size, timeUs, extractor.sampleFlags)
                muxer!!.writeSampleData(audioTrack, buffer, info)
            }
            extractor.advance()
        }
    }

    /** Puts the video in Pictures/PicClip and gives its content URI. */
    private fun publish(file: File): Uri {
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // RELATIVE_PATH exists only from API 29.
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/PicClip")
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("MediaStore refused the video")
        // The cache file is deleted only after its bytes are copied into the MediaStore entry.
        resolver.openOutputStream(uri)!!.use { output -> file.inputStream().use { it.copyTo(output) } }
        file.delete()
        return uri
    }

    /** An EGL context current on this thread, drawing into the encoder's input surface. */
    private class EglSurface(private val surface: Surface) {
        private val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        private val context: android.opengl.EGLContext?
        private val eglSurface: android.opengl.EGLSurface?

        init {
            val version = IntArray(2)
            // The EGL major version goes to version[0], the minor to version[1].
            EGL14.eglInitialize(display, version, 0, version, 1)
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            EGL14.eglChooseConfig(
                display, intArrayOf(
                    EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
                ), 0, configs, 0, 1, count, 0
            )
            context = EGL14.eglCreateContext(
                display, configs[0], EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0
            )
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
            // Current on the export thread only, so every GL call of encode must run on that
            // thread.
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)
        }

        fun swap(presentationTimeNs: Long) {
            // Must come before the swap; the encoder gives the frame this timestamp.
            EGLExt.eglPresentationTimeANDROID(display, eglSurface, presentationTimeNs)
            EGL14.eglSwapBuffers(display, eglSurface)
        }

        fun release() {
            // The context is released from the thread before the surface and context are
            // destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, eglSurface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
            // The encoder's input surface is released last, after EGL no longer uses it.
            surface.release()
        }
    }
}
