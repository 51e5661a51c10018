package com.melvozo.pic2video.domain.splash

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.domain.setting.UserAgreementActivity
import com.melvozo.pic2video.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun freshInstall() {
        // SpUtils keeps the preferences of the first test's App: start each test from a new install
        SpUtils.saveBool(Constants.SP_KEY_FIRST, false)
    }

    private fun firstRun() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun firstRunShowsAgreementAndAgreeGoesOnToMain() {
        val activity = firstRun()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        dialogView(R.id.tv_confirm).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(SpUtils.getBool(Constants.SP_KEY_FIRST))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disagreeFinishes() {
        val activity = firstRun()
        dialogView(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(false, SpUtils.getBool(Constants.SP_KEY_FIRST))
    }

    @Test
    fun agreementLinksOpenTheirPages() {
        val activity = firstRun()
        val content = dialogView(R.id.tv_content)
        val spans = (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)
        val urls = spans.map {
            it.onClick(content)
            shadowOf(activity).nextStartedActivity
        }.map { intent ->
            assertEquals(UserAgreementActivity::class.java.name, intent.component?.className)
            val page = Robolectric.buildActivity(UserAgreementActivity::class.java, intent).setup().get()
            shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        }
        assertEquals(listOf(Constants.USER_AGREEMENT, Constants.USER_PRIVACY), urls)
    }

    @Test
    fun laterRunLoadsTheSplashAdAndGoesOnToMainWhenNoAdComes() {
        SpUtils.saveBool(Constants.SP_KEY_FIRST, true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(null, ShadowDialog.getLatestDialog())
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }
}
