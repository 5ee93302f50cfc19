/*
 * A Glide bitmap transformation that center-crops an image to the requested size and then paints
 * it through a rounded-rectangle shader, which cuts off the corners. The corner radius is fixed in
 * pixels when the object is built. It also feeds the disk cache key, so images transformed with
 * different radii are cached apart.
 */
package com.jalvinor.base.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * 自定义圆角
 */
class GlideRoundTransform constructor(dp:Int) : BitmapTransformation() {
        /**
         * dp is scaled by the system display density. For example, 8 at density 2.0 gives a
         * 16-pixel radius.
         */
        private val radius = dp * Resources.getSystem().displayMetrics.density

        companion object {
                private fun roundCrop(pool:BitmapPool, source:Bitmap?, radius:Float): Bitmap? {
                        if (source == null) return null

                        // The output bitmap has the source's size; the paint below fills only the
                        // rounded rectangle with the source's pixels.
                        val bitmap = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap!!)
                        val paint = Paint()
                        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                        paint.isAntiAlias = true
                        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
                        canvas.drawRoundRect(rectF, radius, radius, paint)
                        return bitmap
                }
        }

        /**
         * The radius is rounded to a whole pixel, so radii of 16.2 and 15.8 both end in 16 and
         * share one cache key.
         */
        public val id:String
                get() = this.javaClass.name + Math.round(radius)

        override fun transform(pool:BitmapPool, toTransform:Bitmap, outWidth:Int, outHeight:Int): Bitmap? {
                // Cropping first means the corners are rounded on the final output size rather
                // than on the original image.
                val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
                return roundCrop(pool, bitmap, radius)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                messageDigest.update(id.toByteArray(Key.CHARSET))
        }

}
