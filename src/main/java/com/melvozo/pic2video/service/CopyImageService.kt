/*
 * Copies picked images from their content URIs into an "images" folder under the app file path,
 * using a background thread, and reports the result through an optional callback. Clients bind to
 * reach the service through the binder. Binding sets a running flag and unbinding clears it, so
 * copyImage only does work while a client is bound. The flag is checked again when the thread
 * starts and before each image, so unbinding stops further copies. A target that already exists
 * with a matching size is skipped.
 */
package com.melvozo.pic2video.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.melvozo.pic2video.App
import com.melvozo.pic2video.domain.pick.viewmodel.ImageMedia
import com.dorvobex.common.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class CopyImageService : Service() {
    inner class FileCopyBinder : Binder() {
        fun getService(): CopyImageService {
            return this@CopyImageService
        }
    }

    /**
     * Volatile because onBind and onUnbind write it on the main thread while the copy thread reads
     * it.
     */
    @Volatile
    private var isRunning = false
    private val mBinder = FileCopyBinder()
    override fun onBind(intent: Intent): IBinder {
        isRunning = true
        return mBinder
    }

    override fun onUnbind(intent: Intent): Boolean {
        isRunning = false
        return super.onUnbind(intent)
    }

    fun copyImage(medias: List<ImageMedia>, status: ((copySuccess:Boolean) -> Unit)? = null) {
        copyFile(medias, status)
    }

    private fun copyFile(imageData: List<ImageMedia>, status: ((copySuccess:Boolean) -> Unit)?) {
        // When no client is bound, this returns without starting a thread, and the status callback
        // is never invoked.
        if (!isRunning) {
            return
        }
        Thread {
            if (!isRunning) {
                return@Thread
            }
            val copyResult = kotlin.runCatching {
                for (image in imageData) {
                    // Returning from the thread lambda here skips the result handling below, so no
                    // callback fires when unbinding cuts a batch short.
                    if (!isRunning) {
                        return@Thread
                    }

                    val inputStream = BufferedInputStream(contentResolver.openInputStream(image.uri))
                    val file = File(App.getAppFilePath() + "/images/" + image.name)
                    file.parentFile?.mkdirs()
                    // length() is 0 for a missing file, so the exists() check keeps a missing
                    // target from matching a source whose available() also reports 0.
                    val fileSize = file.length()
                    val streamSize: Long = inputStream.available().toLong()
                    if (file.exists() && fileSize == streamSize) {
                        // 文件已存在，且文件大小一致，则文件与图片源文件一致，说明已复制，跳过该文件
                        inputStream.close()
                        continue
                    }
                    // use closes both streams even when a read or write throws.
                    inputStream.use {
                        BufferedOutputStream(FileOutputStream(App.getAppFilePath() + "/images/" + image.name)).use { outputStream ->
                            val buffer = ByteArray(2048)
                            var len = -1
                            // read returns -1 at end of stream, and only the len bytes actually
                            // read are written on each pass.
                            while (inputStream.read(buffer).also { len = it } >= 0) {
                                outputStream.write(buffer, 0, len)
                            }
                        }
                    }
                }
            }
            // The callback runs on the copy thread, not the main thread. It gets true only if
            // every image was skipped or copied without throwing.
            if (copyResult.isSuccess) {
                Logger.d("copy file done.")
                status?.invoke(true)
            }
            copyResult.onFailure { result ->
                Logger.e("copy file failure. ${result.message}")
                status?.invoke(false)
            }
        }.start()
    }
}
