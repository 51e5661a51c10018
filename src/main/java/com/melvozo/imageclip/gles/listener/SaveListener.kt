/*
 * Export callbacks for progress, a finished File or Uri, and failure; each defaults to doing
 * nothing, so implementers override only what they need.
 */
package com.melvozo.imageclip.gles.listener

import android.net.Uri
import java.io.File

interface SaveListener {
    /**
     * 保存进度
     */
    fun onSaveProgress(progress: Float) {}

    /**
     * 视频文件生成完成
     */
    fun onSaved(target: File) {}

    fun onSaved(uri: Uri) {}

    /**
     * 保存失败
     */
    fun onSaveFailed() {}
}
