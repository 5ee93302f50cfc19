/*
 * On click, runs LoginHelper's login check for the fragment's activity with a ShowLoginCallBack
 * wrapping this listener.
 */
package com.jalvinor.ui.ui.fragment

import android.view.View
import com.jalvinor.login.ui.LoginHelper

internal class LoginClickListener(val fragment: PersionFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        LoginHelper.instances.isLogin(fragment.activity!!,
                1, ShowLoginCallBack(this))
    }
}
