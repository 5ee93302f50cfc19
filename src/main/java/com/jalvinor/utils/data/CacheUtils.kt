/*
 * Measures and empties the internal and external cache directories.
 */
package com.jalvinor.utils.data

import android.content.Context
import java.io.File

object CacheUtils {

    fun getTotalCacheSize(context: Context): String {
        val size = dirSize(context.cacheDir) + dirSize(context.externalCacheDir)
        // Converts bytes to megabytes with one decimal place, so 1572864 bytes gives "1.5M".
        return String.format("%.1fM", size / 1024.0 / 1024.0)
    }

    fun clearAllCache(context: Context) {
        // Deletes the contents of each cache directory but keeps the directories themselves.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun dirSize(dir: File?): Long = dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
