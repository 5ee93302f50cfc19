/*
 * Builds a centred, lightly dimmed loading dialog through create, the only way to get one since
 * the constructor is private; each create call replaces the dialog kept in the companion. Back
 * press can cancel it, but touches outside cannot.
 */
package com.jalvinor.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity

import com.jalvinor.base.R

class LoadingDialog private constructor(context: Context, theme: Int) : Dialog(context, theme) {

    companion object {
        private lateinit var mDialog : LoadingDialog

        fun create(context: Context): LoadingDialog {
            mDialog = LoadingDialog(context,R.style.NormalDialogStyle)
            mDialog.setContentView(R.layout.layout_loading_view)
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(false)
            mDialog.window?.attributes?.gravity = Gravity.CENTER
            val params = mDialog.window?.attributes
            params?.dimAmount = 0.2f
            // Assigning the attributes back makes the window apply the 0.2 dim.
            mDialog.window?.attributes = params
            return mDialog
        }
    }

    override fun show() {
        super.show()
    }

    override fun hide() {
        // Hiding here dismisses the dialog instead of keeping it hidden for reuse.
        dismiss()
    }
}
