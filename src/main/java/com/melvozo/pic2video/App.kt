/*
 * Holds a static reference to the running Application, reads the distribution channel from
 * manifest metadata, and starts the ad, analytics and GLES setup only when a stored preference
 * flag is true. onCreate must assign the context first, so that context() and getAppFilePath work.
 * It must also set the channel before initThirdSDK runs, because initUM passes that channel to
 * analytics. initThirdSDK is public and static, so other code can start the SDKs later once the
 * flag is set.
 */
package com.melvozo.pic2video

import android.app.Application
import android.content.pm.PackageManager
import com.syrirel.adlingu.ad.AdLinguInitConfig
import com.syrirel.adlingu.ad.AdLinguSDK
import com.melvozo.imageclip.gles.GLESManager
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.utils.SpUtils
import com.dorvobex.common.ActivityManager
import com.umeng.commonsdk.UMConfigure

class App : Application() {

    companion object {

        /**
         * Default channel, kept when the manifest has no UMENG_CHANNEL_VALUE entry.
         */
        private var channel: String = "tongyong"

        fun context(): Application {
            return context;
        }

        /**
         * lateinit, so context() throws UninitializedPropertyAccessException if called before
         * onCreate runs.
         */
        private lateinit var context: Application

        /**
         * Only builds the path string under filesDir; it does not create the directory.
         */
        fun getAppFilePath() = context().filesDir.absolutePath + "/clips"

        /**
         * 友盟统计
         */
        private fun initUM(application: Application) {
            // preInit runs with the channel before init, which starts the SDK.
            UMConfigure.preInit(application, Constants.UM_APP_KEY, channel)
            UMConfigure.submitPolicyGrantResult(application, true)
            UMConfigure.setLogEnabled(true)
            UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "")
        }

        private fun initAd(application: Application) {
            val config = AdLinguInitConfig.Builder()
                .mediaId(Constants.AD_KEY)
                .debug(false)
                .isPersonalized(SpUtils.getBool(Constants.SP_KEY_AD_PERSONALIZED))
                .build()
            AdLinguSDK.init(application, config)
        }

        @JvmStatic
        fun initThirdSDK(application: Application) {
            initAd(application)
            initUM(application)
            GLESManager.init(application)
        }
    }



    override fun onCreate() {
        super.onCreate()
        context = this
        registerActivityLifecycleCallbacks(ActivityManager.getInstance())
        //获取渠道 (before the SDKs start, so analytics gets it)
        val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        info.metaData.getString("UMENG_CHANNEL_VALUE")?.let { channel = it }
        // A missing flag reads as false, so nothing starts until the flag is stored as true.
        if (SpUtils.getBool(Constants.SP_KEY_FIRST, false)) {
            initThirdSDK(this)
        }
    }
}
