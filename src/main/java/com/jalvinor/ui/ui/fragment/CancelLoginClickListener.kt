/*
 * Click handler singleton that only calls CustomerDialogHelper.closeDialog on every click.
 */
package com.jalvinor.ui.ui.fragment

import android.view.View
import com.jalvinor.base.dialog.CustomerDialogHelper

internal object CancelLoginClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        CustomerDialogHelper.closeDialog()
    }
}
