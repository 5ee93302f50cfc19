/*
 * Subclasses FileProvider without overrides. getUriForFile only forwards, and FileProvider rejects
 * files outside its configured paths.
 */
package com.jalvinor.version.provider

import android.content.Context
import android.net.Uri
import android.support.v4.content.FileProvider
import java.io.File

/**
 * 安装更新包用的 FileProvider
 */
class VersionFileProvider : FileProvider() {
    companion object {
        fun getUriForFile(context: Context, authority: String, file: File): Uri = FileProvider.getUriForFile(context, authority, file)
    }
}
