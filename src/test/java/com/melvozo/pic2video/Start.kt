package com.melvozo.pic2video

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.adserver.AdServer
import java.io.File

/**
 * The app's start (README): Robolectric stands in for the device. Android's part is done as it
 * does it: App from the manifest, then the manifest's launcher activity. What the screen then
 * shows (the activity and any dialog over it) is written to the PNG named by -Dstart.png
 * (default target/start.png). The ad SDK's server is the stand-in in stubs/, answering from the
 * folder named by -Dstart.adserver (default src/test/resources/adserver/start).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // The server must be running and its base set as adlingu.server before the app is created,
        // since the SDK reads it from there.
        val server = AdServer(File(System.getProperty("start.adserver") ?: "src/test/resources/adserver/start"))
        System.setProperty("adlingu.server", server.base())
        val app = RuntimeEnvironment.getApplication()
        // The activity is taken from the manifest's launcher entry, so the test follows any change
        // to it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Runs posted main-thread work, such as a dialog shown after setup, before the screen is
        // drawn.
        ShadowLooper.idleMainLooper()

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        // The activity's decor view does not contain dialog windows. The latest showing dialog is
        // therefore dimmed over, laid out and drawn centred by hand.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.drawColor(0x99000000.toInt())
            layOut(dialog, screen.width)
            canvas.save()
            canvas.translate(
                (screen.width - dialog.width) / 2f,
                (screen.height - dialog.height) / 2f
            )
            dialog.draw(canvas)
            canvas.restore()
        }
        val out = File(System.getProperty("start.png") ?: "target/start.png")
        out.absoluteFile.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.stop()
        println("Start: ${launcher.simpleName} shown, screen written to ${out.absolutePath}")
    }

    private fun layOut(view: View, maxWidth: Int) {
        // A dialog that is already laid out keeps its size. Otherwise it gets 90% of the screen
        // width, so 1080 px gives 972, and the height its content asks for.
        if (view.width > 0) return
        val width = View.MeasureSpec.makeMeasureSpec(maxWidth * 9 / 10, View.MeasureSpec.EXACTLY)
        view.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
