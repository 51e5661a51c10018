package com.melvozo.pic2video.domain.setting

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.melvozo.pic2video.R
import com.melvozo.pic2video.utils.SpUtils
import com.qq.e.comm.managers.setting.GlobalSetting
import com.syrirel.adlingu.AdLinguSdkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @After
    fun resetSdk() {
        // AdLinguSdkManager is a process-wide singleton. Clearing it keeps the gdtInited flag set
        // in one test from reaching the next.
        AdLinguSdkManager.instance = null
    }

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Reads the private static field by reflection so the test sees the value GlobalSetting holds:
     * 1 after switching on, 0 after switching off.
     */
    private fun gdtPersonalizedState(): Int =
        GlobalSetting::class.java.getDeclaredField("personalizedState").apply { isAccessible = true }.getInt(null)

    @Test
    fun adSwitchIsStoredAndHandedToTheSdk() {
        // As after an init in which the GDT network came up.
        AdLinguSdkManager.getInstance().gdtInited = true
        val activity = open()
        val switch = activity.findViewById<View>(R.id.cb_ad_personalized)

        switch.performClick()
        assertTrue(SpUtils.getBool("ad_personalized"))
        assertEquals(1, gdtPersonalizedState())

        switch.performClick()
        assertEquals(false, SpUtils.getBool("ad_personalized"))
        assertEquals(0, gdtPersonalizedState())
    }

    @Test
    fun eachAgreementRowShowsItsPage() {
        val activity = open()
        val title = activity.findViewById<TextView>(R.id.tv_title)
        val pages = listOf(R.id.item_user_agreement, R.id.item_privacy_policy).map { row ->
            activity.findViewById<View>(row).performClick()
            // The click posts its work to the main looper. Idling runs that work before the
            // WebView and title are read.
            shadowOf(Looper.getMainLooper()).idle()
            val page = shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl to title.text.toString()
            activity.findViewById<View>(R.id.iv_back).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            page
        }
        assertEquals(
            listOf(
                "file:///android_asset/protocol/UserAgreement_lingu.html?app=图剪" to activity.getString(R.string.user_agreement),
                "file:///android_asset/protocol/privacy_picturePic.html?os=android" to activity.getString(R.string.privacy_policy)
            ),
            pages
        )
        // After both back taps the title must read the settings title again, so back must return
        // from each page.
        assertEquals(activity.getString(R.string.setting), title.text.toString())
    }
}
