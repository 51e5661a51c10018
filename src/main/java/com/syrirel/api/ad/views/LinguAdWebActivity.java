/*
 * Shows the link passed in the starting intent inside a WebView, with a toolbar and a progress
 * bar. onCreate reads the "web_title" and "web_link" extras and keeps the WebView hidden until the
 * page reports full progress. Links that don't start with "http" are handed to other apps, and
 * each successful hand-off clears downloadRequested so the download listener skips one download;
 * the listener then sets the flag back to true. The toolbar back button finishes the activity,
 * while the hardware back key first walks the WebView history.
 */
package com.syrirel.api.ad.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.api.ad.R;

/**
 * 内置h5页面
 */
public class LinguAdWebActivity extends FragmentActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public LinguAdToolBarView toolBar;
    public String webTitle;
    public String webLink;
    /**
     * False only right after a link was handed to another app, so the download the page may start
     * next is skipped once.
     */
    public boolean downloadRequested = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.toolBar = this.findViewById(R.id.activity_lingu_ad_web_toolbar);
        this.webView = this.findViewById(R.id.activity_lingu_web_container);
        this.progressBar = this.findViewById(R.id.activity_lingu_web_progress);
        // Only the progress bar shows while loading. onProgressChanged swaps the two once progress
        // reaches 100.
        this.webView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.webTitle = this.getIntent().getStringExtra("web_title");
        if (this.webTitle != null) {
            // Long titles are cut to six characters plus an ellipsis. For example, "ABCDEFGH"
            // shows as "ABCDEF...", while a title of exactly six characters shows unchanged. A
            // null extra leaves the layout's title untouched.
            if (this.webTitle.length() > 6) {
                this.webTitle = this.webTitle.substring(0, 6) + "...";
            }

            this.toolBar.setWebTitle(this.webTitle);
            this.toolBar.setTitleVisibility(View.VISIBLE);
        }

        this.webLink = this.getIntent().getStringExtra("web_link");
        this.webView.loadUrl(this.webLink);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // onDestroy sets progressBar to null, so progress callbacks that arrive after
                // destruction stop here.
                if (progressBar == null) {
                    return;
                }
                // Intermediate values only move the bar. The swap to the WebView happens once,
                // when the page reports 100.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setProgress(progress);
                }
            }
        });
        this.webView.setWebViewClient(webViewClient);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // While the flag is true, the download URL is opened in a browsable app.
                if (LinguAdWebActivity.this.downloadRequested) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    LinguAdWebActivity.this.startActivity(intent);
                }

                // The flag is restored on every call, so at most one download is skipped after
                // each hand-off.
                downloadRequested = true;
            }
        });
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        this.toolBar.setOnADToolbarClickListener(new LinguAdToolBarView.OnToolbarClickListener() {
            @Override
            public void onToolbarClick(View view) {
                LinguAdWebActivity.this.finish();
            }
        });
    }

    /**
     * Created during field initialization, before onCreate runs, so it is ready when onCreate
     * installs it on the WebView.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非http链接交给系统处理
            if (!url.startsWith("http")) {
                // Returning true stops the WebView from loading the URL. If startActivity throws,
                // for example when no app handles the scheme, the exception is printed and the
                // code falls through to return false, so the WebView tries the URL itself.
                try {
                    Context context = LinguAdWebActivity.this;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    // Cleared only after startActivity succeeds, so a failed hand-off leaves
                    // downloads enabled.
                    LinguAdWebActivity.this.downloadRequested = false;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This covers every URL starting with "http", including https. The WebView loads it in
            // place.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null only if onCreate never assigned it. Destroying it releases its resources
        // once the activity is gone.
        if (this.webView != null) {
            this.webView.destroy();
        }

        this.progressBar = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves back through page history first. Only when no history is left does
        // the default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
