/*
 * Saves bitmaps, either as a JPEG in the cache directory or into the system gallery with a toast
 * that reports the outcome.
 */
package com.jalvinor.utils.image

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Toast
import com.jalvinor.utils.log.LogUtlis
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    fun saveImageToFile(context: Context, bitmap: Bitmap, fileName: String): File? {
        // Uses the external cache when available, otherwise the internal one. An existing file
        // with the same name is overwritten.
        val file = File(context.externalCacheDir ?: context.cacheDir, fileName)
        return try {
            // Writes at quality 100. use closes the stream even if compress throws, and any
            // exception makes the method return null.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file
        } catch (e: Exception) {
            LogUtlis.e(e)
            null
        }
    }

    fun saveImageToGallery(context: Context, bitmap: Bitmap) {
        val url = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "${System.currentTimeMillis()}", null)
        Toast.makeText(context, if (url != null) "图片已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
    }
}
