/*
 * Checks through SharePluginConfig whether the package com.tencent.mm is installed. If it is not,
 * a toast asks the user to install WeChat.
 */
package com.jalvinor.utils.wc

import android.content.Context
import android.widget.Toast
import com.jalvinor.share.constants.SharePluginConfig

object WcUtils {

    fun isWeixinAvilible(context: Context) = SharePluginConfig.isPageAvilible(context, "com.tencent.mm")

    fun checkWcInstall(context: Context) {
        if (!isWeixinAvilible(context)) Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
    }
}
