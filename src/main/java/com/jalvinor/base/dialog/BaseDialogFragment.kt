/*
 * Alert dialog whose title, message, button labels and cancelability come from the arguments
 * Bundle built by getBudle. show stores the callback, retains the instance and adds the fragment
 * under a fixed tag. The positive button calls onNext, and the negative button, which exists only
 * for a non-empty label, calls cancle.
 */
package com.jalvinor.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.text.TextUtils

/**
 * 提示对话框, 按钮回调 DialogCallBack (negative 为空时不显示取消按钮)
 */
class BaseDialogFragment : DialogFragment() {

    private var mCallBack: DialogCallBack? = null

    companion object {
        /**
         * The keys written here must match the ones onCreateDialog reads back.
         */
        fun getBudle(title: String?, msg: String?, positive: String?, negative: String?, cancelable: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putString("MSG", msg)
            bundle.putString("POSITIVE", positive)
            bundle.putString("NEGATIVE", negative)
            bundle.putBoolean("CANCELABLE", cancelable)
            return bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was shown without a getBudle bundle set as its arguments.
        val args = arguments!!
        isCancelable = args.getBoolean("CANCELABLE")
        val builder = AlertDialog.Builder(activity!!)
                .setTitle(args.getString("TITLE"))
                .setMessage(args.getString("MSG"))
                .setPositiveButton(args.getString("POSITIVE")) { _, _ -> mCallBack?.onNext() }
        val negative = args.getString("NEGATIVE")
        // A null or empty negative label gives a single-button dialog, for example negative ""
        // shows only the positive button.
        if (!TextUtils.isEmpty(negative)) builder.setNegativeButton(negative) { _, _ -> mCallBack?.cancle() }
        return builder.create()
    }

    override fun onDestroyView() {
        // 保留的对话框在重建时不要因旧 Dialog 的关闭而移除自己
        if (retainInstance) dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    fun show(context: Context?, callBack: DialogCallBack?) {
        mCallBack = callBack
        // 旋转等重建时保留实例, 按钮回调不丢失
        retainInstance = true
        // The context must be a FragmentActivity, otherwise the cast throws before anything is
        // shown.
        show((context as FragmentActivity).supportFragmentManager, "BaseDialogFragment")
    }
}
