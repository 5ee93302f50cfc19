// Stand-in for SonnyJackDragView (com.sonnyjack.widget.dragview), which no registry serves: only the members this app calls.
package com.sonnyjack.widget.dragview

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

class SonnyJackDragView {
    class Builder {
        private lateinit var activity: Activity
        private lateinit var view: View
        private var left = 0
        private var top = 0
        private var size = 0

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setDefaultLeft(left: Int) = apply { this.left = left }

        fun setDefaultTop(top: Int) = apply { this.top = top }

        /**
         * Ignores the flag, so the view stays where it is dropped. When the flag is true, the
         * library slides the view to the nearer side edge on release.
         */
        fun setNeedNearEdge(needNearEdge: Boolean) = this

        fun setSize(size: Int) = apply { this.size = size }

        fun setView(view: View) = apply { this.view = view }

        fun build() {
            val params = FrameLayout.LayoutParams(size, size).apply {
                leftMargin = left
                topMargin = top
            }
            activity.findViewById<FrameLayout>(android.R.id.content)!!.addView(view, params)
            val slop = ViewConfiguration.get(activity).scaledTouchSlop
            view.setOnTouchListener(object : View.OnTouchListener {
                private var lastX = 0f
                private var lastY = 0f
                private var moved = false

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastX = event.rawX
                            lastY = event.rawY
                            moved = false
                        }
                        MotionEvent.ACTION_MOVE -> if (moved || Math.abs(event.rawX - lastX) + Math.abs(event.rawY - lastY) > slop) {
                            moved = true
                            v.translationX += event.rawX - lastX
                            v.translationY += event.rawY - lastY
                            lastX = event.rawX
                            lastY = event.rawY
                        }
                        MotionEvent.ACTION_UP -> if (!moved) v.performClick()
                    }
                    return true
                }
            })
        }
    }
}
