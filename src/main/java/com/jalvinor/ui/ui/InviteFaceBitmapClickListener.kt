/*
 * Sets which poster bitmap of an InviteFaceActivity is active when a page is tapped, by copying
 * one of its bitmap fields into mBitmap based on the page index fixed at construction.
 */
package com.jalvinor.ui.ui

import android.view.View

/**
 * position is the page index the listener was created for and does not change afterwards.
 */
internal class InviteFaceBitmapClickListener(val activity: InviteFaceActivity, private val position: Int) : View.OnClickListener {

    // Selects the poster bitmap belonging to the clicked pager page
    override fun onClick(v: View?) {
        // The index does not map to the bitmap field numbers in order: for example, position 1
        // selects bitmap_3 and position 9 selects bitmap_2.
        activity.mBitmap = when (position) {
            0 -> {
                activity.bitmap_1
            }
            1 -> {
                activity.bitmap_3
            }
            2 -> {
                activity.bitmap_4
            }
            3 -> {
                activity.bitmap_5
            }
            4 -> {
                activity.bitmap_6
            }
            5 -> {
                activity.bitmap_7
            }
            6 -> {
                activity.bitmap_8
            }
            7 -> {
                activity.bitmap_9
            }
            8 -> {
                activity.bitmap_10
            }
            9 -> {
                activity.bitmap_2
            }
            10 -> {
                activity.bitmap_11
            }
            11 -> {
                activity.bitmap_12
            }
            12 -> {
                activity.bitmap_13
            }
            13 -> {
                activity.bitmap_14
            }
            14 -> {
                activity.bitmap_15
            }
            15 -> {
                activity.bitmap_16
            }
            else -> {
                activity.bitmap_1
            }
        }
    }
}
