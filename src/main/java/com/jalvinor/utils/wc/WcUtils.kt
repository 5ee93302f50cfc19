package com.jalvinor.utils.wc

import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast

object WcUtils {

    fun isWeixinAvilible(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun checkWcInstall(context: Context) {
        if (!isWeixinAvilible(context)) Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
    }
}
