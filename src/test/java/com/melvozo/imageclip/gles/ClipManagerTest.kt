package com.melvozo.imageclip.gles

import android.graphics.Bitmap
import android.graphics.Color
import com.melvozo.imageclip.gles.render.ImageRenderer
import com.melvozo.imageclip.gles.transition.FadeTransition
import com.melvozo.imageclip.gles.transition.WipeLeftTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipManagerTest {

    /**
     * ClipManager is a singleton, so each test loads its own clips through fromJsonToClips instead
     * of relying on earlier state.
     */
    private val manager = ClipManager.getInstance()
    private val renderer = ImageRenderer()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        GLESManager.init(app)
        // Clips are loaded by image name from clips/images under filesDir.
        val dir = File(app.filesDir, "clips/images").apply { mkdirs() }
        listOf("a.png" to Color.RED, "b.png" to Color.GREEN, "c.png" to Color.BLUE).forEach { (name, color) ->
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            File(dir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        manager.startEngine()
        renderer.onSurfaceChanged(1080, 1920)
    }

    private fun fromPicker() = manager.fromJsonToClips(
        """[{"imageName":"a.png"},{"imageName":"b.png"},{"imageName":"c.png"}]""", ClipManager.FROM_PICK
    )

    /** Draws the preview's frame at [ms] (GL itself does nothing here). */
    private fun drawAt(ms: Long) {
        manager.seek(ms)
        renderer.onDrawFrame(1)
    }

    @Test
    fun clipsFromThePickerPlayOneAfterAnotherAndDraftsKeepTheirTimes() {
        fromPicker()
        // Picker clips get 3000 ms each, laid end to end: 0-3000, 3000-6000, 6000-9000.
        assertEquals(listOf(0L, 3000L, 6000L), manager.clips.map { it.startTime })
        assertEquals(listOf(3000L, 6000L, 9000L), manager.clips.map { it.endTime })
        assertEquals(9000L, manager.totalDuration)
        assertEquals(40, manager.getClip(0)!!.mBitmap!!.width)
        assertNull(manager.getClip(3))

        // A draft keeps its stored times and transition. b has no transition fields, so it reads
        // as id 0.
        manager.fromJsonToClips(
            """[{"imageName":"a.png","startTime":0,"endTime":2000,"duration":2000,"transitionId":51,"transitionDuration":500},
               {"imageName":"b.png","startTime":2000,"endTime":5000,"duration":3000}]""", ClipManager.FROM_DRAFT
        )
        assertEquals(5000L, manager.totalDuration)
        assertEquals(51, manager.getClip(0)!!.transitionId)
        assertEquals(500L, manager.getClip(0)!!.mTransitionDuration)
        assertEquals(0, manager.getClip(1)!!.transitionId)
    }

    @Test
    fun seekLandsOnTheClipAndTheTransitionProgress() {
        fromPicker()
        // A 1000 ms transition on clip 0, which ends at 3000, runs from 2000. Before that its
        // progress is -1, and at 2500 it is 0.5.
        manager.addTransition(0, 51, 1000)
        manager.seek(1000)
        assertEquals(0, manager.indexOfTime(manager.seekTime))
        assertEquals(-1f, manager.getClip(0)!!.transitionProgress(1000), 0f)
        manager.seek(2500)
        assertEquals(0.5f, manager.getClip(0)!!.transitionProgress(2500), 0.001f)
        // A clip's end time belongs to the next clip, so 3000 falls in clip 1.
        manager.seek(3000)
        assertEquals(1, manager.indexOfTime(manager.seekTime))
        // the end of the video and past it show the last clip
        manager.seek(20000)
        assertEquals(9000L, manager.seekTime)
        assertEquals(2, manager.indexOfTime(manager.seekTime))
    }

    @Test
    fun addingChangingAndRemovingATransitionTakesEffect() {
        fromPicker()
        val first = manager.getClip(0)!!
        manager.addTransition(0, 51, 1000)
        // The transition's drawable is checked after a frame has been drawn at a time inside the
        // transition.
        drawAt(2500)
        assertTrue(first.transitionDrawable is FadeTransition)

        // Replacing the transition also resets its length. 500 ms now runs from 2500, so 2600
        // gives 100 / 500 = 0.2.
        manager.addTransition(0, 18, 500)
        drawAt(2600)
        assertTrue(first.transitionDrawable is WipeLeftTransition)
        assertEquals(0.2f, first.transitionProgress(2600), 0.001f)

        manager.removeTransition(0)
        drawAt(2600)
        assertNull(first.transitionDrawable)
        assertEquals(-1f, first.transitionProgress(2600), 0f)

        // after a release (a deleted clip's GL objects) the next draw builds them again
        manager.addTransition(0, 51, 1000)
        drawAt(2500)
        first.release(false)
        assertNull(first.transitionDrawable)
        drawAt(2500)
        assertNotNull(first.transitionDrawable)
    }

    @Test
    fun deletingAClipRetimesTheRest() {
        fromPicker()
        // Seek past what will be the new end. Removing clip 0 cuts the video to 6000 ms, so the
        // seek time is pulled back to 6000.
        manager.seek(8000)
        assertTrue(manager.removeClip(0))
        assertEquals(listOf("b.png", "c.png"), manager.clips.map { it.imageName })
        assertEquals(listOf(0L, 3000L), manager.clips.map { it.startTime })
        assertEquals(listOf(3000L, 6000L), manager.clips.map { it.endTime })
        assertEquals(6000L, manager.totalDuration)
        assertEquals(6000L, manager.seekTime)
        // Only indexes 0 and 1 remain, so index 2 returns false.
        assertFalse(manager.removeClip(2))
        // The last clip has no next clip.
        assertEquals(manager.getClip(1), manager.findNextClip(manager.getClip(0)!!))
        assertNull(manager.findNextClip(manager.getClip(1)!!))
    }
}
