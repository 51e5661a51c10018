/*
 * Shows a single web page in a WebView, with the URL passed in as an intent extra. The companion
 * open method builds that intent. onCreate reads the extra before initView configures the WebView
 * and loads the page. JavaScript is enabled while zoom and multiple windows are switched off, and
 * both back views simply close the screen.
 */
package com.melvozo.pic2video.domain.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivityUserAgreementBinding
import kotlin.jvm.JvmStatic

class UserAgreementActivity : AppCompatActivity() {

    /**
     * Stays null when the activity starts without the extra; the WebView then loads nothing.
     */
    private var url: String? = null

    private val mBinding by lazy { ActivityUserAgreementBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setDarkStatusBar()
        // Has to run before initView, because initView reads url.
        url = intent.getStringExtra(URL)
        initView()
    }

    private fun initView() {
        val settings = mBinding.webView.settings
        settings.javaScriptEnabled = true
        // LOAD_DEFAULT uses cached content while it is still valid and goes to the network
        // otherwise.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportZoom(false)
        settings.setSupportMultipleWindows(false)
        settings.displayZoomControls = false
        url?.let {
            mBinding.webView.loadUrl(it)
        }
        // Back closes the activity directly rather than stepping back through the WebView's page
        // history.
        mBinding.layoutBar.ivBack.setOnClickListener { finish() }
        mBinding.layoutBar.tvBack.setOnClickListener { finish() }
    }

    companion object {
        /**
         * The same extra key is used for writing in open and reading in onCreate.
         */
        private const val URL = "url"

        @JvmStatic
        fun open(context: Context, url: String) {
            val intent = Intent(context, UserAgreementActivity::class.java)
            intent.putExtra(URL, url)
            context.startActivity(intent)
        }
    }
}
