/*
 * Drives the login screen through attempt, which fills both fields and the agreement box, taps
 * login and returns the toast shown at that moment. One test signs in and checks that the server
 * maps the saved token to user 1001. The other walks the local refusals, each read straight from
 * attempt, and then a wrong password that only the server refuses.
 */
package com.jalvinor.ui

import android.view.KeyEvent
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.server.StandInServer
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {

    private fun LoginActivity.attempt(mobile: String, password: String, agreed: Boolean = true): String? {
        userTextView.setText(mobile)
        passwordEditText.setText(password)
        checkbox.isChecked = agreed
        loginButton.performClick()
        return toast()
    }

    @Test
    fun registeredUserGetsIn() {
        val login = start(LoginActivity::class.java)
        login.attempt("13800000001", "123456")
        waitFor("the sign-in") { login.isFinishing }
        assertEquals("登录成功", toast())
        assertEquals(1001, StandInServer.tokens[GlobalConfig.login_ToKen])
    }

    @Test
    fun refusalsKeepTheScreenWithTheirMessages() {
        val login = start(LoginActivity::class.java)
        assertEquals("请同意用户隐私协议", login.attempt("13800000001", "123456", false))
        // Reset so the check below can only see a toast raised by the enter key, not the one left
        // by the previous attempt.
        ShadowToast.reset()
        login.passwordEditText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals("请同意用户隐私协议", toast())
        assertEquals(login.getString(R.string.login_error_no_phone), login.attempt("", "123456"))
        assertEquals(login.getString(R.string.login_error_format_phone), login.attempt("2380000000", "123456"))
        assertEquals(login.getString(R.string.login_error_no_password), login.attempt("13800000001", " "))
        login.attempt("13800000001", "654321")
        // This refusal comes back later from the server, so it is waited for rather than taken
        // from attempt's return value.
        waitFor("the server's refusal") { toast() == "手机号或密码错误" }
        assertFalse(login.isFinishing)
        assertTrue(GlobalConfig.login_ToKen.isEmpty())
    }
}
