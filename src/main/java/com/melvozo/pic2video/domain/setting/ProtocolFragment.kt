/*
 * Shows a web page passed in through navigation arguments inside a WebView. The arguments are read
 * in onCreate, the binding's root is returned as the view, and once the view exists the WebView is
 * configured for JavaScript with zoom and multiple windows turned off before loading the URL.
 */
package com.melvozo.pic2video.domain.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.melvozo.pic2video.databinding.FragmentProtocolBinding

class ProtocolFragment : Fragment() {

    private var type: Int? = null
    private var url: String? = null
    /**
     * Lazy, so the binding is inflated on first use and the same root is returned if onCreateView
     * runs again.
     */
    private val mBinding by lazy { FragmentProtocolBinding.inflate(layoutInflater) }
    private val args: ProtocolFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs reads the fragment's arguments Bundle; this throws if arg_url is missing.
        type = args.argType
        url = args.argUrl
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.webView.settings.apply {
            //支持js交互
            javaScriptEnabled = true
            //使用默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
            //不提供缩放控件
            setSupportZoom(false)
            //不允许打开多窗口
            setSupportMultipleWindows(false)
            //不显示缩放控件
            displayZoomControls = false
        }
        if (url != null) mBinding.webView.loadUrl(url!!)
    }

    companion object {
        /**
         * Values passed as argType; 1 is also ProtocolFragmentArgs' default.
         */
        const val TYPE_USER = 1
        const val TYPE_PRIVACY = 2
    }
}
