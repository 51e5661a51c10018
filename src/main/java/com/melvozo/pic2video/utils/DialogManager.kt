package com.melvozo.pic2video.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.melvozo.pic2video.App
import com.melvozo.pic2video.R
import com.melvozo.pic2video.common.Constants
import com.melvozo.pic2video.domain.setting.UserAgreementActivity
import com.melvozo.pic2video.domain.splash.SplashActivity

object DialogManager {

    /**
     * The first-run consent dialog. Agree stores [Constants.SP_KEY_FIRST], starts the third-party
     * SDKs and goes on to the splash ad; disagree finishes the activity.
     */
    fun agreementDialog(activity: SplashActivity): AlertDialog {
        // With a null root, the layout's own layout params are not applied; the dialog sizes the
        // view.
        val view = activity.layoutInflater.inflate(R.layout.dialog_agreement, null)
        // Back and outside touches cannot dismiss the dialog, so the user must press agree or
        // disagree.
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.tv_content).apply {
            // The two links are appended after the content text: the user agreement first, then
            // the privacy policy.
            text = SpannableStringBuilder(activity.getString(R.string.agreement_content))
                .appendLink(activity.getString(R.string.user), Constants.USER_AGREEMENT)
                .appendLink(activity.getString(R.string.yinsi), Constants.USER_PRIVACY)
            // Without a LinkMovementMethod, the ClickableSpans never receive clicks.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // The flag is stored before the SDKs start and before the splash ad is shown, in that
            // order.
            SpUtils.saveBool(Constants.SP_KEY_FIRST, true)
            App.initThirdSDK(activity.application)
            dialog.dismiss()
            activity.splashAd()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            activity.finish()
        }
        dialog.show()
        return dialog
    }

    /**
     * Each link opens its url in UserAgreementActivity. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * appended later from joining the link.
     */
    private fun SpannableStringBuilder.appendLink(text: String, url: String) = apply {
        append(text, object : ClickableSpan() {
            override fun onClick(widget: View) {
                UserAgreementActivity.open(widget.context, url)
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
