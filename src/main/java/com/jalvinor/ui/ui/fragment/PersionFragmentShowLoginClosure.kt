package com.jalvinor.ui.ui.fragment

import android.view.View
import com.jalvinor.base.dialog.CustomerDialogHelper

internal object PersionFragmentShowLoginClosure : View.OnClickListener {
    override fun onClick(view: View?) {
        CustomerDialogHelper.closeDialog()
    }
}
