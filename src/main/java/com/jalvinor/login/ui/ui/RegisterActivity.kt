/*
 * Runs one form for two flows, registration and password reset, chosen by the TYPE extra. Both
 * flows validate the phone number before asking the presenter for an SMS code or submitting. The
 * presenter drives the resend countdown and reports success through callBackfinish, which hands
 * the result back to the caller of newInstance.
 */
package com.jalvinor.login.ui.ui

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.jalvinor.base.BaseActivity
import com.jalvinor.login.presenter.contract.RegisterContract
import com.jalvinor.login.ui.R
import com.jalvinor.utils.app.InputManagerUtils
import com.jalvinor.utils.app.MatchUtils
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 注册 / 找回密码
 */
class RegisterActivity : BaseActivity<RegisterContract.RegisterPresenter>(), RegisterContract.RegisterView {

    private var mType = REGISTER_TYPE

    override fun initContentView(): Int = R.layout.activity_register

    override fun initPresenter(): RegisterContract.RegisterPresenter? = RegisterContract.RegisterPresenter(this)

    override fun initViews() {
        // Any TYPE other than REGISTER_TYPE is treated as password reset by every branch below.
        mType = intent.getIntExtra("TYPE", REGISTER_TYPE)
        toolbar.title = if (mType == REGISTER_TYPE) "注册" else "找回密码"
        initToorBar(toolbar)
        submitButton.text = if (mType == REGISTER_TYPE) "注册" else "重置密码"
        codeButton.setOnClickListener {
            val mobile = mobileEditText.text.toString().trim()
            if (checkMobile(mobile)) mPresenter?.requestMobileCode(mobile, mType)
        }
        submitButton.setOnClickListener { submit() }
    }

    override fun initData() {
    }

    // Returns false after toasting the reason, checking an empty number first and then one that
    // fails MatchUtils.isMoble.
    private fun checkMobile(mobile: String): Boolean {
        if (TextUtils.isEmpty(mobile)) {
            showMsg(getString(R.string.login_error_no_phone))
            return false
        }
        if (!MatchUtils.isMoble(mobile)) {
            showMsg(getString(R.string.login_error_format_phone))
            return false
        }
        return true
    }

    // Checks run in the order phone, code, password and stop at the first failure with a single
    // toast. For example, a valid phone with an empty code shows the code prompt and sends
    // nothing; only when all three pass is the keyboard closed and the request made.
    private fun submit() {
        val mobile = mobileEditText.text.toString().trim()
        val code = codeEditText.text.toString().trim()
        val password = passwordEditText.text.toString().trim()
        if (!checkMobile(mobile)) return
        if (TextUtils.isEmpty(code)) {
            showMsg("请输入验证码")
            return
        }
        if (TextUtils.isEmpty(password)) {
            showMsg(getString(R.string.login_error_no_password))
            return
        }
        InputManagerUtils.closeKeybord(passwordEditText, this)
        if (mType == REGISTER_TYPE) mPresenter?.doRegister(mobile, code, password, "0")
        else mPresenter?.resetPassword(mobile, code, password)
    }

    override fun callBackfinish() {
        showMsg(if (mType == REGISTER_TYPE) "注册成功" else "密码已重置")
        // The result Intent carries MOBILE, PASSWORD and TYPE, read back from the fields as
        // trimmed text.
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("MOBILE", mobileEditText.text.toString().trim())
                .putExtra("PASSWORD", passwordEditText.text.toString().trim())
                .putExtra("TYPE", mType))
        finish()
    }

    override fun callBackImageCode() {
    }

    // Keeps the code button disabled while the countdown runs, with time shown as the seconds
    // left.
    override fun updataMobileCodeStatus(time: Long) {
        codeButton.isEnabled = false
        codeButton.text = "${time}秒后重发"
    }

    override fun endMobileCode() {
        codeButton.isEnabled = true
        codeButton.text = "获取验证码"
    }

    override fun onDestroy() {
        // Closes the presenter's timer before BaseActivity's own cleanup runs.
        mPresenter?.closeTimer()
        super.onDestroy()
    }

    companion object {
        const val REGISTER_TYPE = 1
        const val PASSWORD_TYPE = 2
        /**
         * Request code that newInstance passes to startActivityForResult, for the caller to match
         * in onActivityResult.
         */
        const val REGISTER_CODE = 1001

        fun newInstance(act: AppCompatActivity, type: Int) {
            act.startActivityForResult(Intent(act, RegisterActivity::class.java).putExtra("TYPE", type), REGISTER_CODE)
        }
    }
}
