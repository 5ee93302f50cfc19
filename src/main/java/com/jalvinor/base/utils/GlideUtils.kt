/*
 * Wraps Glide loads of a URL into an ImageView: plain, circle-cropped, or with GlideRoundTransform
 * applied.
 */
package com.jalvinor.base.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvinor.base.view.GlideRoundTransform

object GlideUtils {

    fun loadImage(context: Context?, url: String?, view: ImageView) {
        // context must be non-null, because the !! throws NullPointerException otherwise; the same
        // holds in the two methods below.
        Glide.with(context!!).load(url).into(view)
    }

    fun loadCircleImage(context: Context?, url: String?, view: ImageView) {
        Glide.with(context!!).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    fun loadRoundImage(context: Context?, url: String?, view: ImageView, dp: Int) {
        Glide.with(context!!).load(url).apply(RequestOptions().transform(GlideRoundTransform(dp))).into(view)
    }
}
