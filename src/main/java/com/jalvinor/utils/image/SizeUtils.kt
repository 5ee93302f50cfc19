/*
 * Converts dp to px as an unrounded float, and px back to dp rounded to the nearest value. For
 * example, 3 px at density 2 gives 2.
 */
package com.jalvinor.utils.image

import android.content.Context

object SizeUtils {

    fun dip2px(context: Context, dpValue: Float): Float = dpValue * context.resources.displayMetrics.density

    fun px2db(context: Context, pxValue: Float): Int = (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
}
