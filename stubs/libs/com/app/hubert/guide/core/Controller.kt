// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: only the members this app calls.
package com.app.hubert.guide.core

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.hubert.guide.model.GuidePage

/**
 * Shows the one page it is given every time show runs. The library's Controller steps through a
 * list of pages and, unless alwaysShow is set, skips a label already shown its set number of
 * times.
 */
class Controller(private val activity: Activity, private val page: GuidePage) {
    private var guideLayout: View? = null

    internal fun show() {
        val layout = object : FrameLayout(activity) {
            private val clear = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

            private fun highlightRect(): Rect? {
                val view = page.highlight ?: return null
                val location = IntArray(2).also { view.getLocationInWindow(it) }
                return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            }

            override fun dispatchDraw(canvas: Canvas) {
                canvas.drawColor(0xB2000000.toInt())
                highlightRect()?.let { canvas.drawRect(it, clear) }
                super.dispatchDraw(canvas)
            }

            override fun onTouchEvent(event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (highlightRect()?.contains(event.x.toInt(), event.y.toInt()) == true) {
                        page.options?.onClickListener?.onClick(page.highlight)
                    } else if (page.everywhereCancelable) {
                        remove()
                    }
                }
                return true
            }
        }
        layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val view = LayoutInflater.from(activity).inflate(page.layoutRes, layout, false)
        layout.addView(view)
        (activity.window.decorView as ViewGroup).addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        guideLayout = layout
        page.onLayoutInflated?.invoke(view, this)
    }

    fun remove() {
        (guideLayout?.parent as? ViewGroup)?.removeView(guideLayout)
    }
}
