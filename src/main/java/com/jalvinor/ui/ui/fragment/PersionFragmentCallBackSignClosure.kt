package com.jalvinor.ui.ui.fragment

import com.jalvinor.base.dialog.DialogCallBack

class PersionFragmentCallBackSignClosure internal constructor() : DialogCallBack {
    override fun onNext() {
    }

    override fun cancle() {
    }
}
