/*
 * A DialogCallBack that does nothing on onNext or cancle.
 */
package com.jalvinor.ui.ui.fragment

import com.jalvinor.base.dialog.DialogCallBack

class SignDialogCallBack internal constructor() : DialogCallBack {
    override fun onNext() {
    }

    override fun cancle() {
    }
}
