/*
 * Reads the app's own version code and version name from the package manager, looking up the
 * package info again on each call. If the lookup throws NameNotFoundException, the stack trace is
 * printed and the default is returned: zero for the code, an empty string for the name.
 */
package com.jalvinor.utils.app

import android.content.Context
import android.content.pm.PackageManager

import com.jalvinor.utils.log.LogUtlis

object VersionUtils {

    /**
     * 获取本地软件版本号
     *
     * @param ctx
     * @return
     */
    fun getLocalVersion(ctx: Context): Int {
        var versionCode = 0
        try {
            versionCode = ctx.applicationContext.packageManager
                .getPackageInfo(ctx.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Logs the resulting code, which is still zero if the lookup failed.
        LogUtlis.d("UVersion:$versionCode")
        return versionCode
    }

    /**
     * 获取本地软件版本名称
     *
     * @param ctx
     * @return
     */
    fun getLocalVersionName(ctx: Context): String {
        var versionName = ""
        try {
            versionName = ctx.applicationContext.packageManager
                .getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

}
