package com.melvozo.pic2video.domain.clip

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.GLESManager
import com.melvozo.pic2video.App
import com.melvozo.pic2video.R
import com.melvozo.pic2video.db.DbManager
import com.melvozo.pic2video.db.entity.TClip
import com.melvozo.pic2video.db.entity.TClipType
import com.melvozo.pic2video.domain.clip.dialog.PickDialog
import com.melvozo.pic2video.domain.clip.dialog.SaveDraftDialog
import com.melvozo.pic2video.service.PlayMusicService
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.Locale
import kotlin.math.abs

/** Starts the engine and writes the two pictures p1.jpg, p2.jpg where the picker copies its picks. */
fun writePickedImages(app: Application) {
    GLESManager.init(app)
    val dir = File(app.filesDir, "clips/images").apply { mkdirs() }
    listOf("p1.jpg" to Color.RED, "p2.jpg" to Color.YELLOW).forEach { (name, color) ->
        val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        File(dir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}

/**
 * The drafts saved since the ids in before were read (the database outlives a test here), waiting
 * up to 5 s for the save's own thread.
 */
fun draftsSavedSince(app: Application, before: List<Int>): List<TClip> = runBlocking {
    // Rows are filtered by the ids read earlier, because the database also holds other tests'
    // drafts.
    var rows = DbManager.db(app).clipDao().getAll().first().filter { it.id !in before }
    val deadline = System.currentTimeMillis() + 5000
    // Polls every 50 ms until a new draft appears or 5 s pass. An empty result means no draft
    // arrived.
    while (rows.none { it.type == TClipType.DRAFT } && System.currentTimeMillis() < deadline) {
        Thread.sleep(50)
        rows = DbManager.db(app).clipDao().getAll().first().filter { it.id !in before }
    }
    rows.filter { it.type == TClipType.DRAFT }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipActivityTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        writePickedImages(app)
    }

    /** Opens the editor as the picker does. */
    private fun openFromPicker(): ClipActivity = editorFromPicker().get()

    private fun editorFromPicker(): ActivityController<ClipActivity> {
        // A plain Activity acts as the picker. ClipActivity.open starts the editor from it, and
        // the recorded intent builds the editor.
        val picker = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ClipActivity.open(picker, ClipActivity.FROM_PICK_PICTURE, """[{"imageName":"p1.jpg"},{"imageName":"p2.jpg"}]""")
        val intent: Intent = shadowOf(picker).nextStartedActivity
        return Robolectric.buildActivity(ClipActivity::class.java, intent).setup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Drags the thumbnail strip 300 px to the left, as a finger does. */
    private fun dragStripBy300(activity: ClipActivity): com.melvozo.pic2video.view.HorizontalThumbnailListView {
        val strip = activity.findViewById<com.melvozo.pic2video.view.HorizontalThumbnailListView>(R.id.img_frame)
        // Down at x 310, then move and up at x 10: a 300 px drag to the left over 20 ms.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 310f, 10f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 10f, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, 10f, 0))
        return strip
    }

    /** Opens the transition dialog, its list laid out so its rows can be tapped. */
    private fun openTransitions(activity: ClipActivity): PickDialog {
        activity.findViewById<android.view.View>(R.id.iv_btn_transition).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("pickDialog") as PickDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The dialog's list is not laid out on its own here, so it is measured and laid out 2000
        // px wide to bind the rows that are tapped.
        list.measure(0, 0)
        list.layout(0, 0, 2000, 100)
        return dialog
    }

    @Test
    fun editorOpensWithItsStripAndPlaysToTheEnd() {
        val activity = openFromPicker()
        val strip = activity.findViewById<com.melvozo.pic2video.view.HorizontalThumbnailListView>(R.id.img_frame)
        // two groups of three 80 px thumbnails with a 16 px gap
        assertEquals(2 * 240 + 16, strip.groupContentWidth)
        // Two picker clips at 3000 ms each.
        assertEquals(6000L, ClipManager.getInstance().totalDuration)

        val play = activity.findViewById<android.widget.ImageView>(R.id.iv_play)
        play.performClick()
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
        // Playback runs in real time. The test waits up to 20 s, idling the main looper every 100
        // ms so UI updates arrive.
        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(play.drawable).createdFromResId != R.drawable.ic_play && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            idle()
        }
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
        // Playback ends within a small step of 6000 ms, and the strip within 4 px of its full
        // width.
        assertTrue(ClipManager.getInstance().seekTime >= 6000L - 12)
        assertTrue(strip.scrollX >= strip.groupContentWidth - 4)
    }

    @Test
    fun leavingWhilePlayingStopsThePlaybackBeforeTheNextEditor() {
        val first = editorFromPicker()
        first.get().findViewById<android.view.View>(R.id.iv_play).performClick()
        Thread.sleep(100)
        // Destroyed while still playing. The next editor must then start at 0 ms, not from this
        // playback's position.
        first.pause().stop().destroy()

        openFromPicker()
        Thread.sleep(300)
        idle()
        assertEquals(0L, ClipManager.getInstance().seekTime)
    }

    @Test
    fun playAfterADragScrollsTheStripBackWithThePreview() {
        val activity = openFromPicker()
        val strip = dragStripBy300(activity)
        assertEquals(300, strip.scrollX)

        val play = activity.findViewById<android.widget.ImageView>(R.id.iv_play)
        play.performClick()
        // Plays for about 200 ms, then pauses.
        Thread.sleep(200)
        play.performClick()
        idle()
        // playback starts at 0 ms, so the strip is back near its start, where the preview is
        val previewAt = (ClipManager.getInstance().seekTime * strip.groupContentWidth / 6000).toInt()
        // 30 px covers the 200 ms of play, since 200 ms of 6000 across 496 px is about 17 px.
        assertTrue("strip at ${strip.scrollX}, preview at $previewAt px", abs(strip.scrollX - previewAt) <= 30)
    }

    @Test
    fun draggedStripSeeksAndThePickedTransitionAndItsDurationReachThatClip() {
        val activity = openFromPicker()
        // a drag of 300 px puts the second group (from 256 px on) under the playhead
        val strip = dragStripBy300(activity)
        // Seek time follows scroll: 6000 * 300 / 496 = 3629 ms, inside the second clip.
        assertEquals(6000L * 300 / 496, ClipManager.getInstance().seekTime)

        val dialog = openTransitions(activity)
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Position 0 is "None" and position 1 the first transition.
        assertEquals(63, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val second = ClipManager.getInstance().getClip(1)!!
        // The transition goes to the clip under the playhead, clip 1, with 1000 ms as its starting
        // length.
        assertEquals(0, ClipManager.getInstance().getClip(0)!!.transitionId)
        assertEquals(1, second.transitionId)
        assertEquals(1000L, second.mTransitionDuration)

        // 15 steps on the bar give 1500 ms, which is 100 ms per step.
        dialog.requireView().findViewById<SeekBar>(R.id.seek_time).progress = 15
        idle()
        assertEquals(1500L, second.mTransitionDuration)

        // "None" removes it
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(0, second.transitionId)
    }

    @Test
    fun transitionDurationIsReadInACommaDecimalLocale() {
        // Germany writes decimals with a comma. The picked duration must still come out as 1500 ms
        // under that default locale.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val activity = openFromPicker()
            val dialog = openTransitions(activity)
            dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
                .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()

            dialog.requireView().findViewById<SeekBar>(R.id.seek_time).progress = 15
            idle()
            assertEquals(1500L, ClipManager.getInstance().getClip(0)!!.mTransitionDuration)
        } finally {
            // Restored even when the test fails, so later tests keep the original locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun saveAndExitWritesADraft() {
        val activity = openFromPicker()
        ClipManager.getInstance().addTransition(0, 51, 800)
        // Ids read before saving, so the new draft can be told apart from earlier ones.
        val before = runBlocking { DbManager.db(app).clipDao().getAll().first().map { it.id } }
        // finish is held back to show the save-draft dialog, so the activity is not finishing
        // until "save and exit" is tapped.
        activity.finish()
        idle()
        assertTrue(!activity.isFinishing)
        val dialog = activity.supportFragmentManager.findFragmentByTag("draft_dialog") as SaveDraftDialog
        dialog.requireView().findViewById<android.view.View>(R.id.tv_save_exit).performClick()
        assertTrue(activity.isFinishing)
        val drafts = draftsSavedSince(app, before)
        assertEquals(1, drafts.size)
        // The draft stores the clips as JSON, including each clip's transition id.
        assertTrue(drafts[0].clips.contains("\"imageName\":\"p1.jpg\""))
        assertTrue(drafts[0].clips.contains("\"transitionId\":51"))
    }

    /** The editor's music service: the picked song plays, and leaving it stops and releases it. */
    @Test
    fun musicServicePlaysTheSongAndReleasesItOnDestroy() {
        val song = File(App.getAppFilePath(), "/music/Childhood.mp3")
        // The shadow MediaPlayer needs media info registered for this file's data source, here 10
        // s long with no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(song)), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val service = Robolectric.buildService(PlayMusicService::class.java).create()
        service.get().play("Childhood.mp3")
        // Private field read by reflection, so renaming mediaPlayer breaks this test.
        val player = PlayMusicService::class.java.getDeclaredField("mediaPlayer")
            .apply { isAccessible = true }.get(service.get()) as MediaPlayer
        assertTrue(player.isPlaying)

        // as a device does, a call in a state that does not allow it throws
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT)
        service.destroy()
        // A MediaPlayer reaches END only through release, so this shows it was released on
        // destroy.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }
}
