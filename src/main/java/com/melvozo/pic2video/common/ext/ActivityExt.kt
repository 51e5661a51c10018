/*
 * Makes the status bar transparent with dark icons. API 30 and above use the platform insets
 * controller directly, and older versions go through WindowCompat.
 */
package com.melvozo.pic2video.common.ext

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat

fun Activity.setDarkStatusBar() {
    //透明状态栏
    window.statusBarColor = Color.TRANSPARENT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        //深色字体
        window.decorView.windowInsetsController?.setSystemBarsAppearance(
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        //深色字体
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars =
            true
    }
}
