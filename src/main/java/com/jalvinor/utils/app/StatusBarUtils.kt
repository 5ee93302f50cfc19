/*
 * Adjusts the status bar. setStatusBarTranslucent lets content draw under a transparent bar, using
 * layout flags on Lollipop and later and the translucent flag before that. setLightMode and
 * setDarkMode set or clear the dark-text flag, on Marshmallow and later only.
 */
package com.jalvinor.utils.app

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarUtils {

    fun setStatusBarTranslucent(activity: Activity) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Existing visibility flags are kept by OR-ing the new ones into them.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * 透明状态栏 (调用处 needOffsetView 均为 null)
     */
    fun setTransparentForImageViewInFragment(activity: Activity, needOffsetView: View?) = setStatusBarTranslucent(activity)

    /**
     * 状态栏深色文字
     */
    fun setLightMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * 状态栏浅色文字
     */
    fun setDarkMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            // Clears only the light-status-bar bit and keeps every other flag. Below M, both modes
            // do nothing.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
