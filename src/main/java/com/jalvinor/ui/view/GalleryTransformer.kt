/*
 * Shrinks ViewPager pages as they move away from the center.
 */
package com.jalvinor.ui.view

import android.support.v4.view.ViewPager
import android.view.View

/**
 * 画廊效果: 两侧的页面缩小
 */
class GalleryTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Scale is 1 at the center, falls linearly to 0.85 one page away, and stays there. For
        // example, position 0.5 gives 0.925.
        val scale = 0.85f + 0.15f * (1 - Math.min(1f, Math.abs(position)))
        page.scaleX = scale
        page.scaleY = scale
    }
}
