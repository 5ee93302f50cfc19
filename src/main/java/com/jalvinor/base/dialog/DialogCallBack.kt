package com.jalvinor.base.dialog

/**
 * Two-method callback interface that DialogHelper hands to BaseDialogFragment.show.
 */
interface DialogCallBack {
    fun onNext()
    fun cancle()
}
