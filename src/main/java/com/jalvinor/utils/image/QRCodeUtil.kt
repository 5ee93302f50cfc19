/*
 * Builds QR code bitmaps and stamps a logo in the center. Encoding errors return null, and a null
 * logo returns the source bitmap as it is.
 */
package com.jalvinor.utils.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.jalvinor.utils.log.LogUtlis

object QRCodeUtil {

    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap? {
        return try {
            // UTF-8 lets non-ASCII content encode, and the quiet margin is one module wide.
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            // Index i maps to column i % width and row i / width. With width 200, index 401 is
            // column 1, row 2.
            val pixels = IntArray(width * height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            LogUtlis.e(e)
            null
        }
    }

    /**
     * 二维码中间加 logo (边长为二维码的 1/5)
     */
    fun addLogo(src: Bitmap, logo: Bitmap?): Bitmap? {
        if (logo == null) return src
        // Draws on a mutable copy, so src itself is left unchanged.
        val bitmap = src.copy(Bitmap.Config.ARGB_8888, true)
        // Half of one fifth of the width. For a 500 px code the logo box spans 200 to 300 px on
        // each axis, and height uses the width-based size too.
        val half = src.width / 10f
        val rect = RectF(src.width / 2f - half, src.height / 2f - half, src.width / 2f + half, src.height / 2f + half)
        Canvas(bitmap).drawBitmap(logo, null, rect, null)
        return bitmap
    }
}
