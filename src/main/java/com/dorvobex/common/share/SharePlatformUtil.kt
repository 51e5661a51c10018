/*
 * Checks whether a package is installed and starts a send activity that hands a video Uri to a
 * platform's share screen. shareVideoWithUri maps an Action key to an Intent aimed at a fixed
 * component, then adds the stream extra, the send action and the new-task flag before starting it.
 * An unknown key yields no Intent, so nothing starts.
 */
package com.dorvobex.common.share

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorvobex.common.Logger

object SharePlatformUtil {

    /**
     * These package names serve both as isInstallApp arguments and as the component packages
     * below.
     */
    const val W_CHAT = "com.tencent.mm"
    const val DOU_YIN = "com.ss.android.ugc.aweme"
    const val DOU_YIN_LITE = "com.ss.android.ugc.aweme.lite"

    //判断是否安装app
    fun isInstallApp(context: Context, platform: String): Boolean {
        val packageInfos = context.packageManager.getInstalledPackages(0)
        Logger.e(packageInfos.toString())
        // Names are compared exactly, so passing DOU_YIN matches only that package and not
        // DOU_YIN_LITE.
        for (i in packageInfos.indices) {
            val packageName = packageInfos[i].packageName
            if (platform == packageName) return true
        }
        return false
    }

    //分享视频
    fun shareVideoWithUri(context: Context, @Action.ActionName action: String, uri: Uri) {
        try {
            createShareIntent(action, uri)?.run {
                // Without the new-task flag, starting an activity from a non-Activity Context
                // throws.
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                this.putExtra(Intent.EXTRA_STREAM, uri)
                this.action = Intent.ACTION_SEND
                context.startActivity(this)
            }
        } catch (e: Throwable) {
            Logger.e("分享失败，不支持的平台！$action")
        }
    }

    private fun createShareIntent(action: String, uri: Uri): Intent? {
        return when (action) {
            Action.DOU_YIN -> douYin(uri)
            Action.DOU_YIN_LITE -> douYinLite(uri)
            Action.W_CHAT_FRIEND -> wChat(uri)
            Action.W_CHAT_CIRCLE -> wChatCircle(uri)
            else -> null
        }
    }

    private fun douYin(uri: Uri): Intent {
        val intent = Intent()
        intent.component = ComponentName(
            DOU_YIN,
            "com.ss.android.ugc.aweme.share.ui.SystemShareNewActivity"
        )
        return intent
    }

    private fun douYinLite(uri: Uri): Intent {
        val intent = Intent()
        intent.component = ComponentName(
            DOU_YIN_LITE,
            "com.ss.android.ugc.aweme.share.ui.SystemShareNewActivity"
        )
        return intent
    }

    private fun wChat(uri: Uri): Intent {
        val intent = Intent()
        intent.component =
            ComponentName(W_CHAT, "com.tencent.mm.ui.tools.ShareImgUI")
        // Only the W_CHAT intents set a MIME type; the DOU_YIN intents leave it unset.
        intent.type = "video/*"
        return intent
    }

    private fun wChatCircle(uri: Uri): Intent {
        val intent = Intent()
        intent.component =
            ComponentName(W_CHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI")
        intent.type = "video/*"
        return intent
    }
}
