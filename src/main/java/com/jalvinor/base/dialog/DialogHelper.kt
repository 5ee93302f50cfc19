/*
 * Creates a new BaseDialogFragment on each call, packs the title, message, button labels and
 * cancelable flag into its arguments through getBudle, then shows it with the context and
 * callback.
 */
package com.jalvinor.base.dialog

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object DialogHelper {
    fun showDialog(
        context: Context?,
        title: String?,
        msg: String?,
        positive: String?,
        negative: String?,
        cancelable: Boolean,
        callBack:DialogCallBack?
    ) {
        val baseDialogFragment = BaseDialogFragment()
        baseDialogFragment.arguments =
            BaseDialogFragment.getBudle(title, msg, positive, negative, cancelable)
        baseDialogFragment.show(context, callBack)
    }

}
