package com.melvozo.pic2video.domain.clip;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMuxer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Test shadows that stand in for a device's surface encoder: Robolectric's codec takes input
 * buffers only, so each frame the export presents on the encoder's surface (its presentation time
 * set through EGLExt) is queued to the codec as one input buffer; the muxer records what it gets.
 */
public final class EncoderShadows {
    /**
     * Static state outlives each test, so reset() must run before every test that reads it.
     */
    private EncoderShadows() {}

    /** The encoder whose input surface the export draws on. */
    static MediaCodec encoder;
    /** Muxed samples: {track, presentation time µs}. */
    static final List<long[]> samples = new ArrayList<>();
    static final List<String> trackMimes = new ArrayList<>();

    /**
     * Clears what an earlier test recorded; the encoder is set again when the export asks for an
     * input surface.
     */
    static void reset() {
        encoder = null;
        samples.clear();
        trackMimes.clear();
    }

    /**
     * Each frame is one input buffer holding a single byte, so the codec sees a non-empty sample.
     * The end-of-stream buffer is empty and carries only the flag. The call waits up to 1000 µs
     * for a free input buffer.
     */
    static void queueFrame(long timeUs, int flags) {
        int index = encoder.dequeueInputBuffer(1000);
        ByteBuffer buffer = encoder.getInputBuffer(index);
        int size = flags == 0 ? 1 : 0;
        if (size > 0) {
            buffer.put((byte) 1);
        }
        encoder.queueInputBuffer(index, 0, size, timeUs, flags);
    }

    @Implements(MediaCodec.class)
    public static class SurfaceCodec extends ShadowMediaCodec {
        @RealObject MediaCodec codec;

        @Implementation
        protected Surface createInputSurface() {
            // The codec that asks for an input surface becomes the target of every later
            // presentation time and end-of-stream.
            encoder = codec;
            return new Surface(new SurfaceTexture(0));
        }

        @Implementation
        protected void signalEndOfInputStream() {
            // End of stream is queued at time 0; only its flag matters.
            queueFrame(0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @Implements(EGLExt.class)
    public static class PresentationTime {
        @Implementation
        protected static boolean eglPresentationTimeANDROID(EGLDisplay display, EGLSurface surface, long timeNs) {
            // EGL times are in ns and codec times in µs, so 33,333,333 ns becomes 33,333 µs.
            queueFrame(timeNs / 1000, 0);
            return true;
        }
    }

    @Implements(MediaMuxer.class)
    public static class RecordingMuxer extends ShadowMediaMuxer {
        @Implementation
        protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
            // Keys and values are parallel arrays. Only the mime entry is kept, in the order the
            // tracks are added.
            for (int i = 0; i < keys.length; i++) {
                if ("mime".equals(keys[i])) {
                    trackMimes.add((String) values[i]);
                }
            }
            return ShadowMediaMuxer.nativeAddTrack(nativeObject, keys, values);
        }

        @Implementation
        protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf,
                int offset, int size, long presentationTimeUs, int flags) {
            // Recorded before delegating, so the list keeps the order in which samples were
            // written.
            samples.add(new long[] {trackIndex, presentationTimeUs});
            ShadowMediaMuxer.nativeWriteSampleData(nativeObject, trackIndex, byteBuf, offset, size,
                    presentationTimeUs, flags);
        }
    }
}
