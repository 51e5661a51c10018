package com.melvozo.pic2video.domain.template

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvobex.common.util.GsonUtil
import com.melvozo.imageclip.gles.model.Clip
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.R
import com.melvozo.pic2video.db.resetDb
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.mine.waitFor
import com.melvozo.pic2video.domain.pick.PickPhotoActivity
import com.melvozo.pic2video.domain.pick.viewmodel.ImageMedia
import com.melvozo.pic2video.domain.template.model.Template
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateFragmentTest {

    @Before
    fun setUp() = resetDb()

    @After
    fun tearDown() = resetDb()

    /** MainActivity opens on the Template tab; returns it and the tapped template's preview intent. */
    private fun tapFirstTemplate(): Pair<MainActivity, Intent> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_template)
        // The list fills asynchronously. Three is the number of bundled templates these tests
        // expect.
        waitFor("bundled templates") { list.childCount == 3 }
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null if the tap started nothing; the callers then fail when they
        // read the intent.
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun bundledTemplatesListAndATapOpensThePreview() {
        val (_, intent) = tapFirstTemplate()
        assertEquals(TemplatePreviewActivity::class.java.name, intent.component?.className)

        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup().get()
        // The first template's preview lists six items, matching the six photos the next test
        // picks.
        assertEquals(6, preview.findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount)
    }

    @Test
    fun sameStyleWithSixPhotosOpensTheEditorOnTheTemplateTiming() {
        val (_, intent) = tapFirstTemplate()
        val template = intent.getParcelableExtra<Template>("arg_template")!!
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup().get()

        preview.findViewById<View>(R.id.tv_same_style).performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult
        assertEquals(PickPhotoActivity::class.java.name, pick.intent.component?.className)

        val photos = ArrayList((1..6).map { ImageMedia(Uri.parse("content://media/$it"), "", "photo_$it.jpg") })
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("data", photos))

        val editor = shadowOf(preview).nextStartedActivity
        assertEquals(ClipActivity::class.java.name, editor.component?.className)
        val clips = GsonUtil.strToList(editor.getStringExtra("arg_image_uris")!!, Clip::class.java)
        // The editor keeps the picked photos in pick order. It takes each clip's start, end and
        // transition from the template clip at the same position.
        assertEquals(photos.map { it.name }, clips.map { it.imageName })
        assertEquals(template.clips.map { Triple(it.startTime, it.endTime, it.transitionId) },
            clips.map { Triple(it.startTime, it.endTime, it.transitionId) })
    }
}
