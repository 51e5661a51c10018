/*
 * Shows a bottom-anchored draft prompt with exit, save-and-exit and cancel buttons, and hands each
 * click to a callback the caller registers. The callbacks have to be set before the view exists,
 * which draftDialog does by running its block before show. onStart then sizes and places the
 * window each time the dialog starts.
 */
package com.melvozo.pic2video.domain.clip.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.melvozo.pic2video.databinding.DialogSaveDraftBinding

class SaveDraftDialog : DialogFragment() {
    /**
     * Inflated on first use from the fragment's own layoutInflater, so onCreateView ignores its
     * inflater parameter.
     */
    private val mBinding by lazy {
        DialogSaveDraftBinding.inflate(layoutInflater)
    }

    private var exitCallback: (() -> Unit)? = null
    private var saveAndExitCallback: (() -> Unit)? = null
    private var cancel: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener only invokes its callback and does nothing while that callback is null;
        // closing the dialog is left to the callback.
        mBinding.tvExit.setOnClickListener {
            exitCallback?.invoke()
        }
        mBinding.tvSaveExit.setOnClickListener {
            saveAndExitCallback?.invoke()
        }
        mBinding.tvCancel.setOnClickListener {
            cancel?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val attr = attributes
            // 设置宽度为屏幕的712 / 1000
            attr.width = (resources.displayMetrics.widthPixels * (712 / 1000.0f)).toInt()
            attr.gravity = Gravity.BOTTOM
            attributes = attr
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun exitCallback(block: () -> Unit) {
        exitCallback = block
    }

    fun saveAndExitCallback(block: () -> Unit) {
        saveAndExitCallback = block
    }

    fun cancel(block: () -> Unit) {
        cancel = block
    }

}

/**
 * Runs block on the new dialog before showing it, so the callbacks are in place, then returns the
 * dialog so the caller can dismiss it.
 */
inline fun AppCompatActivity.draftDialog(block: (SaveDraftDialog) -> Unit): SaveDraftDialog {
    val dialog = SaveDraftDialog()
    block.invoke(dialog)
    dialog.show(supportFragmentManager, "draft_dialog")
    return dialog
}
