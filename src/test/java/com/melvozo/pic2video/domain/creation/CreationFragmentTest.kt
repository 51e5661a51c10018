package com.melvozo.pic2video.domain.creation

import android.Manifest
import android.os.Looper
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.R
import com.melvozo.pic2video.domain.pick.PickPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreationFragmentTest {
    private lateinit var activity: MainActivity

    /** The home screen with its creation tab selected. */
    private fun launch(): CreationFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.creation
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_content) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as CreationFragment
    }

    /**
     * An indicator is lit when its drawable was created from ic_indicator_select.
     */
    private fun lit(view: ImageView) =
        shadowOf(view.drawable).createdFromResId == R.drawable.ic_indicator_select

    @Test
    fun carouselAdvancesEveryTwoAndAHalfSecondsAndWrapsToTheFirstPicture() {
        val b = launch().mBinding
        val indicators = listOf(b.iv1, b.iv2, b.iv3, b.iv4)
        // Four pictures plus a padding page at each end, so the first real picture is page 1.
        assertEquals(6, b.vpBanner.adapter!!.itemCount)
        assertEquals(1, b.vpBanner.currentItem)
        assertEquals(listOf(true, false, false, false), indicators.map(::lit))

        // Each 2500 ms of looper time advances the pager by exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(2, b.vpBanner.currentItem)
        assertEquals(listOf(false, true, false, false), indicators.map(::lit))

        // 3 -> 4 -> the padding copy of picture one, from which the pager jumps back to page 1.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)) }
        // After pages 3, 4 and the padding page 5, the pager is back on page 1 with the first
        // indicator lit.
        assertEquals(1, b.vpBanner.currentItem)
        assertEquals(listOf(true, false, false, false), indicators.map(::lit))
    }

    @Test
    fun freeClipWithGalleryPermissionOpensThePickerInFreeMode() {
        val b = launch().mBinding
        // The permission is granted before the click, so the picker starts directly instead of a
        // permission request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        b.btnFreeClip.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PickPhotoActivity::class.java.name, started.component!!.className)
        assertEquals(300, started.getIntExtra("clip_type", 0))
    }
}
