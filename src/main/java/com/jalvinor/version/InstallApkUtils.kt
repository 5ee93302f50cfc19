/*
 * Launches the system installer for an APK file. On Android N and later it uses a provider content
 * URI with a read grant, and before that a plain file URI. Missing input returns silently and
 * exceptions are only logged.
 */
package com.jalvinor.version

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.version.provider.VersionFileProvider

import java.io.File

object InstallApkUtils {
    /**
     * 安装应用
     */
    fun installApk(context: Context?, file: File?) {
        if(file == null || !file.exists()) return
        if (context == null) return
        try {
            val intent = Intent()
            // NEW_TASK lets a context that is not an Activity start the installer screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW

            val uri: Uri

            // From N, passing a raw file URI to another app throws, hence the provider path here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = VersionFileProvider.getUriForFile(context, GlobalConfig.appAuthorities, file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                uri = Uri.fromFile(file)
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtlis.e(e.toString())
        }

    }
}
