package com.melvozo.pic2video.domain.clip

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.GLESManager
import com.melvozo.pic2video.R
import com.melvozo.pic2video.db.DbManager
import com.melvozo.pic2video.view.PCProgressView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [EncoderShadows.SurfaceCodec::class, EncoderShadows.PresentationTime::class, EncoderShadows.RecordingMuxer::class]
)
/**
 * Native graphics, so bitmaps decode and draw with real pixels during the export.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        writePickedImages(app)
        EncoderShadows.reset()
        // Removes encoders that an earlier test registered, such as the failing one, so the
        // default codec is used.
        ShadowMediaCodec.clearCodecs()
        // the bundled music as the device's extractor would read it: one AAC track
        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(File(GLESManager.musicPath, "/Childhood.mp3").absolutePath),
            MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1),
            ByteArray(8192) { it.toByte() }
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The editor with two clips and a fade, then its done button. */
    private fun exportFromEditor(): ExportActivity {
        val picker = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ClipActivity.open(picker, ClipActivity.FROM_PICK_PICTURE, """[{"imageName":"p1.jpg"},{"imageName":"p2.jpg"}]""")
        val editor = Robolectric.buildActivity(ClipActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // Transition 51 on the first clip; the saved draft is checked for this id at the end.
        ClipManager.getInstance().addTransition(0, 51, 1000)
        editor.findViewById<View>(R.id.btn_done).performClick()
        val intent: Intent = shadowOf(editor).nextStartedActivity
        return Robolectric.buildActivity(ExportActivity::class.java, intent).setup().get()
    }

    private fun waitFor(progress: PCProgressView, text: String) {
        // The export runs off the main thread. Polling for up to 60 s while idling the main looper
        // lets progress updates posted there apply. The final assert reports the last text on a
        // timeout.
        val deadline = System.currentTimeMillis() + 60_000
        while (progress.text != text && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertEquals(text, progress.text)
    }

    @Test
    fun exportMuxesEveryFrameAndTheMusicThenSharesAndSavesADraft() {
        val activity = exportFromEditor()
        val progress = activity.findViewById<PCProgressView>(R.id.progress)
        waitFor(progress, "完成")
        assertEquals(progress.max, progress.progress)
        // The save-template box and the share icon are checked only after the export has finished.
        assertTrue(activity.findViewById<View>(R.id.cb_save_template).visibility == View.VISIBLE)
        assertTrue(activity.findViewById<View>(R.id.iv_wechat).visibility == View.VISIBLE)

        // 6 s at 30 frames a second, each at its own time, then the music's samples
        assertEquals(listOf(MediaFormat.MIMETYPE_VIDEO_AVC, MediaFormat.MIMETYPE_AUDIO_AAC), EncoderShadows.trackMimes)
        val video = EncoderShadows.samples.filter { it[0] == 0L }.map { it[1] }
        // Frame i is at i*1000/30 ms (integer division) times 1000 µs. Frame 1 is at 33,000 µs,
        // frame 2 at 66,000 µs and frame 179 at 5,966,000 µs; 180 frames make 6 s.
        assertEquals((0 until 180).map { it * 1000L / 30 * 1000 }, video)
        assertTrue(EncoderShadows.samples.any { it[0] == 1L })
        // Every audio sample is written after the last video sample.
        assertTrue(EncoderShadows.samples.indexOfFirst { it[0] == 1L } > EncoderShadows.samples.indexOfLast { it[0] == 0L })

        // sharing: the code's message without the app, the content URI with it
        activity.findViewById<View>(R.id.iv_wechat).performClick()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        // With a package of that name installed, the second tap starts the share instead of
        // showing the toast.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        activity.findViewById<View>(R.id.iv_wechat).performClick()
        val share = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", share.component!!.packageName)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("media", uri.authority)

        // the ticked box saves the draft on the finished progress' tap
        activity.findViewById<CheckBox>(R.id.cb_save_template).isChecked = true
        // Draft ids present before the tap, so draftsSavedSince can pick out what the tap adds.
        val before = runBlocking { DbManager.db(app).clipDao().getAll().first().map { it.id } }
        progress.performClick()
        val drafts = draftsSavedSince(app, before)
        assertEquals(1, drafts.size)
        assertTrue(drafts[0].clips.contains("\"transitionId\":51"))
    }

    @Test
    fun aFailingEncoderOffersARetry() {
        // An AVC encoder whose configure step throws, so the export fails before any frame is
        // queued.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) {}
            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                throw IllegalStateException("no encoder")
            }
        }))
        val activity = exportFromEditor()
        val progress = activity.findViewById<PCProgressView>(R.id.progress)
        waitFor(progress, "导出失败，点击重试")
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast())

        // Without the throwing encoder, the retry uses the default codec.
        ShadowMediaCodec.clearCodecs()
        progress.performClick()
        waitFor(progress, "完成")
        // Samples are not reset between the two attempts, so this count covers both.
        assertEquals(180, EncoderShadows.samples.count { it[0] == 0L })
    }
}
