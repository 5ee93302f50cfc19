/*
 * Hides the soft keyboard using the given view's window token, so the view must be attached to a
 * window.
 */
package com.jalvinor.utils.app

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputManagerUtils {

    fun closeKeybord(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
