/*
 * Runs the register screen in its two modes: opened from the login screen's register button or
 * from its forgot-password button. Either way, the run must end with the login signed in as the
 * account just written on the server. throughRegisterScreen carries the whole round trip. signedIn
 * looks up the user whose id the server holds for the current login token.
 */
package com.jalvinor.ui

import android.app.Activity
import android.view.View
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.login.ui.ui.RegisterActivity
import com.jalvinor.server.StandInServer
import com.jalvinor.server.int
import com.jalvinor.server.str
import com.jalvinor.server.users
import kotlinx.android.synthetic.main.activity_login.forgotPasswordButton
import kotlinx.android.synthetic.main.activity_login.registerButton
import kotlinx.android.synthetic.main.activity_register.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RegisterTest : AppTest() {

    /** Opens the register screen from [button], gets the code, submits, and hands the result back to the login. */
    private fun throughRegisterScreen(login: LoginActivity, button: View, mobile: String, password: String): RegisterActivity {
        button.performClick()
        // The intent the button started is kept, because the register result is delivered back
        // against this same request.
        val request = opened(login)!!
        val reg = start(RegisterActivity::class.java, request)
        reg.mobileEditText.setText(mobile)
        reg.codeButton.performClick()
        // The test treats a disabled code button as the sign that the code request was taken.
        waitFor("the code") { !reg.codeButton.isEnabled }
        reg.codeEditText.setText("246810")
        reg.passwordEditText.setText(password)
        reg.submitButton.performClick()
        waitFor("the answer") { reg.isFinishing }
        // Under Robolectric the register screen's result intent is handed to the login by hand
        // through receiveResult. The sign-in that the login performs in response is then awaited.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(reg).resultIntent)
        waitFor("the sign-in") { GlobalConfig.login_ToKen.isNotEmpty() }
        return reg
    }

    private fun signedIn() = users.first { it.int("user_id") == StandInServer.tokens[GlobalConfig.login_ToKen] }

    @Test
    fun registerThenSignInWithTheNewAccount() {
        val login = start(LoginActivity::class.java)
        val reg = throughRegisterScreen(login, login.registerButton, "13900000009", "abcdef")
        assertEquals("注册", reg.toolbar.title.toString())
        assertEquals("13900000009", signedIn().str("mobile"))
        assertEquals("abcdef", signedIn().str("password"))
    }

    @Test
    fun resetThePasswordThenSignInWithIt() {
        val login = start(LoginActivity::class.java)
        val reg = throughRegisterScreen(login, login.forgotPasswordButton, "13800000001", "abc123")
        assertEquals("找回密码", reg.toolbar.title.toString())
        assertEquals(1001, signedIn().int("user_id"))
        assertEquals("abc123", signedIn().str("password"))
    }
}
