package com.melvozo.pic2video.domain.pick

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.imageclip.gles.model.Clip
import com.melvozo.pic2video.R
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.pick.adapter.ImageListAdapter
import com.melvozo.pic2video.domain.pick.model.ImageItem
import com.melvozo.pic2video.service.CopyImageService
import com.dorvobex.common.util.GsonUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** MediaStore for the test: an in-memory images table that honours the group-by query argument. */
class TestMediaProvider : ContentProvider() {
    /**
     * Registered under the "media" authority, so the picker's MediaStore queries reach this table.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that is discarded with the provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT)")
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("images", null, values))

    /**
     * This overload honours the group-by argument, so the album query returns one row per bucket.
     * The five-argument overload applies the sort order instead.
     */
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor =
        db.query(
            "images", projection, queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY), null, null
        )

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("images", projection, selection, args, null, null, sort)

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PickPhotoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val main = shadowOf(Looper.getMainLooper())
    private lateinit var activity: PickPhotoActivity

    @Before
    fun galleryAndService() {
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        val dir = File(app.cacheDir, "gallery").apply { mkdirs() }
        fun add(album: String, name: String) {
            val file = File(dir, "$album-$name").apply { writeText("pixels of $album/$name") }
            val uri = app.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(Media.DATA, file.path)
                put(Media.DISPLAY_NAME, name)
                // Every file of an album gets the same bucket id, derived from the album name.
                put(Media.BUCKET_ID, album.hashCode().toString())
                put(Media.BUCKET_DISPLAY_NAME, album)
            })!!
            // Robolectric reads content streams only from what is registered for the Uri.
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        }
        // Two screenshots and seven camera pictures, so Camera is the largest album and loads
        // first.
        add("Screenshots", "s1.png")
        add("Screenshots", "s2.png")
        (1..7).forEach { add("Camera", "c$it.jpg") }

        // What the system does on bindService: the service hands out its binder.
        val service = Robolectric.buildService(CopyImageService::class.java).create().get()
        val intent = Intent(app, CopyImageService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, CopyImageService::class.java), service.onBind(intent)
        )
        activity = Robolectric.buildActivity(PickPhotoActivity::class.java).setup().get()
        // Albums load off the main thread, so the grid starts empty.
        waitFor { grid().adapter!!.itemCount > 0 }
    }

    /**
     * Up to 200 rounds of looper idle plus 25 ms of sleep, about 5 s, before the test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            main.idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }

    private fun grid() = activity.findViewById<RecyclerView>(R.id.rv_image)
    private fun cell(i: Int) = grid().findViewHolderForAdapterPosition(i)!!.itemView
    private fun badge(i: Int) = cell(i).findViewById<TextView>(R.id.tv_index)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun tap(i: Int) {
        cell(i).performClick()
        main.idle()
    }

    @Test
    fun largestAlbumLoadsFirstAndTheTitleListsAndSwitchesAlbums() {
        assertEquals("Camera(7)", text(R.id.tv_title))
        assertEquals(7, grid().adapter!!.itemCount)

        activity.findViewById<View>(R.id.tv_title).performClick()
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // The popup's items are maps, so each one prints as {key=...}. The order is Camera then
        // Screenshots.
        assertEquals(listOf("{key=Camera(7)}", "{key=Screenshots(2)}"),
            (0 until list.count).map { list.adapter.getItem(it).toString() })
        list.performItemClick(list, 1, 1)
        waitFor { grid().adapter!!.itemCount == 2 }
        assertEquals("Screenshots(2)", text(R.id.tv_title))
    }

    @Test
    fun picksAreNumberedToggleOffAndStopAtSix() {
        (0..6).forEach(::tap)
        assertEquals("6/6", text(R.id.tv_img_count))
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.rv_pick_img).adapter!!.itemCount)
        assertEquals("6", badge(5).text.toString())
        assertEquals(View.GONE, badge(6).visibility)

        // Dropping the first pick renumbers the rest from 1. The freed slot then lets cell 6 be
        // picked as number 6.
        tap(0)
        assertEquals("5/6", text(R.id.tv_img_count))
        assertEquals(View.GONE, badge(0).visibility)
        assertEquals("1", badge(1).text.toString())
        tap(6)
        assertEquals("6", badge(6).text.toString())
    }

    @Test
    fun theListAdapterRenumbersTheLaterPicksWhenOneIsDropped() {
        // The adapter is tested on its own list, which replaces the activity's content view.
        val adapter = ImageListAdapter()
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 3) }
        list.adapter = adapter
        activity.setContentView(list)
        adapter.submitList((1..3).map { ImageItem(it, "c$it.jpg", "c$it.jpg", "Camera") })
        main.idle()
        fun tile(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        (0..2).forEach { tile(it).performClick(); main.idle() }
        assertEquals("3", tile(2).findViewById<TextView>(R.id.tv_index).text.toString())

        tile(0).performClick()
        main.idle()
        assertEquals(View.GONE, tile(0).findViewById<TextView>(R.id.tv_index).visibility)
        assertEquals("1", tile(1).findViewById<TextView>(R.id.tv_index).text.toString())
        assertEquals("2", tile(2).findViewById<TextView>(R.id.tv_index).text.toString())
    }

    @Test
    fun anAlbumWithNoImagesLeftShowsAnEmptyGrid() {
        // No row has this album name, so the grid must go from filled to empty.
        activity.viewModel.loadImage("Deleted")
        waitFor { grid().adapter!!.itemCount == 0 }
    }

    @Test
    fun nextNeedsFourPicksThenCopiesThemAndOpensTheEditorWithTheirNames() {
        val next = activity.findViewById<View>(R.id.btn_next)
        (0..2).forEach(::tap)
        // Next stays disabled until four pictures are picked.
        assertFalse(next.isEnabled)
        tap(3)
        assertTrue(next.isEnabled)

        next.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ClipActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("arg_from_type", 0))
        val names = GsonUtil.strToList(started.getStringExtra("arg_image_uris")!!, Clip::class.java).map { it.imageName }
        // Names come back in tap order, which is the grid order c1 to c4.
        assertEquals(listOf("c1.jpg", "c2.jpg", "c3.jpg", "c4.jpg"), names)
        names.forEach {
            val copy = File(app.filesDir, "clips/images/$it")
            assertTrue(copy.exists())
            // Each copy must match its gallery source byte for byte; the source is read through
            // the registered input stream.
            assertArrayEquals(File(app.cacheDir, "gallery/Camera-$it").readBytes(), copy.readBytes())
        }
    }
}
