/*
 * Runs the login screen: it pre-fills the saved mobile number and password, checks what the user
 * entered, and passes the credentials to LoginContract.LoginPresenter. Both the login button and
 * the Enter key in the password field need the agreement checkbox before they call exoLogin. That
 * method validates the input, closes the keyboard, shows a loading indicator and calls the
 * presenter. The answer arrives in callBackLogin, which shows the message and closes the screen.
 * Registration goes through LoginHelper. A successful register result in onActivityResult fills
 * the fields and logs in straight away.
 */
package com.jalvinor.login.ui.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.dialog.CustomerDialogHelper
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.login.presenter.contract.LoginContract
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.login.ui.R
import com.jalvinor.ui.ui.ServiceActivity
import com.jalvinor.utils.app.InputManagerUtils
import com.jalvinor.utils.app.MatchUtils

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginContract.LoginPresenter>(), LoginContract.LoginView {

    // Set from the "TYPE" extra of a successful registration result; it stays 0 until then.
    private var mType: Int = 0

    // Every user-triggered login passes through this gate. When the box is unticked it shows a
    // short toast asking for agreement and returns false, so no login starts.
    fun isCheBox(): Boolean {
        if (checkbox.isChecked) return true
        else {
            Toast.makeText(this, "请同意用户隐私协议", Toast.LENGTH_SHORT).show()
            return false
        }
    }

    override fun initContentView(): Int {
        return R.layout.activity_login
    }

    // Pre-filling from LoginSharedPreference lets a returning user log in without retyping.
    override fun initData() {
        logoView.setImageResource(GlobalConfig.appLogoID)
        nameView.text = GlobalConfig.appName
        userTextView.setText(LoginSharedPreference.loginMobile)
        passwordEditText.setText(LoginSharedPreference.loginPassword)
    }

    // The presenter is built with this activity as its view; exoLogin reaches it later through
    // mPresenter.
    override fun initPresenter(): LoginContract.LoginPresenter? {
        return LoginContract.LoginPresenter(this)
    }

    override fun initViews() {
        // A "Type" extra of 1, which newInstance can pass, opens registration as soon as the views
        // are set up. Any other value, or no extra, leaves the login form showing.
        if (intent.getIntExtra("Type", 0) == 1) {
            LoginHelper.instances.register(this)
        }
        registerButton.setOnClickListener {
            LoginHelper.instances.register(this)
        }
        forgotPasswordButton.setOnClickListener {
            LoginHelper.instances.findPassword(this@LoginActivity)
        }
        user_yinsi.setOnClickListener {
            var intent = Intent(this@LoginActivity, YinsiActivity::class.java)
            startActivity(intent)
        }
        user_xieyi.setOnClickListener {
            var intent = Intent(this@LoginActivity, ServiceActivity::class.java)
            startActivity(intent)
        }
        loginButton.setOnClickListener {
            if (isCheBox())
                exoLogin()
        }
        // Only ACTION_DOWN is handled, so one Enter press starts one login and not a second on key
        // release. Returning false leaves the key event unconsumed.
        passwordEditText.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            if (event!!.action == KeyEvent.ACTION_DOWN)
                if (keyCode == KeyEvent.KEYCODE_ENTER && isCheBox())
                    exoLogin()
            false
        }
        closeView.setOnClickListener {
            finish()
        }
    }

    // Inputs are trimmed, so a value of only spaces counts as empty. Checks run in order and stop
    // at the first failure: an empty mobile shows only the no-phone message, even if the password
    // is also empty.
    private fun exoLogin() {
        val mobile = userTextView.text.toString().trim()
        val password = passwordEditText.text.toString().trim()
        if (TextUtils.isEmpty(mobile)) {
            showMsg(getString(R.string.login_error_no_phone))
            return
        }
        if (!MatchUtils.isMoble(mobile)) {// 手机号码的验证
            showMsg(getString(R.string.login_error_format_phone))
            return
        }
        if (TextUtils.isEmpty(password)) {
            showMsg(getString(R.string.login_error_no_password))
            return
        }
        // The keyboard closes and loading shows before the request; callBackLogin later hides the
        // loading indicator.
        InputManagerUtils.closeKeybord(passwordEditText, this)
        showLoading(getString(R.string.login_loading))
        mPresenter?.login(mobile, password)
    }

    // Whatever message arrives, the screen shows it, hides loading and finishes.
    override fun callBackLogin(msg: String?) {
        showMsg(msg)
        hideLoading()
        finish()
    }

    // Tapping caiButton turns the dialog into its reward state: it sets the title, shows the
    // content and makeButton, and hides caiButton. makeButton then finishes the activity.
    private fun showHBDilog() {
        var v = View.inflate(this, R.layout.dialog_login_layout2, null)
        v.findViewById<ImageView>(R.id.caiButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var tv = v.findViewById<TextView>(R.id.msgTitle)
                tv.text = "恭喜你获得奖励"
                var tv2 = v.findViewById<TextView>(R.id.contentView)
                tv2.visibility = View.VISIBLE
                var iv = v.findViewById<ImageView>(R.id.caiButton)
                iv.visibility = View.GONE
                var bt = v.findViewById<TextView>(R.id.makeButton)
                bt.visibility = View.VISIBLE
            }

        })
        v.findViewById<TextView>(R.id.makeButton).setOnClickListener {
            finish()
        }
        CustomerDialogHelper.showDialog(this, v, false)
    }

    companion object {

        /**
         * The type travels as the "Type" extra that initViews reads.
         */
        fun newInstance(context: Context, type: Int) {
            var intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("Type", type)
            context.startActivity(intent)
        }
    }

    // Acts only on a RESULT_OK reply to REGISTER_CODE that carries data. It copies the returned
    // mobile and password into the fields, then logs in at once, still going through exoLogin's
    // validation.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) return
        if (requestCode == RegisterActivity.REGISTER_CODE && Activity.RESULT_OK == resultCode) {
            userTextView.setText(data.getStringExtra("MOBILE"))
            passwordEditText.setText(data.getStringExtra("PASSWORD"))
            mType = data.getIntExtra("TYPE", 0)
            exoLogin()
        }
    }
}
