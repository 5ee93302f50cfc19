/*
 * Opens QQ through a URL scheme. Type 0 opens a chat with the number in key, and any other type
 * opens a group-join page for key.
 */
package com.jalvinor.utils.wc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object QQUtils {

    /**
     * type 0: 和 QQ 号聊天, 其他: 按 key 加 QQ 群
     */
    fun jionQQorQQGroup(key: String, type: Int, context: Context) {
        val url = if (type == 0) "mqqwpa://im/chat?chat_type=wpa&uin=$key"
        else "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"
        try {
            // If no installed app handles the scheme, startActivity throws, and the toast below is
            // shown.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(context, "未安装手机QQ或版本不支持", Toast.LENGTH_SHORT).show()
        }
    }
}
