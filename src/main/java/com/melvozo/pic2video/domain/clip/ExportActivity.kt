/*
 * Renders the current clip to a video through ClipManager.saveAsVideo, showing progress in a
 * PCProgressView. The orientation passed to start picks portrait 1080x1920 or landscape 1920x1080.
 * SaveListener callbacks drive the UI: failure turns the progress view into a retry button, and
 * success reveals the share buttons and a save-as-template checkbox. After success, tapping the
 * progress view saves a draft if the box is checked and then finishes MainActivity. A native ad is
 * loaded into adContainer on every resume.
 */
package com.melvozo.pic2video.domain.clip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syrirel.adlingu.ad.AdLinguError
import com.syrirel.adlingu.ad.AdLinguNativeExpressAd
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdData
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdListener
import com.melvozo.imageclip.gles.ClipManager
import com.melvozo.imageclip.gles.GLESManager
import com.melvozo.imageclip.gles.listener.SaveListener
import com.melvozo.pic2video.MainActivity
import com.melvozo.pic2video.common.ext.setDarkStatusBar
import com.melvozo.pic2video.databinding.ActivityExportBinding
import com.melvozo.pic2video.utils.ClipUtils
import com.melvozo.pic2video.view.PCProgressView
import com.dorvobex.common.ActivityManager
import com.dorvobex.common.Logger
import com.dorvobex.common.share.Action
import com.dorvobex.common.share.SharePlatformUtil
import java.io.File

class ExportActivity : AppCompatActivity() {
    private val mBinding: ActivityExportBinding by lazy { ActivityExportBinding.inflate(layoutInflater) }
    /**
     * Reassigned on every onResume through nativeAd.
     */
    private lateinit var mNativeAd: AdLinguNativeExpressAd
    /**
     * Set only by onSaved(Uri); the share buttons do nothing while it is null.
     */
    private var videoUri: Uri? = null
    /**
     * Set at the start of exportVideo so a later onResume does not start a second export. It is
     * not saved in state, so a recreated activity exports again.
     */
    private var isExport = false
    private var videoOrientation = V_ORIENTATION

    /**
     * Attached to the progress view only after a failure; exportVideo clears it again.
     */
    private val retryExport = View.OnClickListener {
        exportVideo()
    }

    companion object {
        private const val EXTRA_ORIENTATION = "orientation"
        const val H_ORIENTATION = 0
        const val V_ORIENTATION = 1
        /**
         * Any orientation other than V_ORIENTATION gives landscape in exportVideo, so both 0 and 5
         * give 1920x1080.
         */
        fun start(
            context: Context,
            orientation: Int
        ) {
            val intent = Intent(context, ExportActivity::class.java)
            intent.putExtra(EXTRA_ORIENTATION, orientation)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setDarkStatusBar()
        // A missing extra means portrait.
        videoOrientation = intent.getIntExtra(EXTRA_ORIENTATION, V_ORIENTATION)
        mBinding.cbSaveTemplate.setOnClickListener {
            Log.i("ExportActivity", "onCreate: $it")
        }
        mBinding.cbSaveTemplate.setButtonTintMode(PorterDuff.Mode.DST_IN)
        mBinding.progress.setOnProgressChange(object : PCProgressView.OnProgressChange {
            override fun onProgressChange(view: View, progress: Int, maxProgress: Int) {}
        })
        mBinding.titleLayout.ivBack.setOnClickListener { finish() }
        initView()
    }

    private fun initView() {
        // Checks that the app is installed before sharing and shows a toast if it is not.
        mBinding.ivWechat.setOnClickListener {
            if (!SharePlatformUtil.isInstallApp(this, SharePlatformUtil.W_CHAT)) {
                Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            videoUri?.let {
                SharePlatformUtil.shareVideoWithUri(
                    this,
                    Action.W_CHAT_FRIEND,
                    it
                )
            }
        }
        mBinding.ivDouyin.setOnClickListener {
            // Tries the full app first, then the lite app, and shows a toast only when neither is
            // installed.
            if (SharePlatformUtil.isInstallApp(this, SharePlatformUtil.DOU_YIN)) {
                videoUri?.let {
                    SharePlatformUtil.shareVideoWithUri(
                        this,
                        Action.DOU_YIN,
                        it
                    )
                }
            } else if (SharePlatformUtil.isInstallApp(
                    this,
                    SharePlatformUtil.DOU_YIN_LITE
                )
            ) {
                videoUri?.let {
                    SharePlatformUtil.shareVideoWithUri(
                        this,
                        Action.DOU_YIN_LITE,
                        it
                    )
                }
            } else {
                Toast.makeText(this, "未安装抖音", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting lets the ad code read the container's measured size after layout. A new ad is
        // requested on each resume, replacing mNativeAd.
        mBinding.adContainer.post {
            nativeAd()
        }
        if (!isExport) {
            exportVideo()
        }
    }

    private fun exportVideo() {
        isExport = true
        // Removes any retry listener so taps do nothing while the export runs.
        mBinding.progress.setOnClickListener(null)
        mBinding.tvExportHint.isVisible = true
        val w: Int
        val h: Int
        if (videoOrientation == V_ORIENTATION) {
            w = 1080
            h = 1920
        } else {
            w = 1920
            h = 1080
        }
        // Exports with the Childhood.mp3 track from GLESManager.musicPath as the soundtrack.
        ClipManager.getInstance()
            .saveAsVideo(w, h, File(GLESManager.musicPath, "/Childhood.mp3"), 0, object :
                SaveListener {
                // Fills the bar, shows a retry text, hides the hint, and makes the progress view
                // restart the export.
                override fun onSaveFailed() {
                    Toast.makeText(this@ExportActivity, "保存失败！", Toast.LENGTH_SHORT)
                        .show()
                    Logger.d("onSaveFailed: " + Thread.currentThread().name)
                    changeProgressState(
                        mBinding.progress.max,
                        "导出失败，点击重试"
                    )
                    mBinding.progress.setOnClickListener(retryExport)
                    mBinding.tvExportHint.isInvisible = true

                }

                @SuppressLint("SetTextI18n")
                override fun onSaveProgress(process: Float) {
                    // process is a fraction of one. With max 100 and process 0.375, the bar shows
                    // 37 (truncated) and the text reads 37.50%.
                    val progress = (mBinding.progress.max * process).toInt()
                    val msg = String.format("%.2f", process * 100)
                    changeProgressState(progress, "导出中..." + msg + "%")
                }


                // videoUri is assigned right after exportSuccess in the same callback, so it is
                // set before any share tap can be handled.
                override fun onSaved(uri: Uri) {
                    Logger.d("onSaved: " + Thread.currentThread().name + ", uri: " + uri)
                    exportSuccess()
                    videoUri = uri
                }

                // This path leaves videoUri null, so the share buttons stay inert.
                override fun onSaved(file: File) {
                    Logger.d(
                        "onSaved: " + Thread.currentThread()
                            .getName() + ", file: " + file.absolutePath
                    )
                    exportSuccess()
                }

            })
    }

    /**
     * Turns the progress view into a finish button. It saves a draft only if the template box is
     * checked, then closes MainActivity through ActivityManager.
     */
    private fun exportSuccess() {
        Toast.makeText(
            this,
            "视频已保存至sdcard/Picture/PicClip 文件夹",
            Toast.LENGTH_LONG
        ).show()
        changeProgressState(mBinding.progress.max, "完成")
        mBinding.layerShare.isVisible = true
        mBinding.tvExportHint.isInvisible = true
        mBinding.cbSaveTemplate.isVisible = true
        mBinding.progress.setOnClickListener {
            if (mBinding.cbSaveTemplate.isChecked) {
                ClipUtils.saveDraft(this)
            }
            ActivityManager.finishActivity(MainActivity::class)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeProgressState(progress: Int, msg: String) {
        mBinding.progress.progress = progress
        mBinding.progress.text = msg
    }

    private fun nativeAd() {
        // The container's size in px, passed to the ad as the dp it takes. They are 0 if the
        // container has not been measured.
        val width = mBinding.adContainer.measuredWidth
        val height = mBinding.adContainer.measuredHeight
        // Width and height are divided by density to convert px to dp, so 1080 px at density 3.0
        // becomes 360.
        mNativeAd = AdLinguNativeExpressAd(this, "YOUR_AD_SLOT_ID",
            object : AdLinguNativeExpressAdListener {
                override fun onError(error: AdLinguError?) {
                    Log.i("ExportActivity", "onError: " + error?.errorMsg)
                }

                override fun onAdLoaded(ads: MutableList<AdLinguNativeExpressAdData>) {
                    // Shows only the first ad. The container is cleared first so repeated resumes
                    // do not stack ad views.
                    if (ads.size > 0) {
                        mBinding.adContainer.removeAllViews()
                        mBinding.adContainer.addView(ads[0].view)
                        ads[0].render()
                    }
                }


                override fun onAdShow() {}

                override fun onAdClicked() {}

                // Removes only the closed ad's view and leaves the rest of the container as it is.
                override fun onAdClose(ad: AdLinguNativeExpressAdData) {
                    mBinding.adContainer.removeView(ad.view)
                }

                override fun onRenderFail(data: AdLinguNativeExpressAdData, err: AdLinguError) {
                    Log.i("ExportActivity", "onRenderFail: " + err.errorMsg)
                }
            }, width / resources.displayMetrics.density, height / resources.displayMetrics.density
        )
        Log.i("ExportActivity", "nativeAd: $width $height")
        // Results arrive in the listener above, either onAdLoaded or onError.
        mNativeAd.load(1)
    }
}
