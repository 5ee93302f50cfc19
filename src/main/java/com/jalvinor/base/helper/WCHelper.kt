/*
 * Copies text to the clipboard under the given label and toasts that it was copied, then opens the
 * WeChat app; when that package has no launch intent, for example because it is not installed, it
 * hands over to WcUtils.checkWcInstall instead.
 */
package com.jalvinor.base.helper

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.jalvinor.utils.wc.WcUtils

object WCHelper {

    /**
     * 复制文字并打开微信
     */
    fun copyAnnOpenWechat(label: String, text: String?, activity: Activity) {
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText(label, text))
        Toast.makeText(activity, "${label}已复制", Toast.LENGTH_SHORT).show()
        val intent = activity.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        if (intent == null) WcUtils.checkWcInstall(activity) else activity.startActivity(intent)
    }
}
