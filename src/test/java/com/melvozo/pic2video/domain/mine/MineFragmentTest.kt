package com.melvozo.pic2video.domain.mine

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.R
import com.melvozo.pic2video.db.DbManager
import com.melvozo.pic2video.db.entity.TClip
import com.melvozo.pic2video.db.entity.TClipType
import com.melvozo.pic2video.db.resetDb
import com.melvozo.pic2video.domain.clip.ClipActivity
import com.melvozo.pic2video.domain.pick.PickPhotoActivity
import com.melvozo.pic2video.domain.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until cond holds (Room answers on its own threads). */
fun waitFor(what: String, cond: () -> Boolean) {
    // Gives up after 10 s and names the awaited state. The sleep gives Room's threads time to
    // deliver between looper idles.
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /**
     * The two drafts differ only in image name, so the opened intent shows which draft was used.
     */
    private val draftA = """[{"imageName":"a.jpg","startTime":0,"endTime":3000,"duration":3000}]"""
    private val draftB = """[{"imageName":"b.jpg","startTime":0,"endTime":3000,"duration":3000}]"""

    /**
     * The database is shared across tests, so it is emptied before and after each one.
     */
    @Before
    fun setUp() = resetDb()

    @After
    fun tearDown() = resetDb()

    private fun saveDrafts(vararg json: String) {
        val dao = DbManager.db(RuntimeEnvironment.getApplication()).clipDao()
        // Room rejects database work on the main thread by default. join() makes sure the drafts
        // exist before the screen opens.
        Thread { json.forEach { dao.insert(TClip(0, it, TClipType.DRAFT)) } }.apply { start(); join() }
    }

    private fun openMine(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.mine
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun MainActivity.draftCells(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rlv_list)
        // Only children holding an image view count as draft cells; other rows in the list are
        // skipped.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.iv_image) != null }
    }

    @Test
    fun theNewestDraftListsAndOpensInTheEditor() {
        saveDrafts(draftA, draftB)
        val activity = openMine()
        // Two drafts are saved but only one cell appears, and it opens draftB, the one inserted
        // last.
        waitFor("the draft") { activity.draftCells().size == 1 }

        activity.draftCells()[0].findViewById<View>(R.id.iv_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ClipActivity::class.java.name, opened.component?.className)
        assertEquals(ClipActivity.FROM_DRAFT, opened.getIntExtra("arg_from_type", 0))
        assertEquals(draftB, opened.getStringExtra("arg_image_uris"))
    }

    @Test
    fun longPressThenDeleteRemovesTheDraft() {
        saveDrafts(draftA)
        val activity = openMine()
        waitFor("the draft") { activity.draftCells().size == 1 }

        val cell = activity.draftCells()[0]
        // A long press reveals the delete control on that cell.
        cell.findViewById<View>(R.id.iv_image).performLongClick()
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.delete_container).visibility)
        cell.findViewById<View>(R.id.iv_delete).performClick()

        // Deleting the only draft brings back the empty state with its jump button.
        waitFor("empty state") { activity.findViewById<View>(R.id.btn_jump) != null }
    }

    @Test
    fun emptyStateJumpsToThePicker() {
        // Storage permissions are granted up front, so the jump goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val activity = openMine()
        waitFor("empty state") { activity.findViewById<View>(R.id.btn_jump) != null }

        activity.findViewById<View>(R.id.btn_jump).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PickPhotoActivity::class.java.name, next.component?.className)
        assertEquals(300, next.getIntExtra("clip_type", 0))
        // the picker is another activity: the home screen behind it stays on Mine
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_content) as NavHostFragment).navController
        assertEquals(R.id.mine, nav.currentDestination?.id)
    }

    @Test
    fun theFirstDraftReplacesTheEmptyState() {
        val activity = openMine()
        waitFor("empty state") { activity.findViewById<View>(R.id.btn_jump) != null }

        saveDrafts(draftA)
        waitFor("the draft") { activity.draftCells().size == 1 }
        // Once a draft arrives, the empty state's button is gone from the hierarchy.
        assertEquals(null, activity.findViewById<View>(R.id.btn_jump))
    }

    @Test
    fun backToMineShowsTheDraftsAgain() {
        saveDrafts(draftA)
        val activity = openMine()
        waitFor("the draft") { activity.draftCells().size == 1 }

        // Switching to another tab and pressing back returns to Mine. The draft list must be
        // filled again from the database.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.template
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the draft again") { activity.draftCells().size == 1 }
    }

    @Test
    fun settingButtonOpensSettings() {
        val activity = openMine()
        activity.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
