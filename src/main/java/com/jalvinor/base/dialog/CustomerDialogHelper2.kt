/*
 * Same single-dialog flow as CustomerDialogHelper, but with its own mDialog field, so each helper
 * replaces only dialogs it opened itself, and wider side insets on the window.
 */
package com.jalvinor.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager

import com.jalvinor.base.R

object CustomerDialogHelper2 {
    var mDialog: Dialog? = null

    @JvmOverloads
    fun showDialog(context: Context, contentView: View?, cancleable: Boolean = true) {

        if (contentView == null) {
            return
        }
        closeDialog()
        mDialog = Dialog(context, R.style.NormalDialogStyle)
        mDialog!!.setContentView(contentView)
        mDialog!!.setCancelable(cancleable)
        mDialog!!.setCanceledOnTouchOutside(cancleable)
        // Clears the field only when the dismissed dialog is still the current one.
        mDialog!!.setOnDismissListener { if (mDialog === it) mDialog = null }

        mDialog!!.show()
        val window = mDialog!!.window
        // A 100 px inset per side narrows the MATCH_PARENT width the dialog actually shows.
        window!!.decorView.setPadding(100, 0, 100, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
    }

    fun closeDialog() {
        if (mDialog != null) {
            mDialog!!.cancel()
            mDialog = null
        }
    }
}
