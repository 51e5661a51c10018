package com.melvozo.pic2video.domain.splash

import android.content.Intent
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.text.style.ClickableSpan
import android.widget.TextView
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.domain.setting.UserAgreementActivity
import com.melvozo.pic2video.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.adserver.AdServer
import standin.ads.StandInAds
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private var server: AdServer? = null

    @Before
    fun freshInstall() {
        // SpUtils keeps the preferences of the first test's App: start each test from a new install
        SpUtils.saveBool(Constants.SP_KEY_FIRST, false)
        // Every test starts against the "start" folder. A test that needs another answer calls
        // serve again, which first stops this server.
        serve(File("src/test/resources/adserver/start"))
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun serve(dir: File) {
        server?.stop()
        // Each call repoints the adlingu.server property, so the latest server is the one used. It
        // must run before the activity that loads ads is built.
        server = AdServer(dir).also { System.setProperty("adlingu.server", it.base()) }
    }

    /** Runs the main looper (the ad SDK answers from its own threads) until an activity is started. */
    private fun nextStarted(activity: SplashActivity): Intent {
        // At most 100 rounds of 200 ms looper time plus a 20 ms sleep. That is about 20 s of
        // looper time and at least 2 s of wall time before failing.
        repeat(100) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            shadowOf(activity).nextStartedActivity?.let { return it }
            // The sleep lets the ad SDK's own threads run and post their answers to the main
            // looper.
            Thread.sleep(20)
        }
        throw AssertionError("nothing started")
    }

    private fun firstRun() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun firstRunShowsAgreementAndAgreeGoesOnToMain() {
        val activity = firstRun()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        dialogView(R.id.tv_confirm).performClick()

        assertTrue(SpUtils.getBool(Constants.SP_KEY_FIRST))
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component?.className)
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
        // The assertion below expects the user agreement span before the privacy span, so the urls
        // follow span order.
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

    private fun laterRun(): SplashActivity {
        SpUtils.saveBool(Constants.SP_KEY_FIRST, true)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get().also {
            // Once SP_KEY_FIRST is true, no agreement dialog may show.
            assertEquals(null, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun laterRunShowsTheSplashAdAndGoesOnToMainWhenItCloses() {
        val activity = laterRun()
        val container = activity.findViewById<ViewGroup>(R.id.ad_container)
        // Polls up to 100 times, advancing the looper 100 ms each time, until the splash ad has
        // put a view in the container.
        repeat(100) { if (container.childCount == 0) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).also { Thread.sleep(20) } }
        assertTrue(container.childCount > 0)
        // Nothing may start while the ad is showing; main opens only after the ad closes.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        container.findViewWithTag<View>(StandInAds.CLOSE_TAG).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterRunGoesOnToMainWhenNoAdIsServed() {
        // The empty temporary folder serves no config, so no ad loads and the splash must still go
        // on to main.
        serve(folder.root)
        val activity = laterRun()
        assertEquals(MainActivity::class.java.name, nextStarted(activity).component?.className)
    }
}
