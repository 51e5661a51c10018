/*
 * Shows the launch screen, then either a first-run agreement dialog or a splash ad, and finally
 * hands off to the main screen. onCreate reads a stored flag, and when it is unset or false,
 * DialogManager shows the agreement dialog. Otherwise splashAd loads an ad into the layout's
 * container, and its listener sends error, close and skip callbacks to toMain. SplashHandler
 * offers the same exit through a message.
 */
package com.melvozo.pic2video.domain.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.syrirel.adlingu.ad.AdLinguError
import com.syrirel.adlingu.ad.AdLinguSplashAd
import com.syrirel.adlingu.ad.AdLinguSplashAdListener
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivitySplashBinding
import com.melvozo.pic2video.utils.DialogManager
import com.melvozo.pic2video.utils.SpUtils
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    private val mHandler by lazy {
        SplashHandler(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setDarkStatusBar()

        val first = SpUtils.getBool(Constants.SP_KEY_FIRST, false)
        if (!first) {
            DialogManager.agreementDialog(this)
        } else {
            splashAd()
        }
    }


    /**
     * Assigned in splashAd before load() is called, so onAdLoaded can read it, while any access
     * before splashAd runs throws.
     */
    private lateinit var mSplashAd: AdLinguSplashAd

    fun splashAd() {

        mSplashAd = AdLinguSplashAd(
            this,
            binding.adContainer,
            "174207577521",
            object : AdLinguSplashAdListener {
                override fun onError(error: AdLinguError) {
                    toMain()
                }

                override fun onAdLoaded() {
                    // Once the ad is shown, leaving depends on onAdClosed or onAdSkip, because
                    // onAdShow, onAdClicked and onAdTick do nothing.
                    mSplashAd.show()
                }

                override fun onAdShow() {

                }

                override fun onAdClicked() {

                }

                override fun onAdClosed() {
                    toMain()
                }

                override fun onAdSkip() {
                    toMain()
                }

                override fun onAdTick(tick: Int) {

                }
            },
            3000
        )
        mSplashAd.load()
    }

    private fun toMain() {
        MainActivity.jump(this)
        // Finishing removes the splash from the back stack, so pressing Back on the main screen
        // does not return here.
        finish()
    }

    class SplashHandler(activity: SplashActivity) : Handler(Looper.getMainLooper()) {

        companion object {
            const val MSG_COUNT_DOWN_END = 0x01
        }

        /**
         * Holds the activity weakly so that a pending message does not keep a destroyed activity
         * in memory, and if it has already been collected, the message is ignored.
         */
        private val mWeakReference: WeakReference<SplashActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_COUNT_DOWN_END -> {
                    mWeakReference.get()?.toMain()
                }
            }
        }
    }
}
