package com.jalvinor.ui.ui.fragment

import com.jalvinor.base.dialog.CustomerDialogHelper
import com.jalvinor.login.ui.callback.LoginCallBack

class ShowLoginCallBack internal constructor(private val listener: LoginClickListener) : LoginCallBack {
    /**
     * Cancelling does nothing.
     */
    override fun loginCancle() {
    }

    // After a successful login, reload the user info and the index url
    override fun loginSuccess() {
        // The dialog is closed first. Each reload is skipped when mPresenter is null.
        CustomerDialogHelper.closeDialog()
        listener.fragment.mPresenter?.getUserInfo()
        listener.fragment.mPresenter?.getindexUrl()
    }
}
