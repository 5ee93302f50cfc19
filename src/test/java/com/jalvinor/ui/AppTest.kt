package com.jalvinor.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.server.StandInServer
import kotlinx.android.synthetic.main.activity_login.*
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Base of the tests: the real app under Robolectric, against the server stand-in put back to its seed before each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Resets the seed before each test so changes a test makes to users do not reach the next one.
     */
    @Before
    fun resetServer() = StandInServer.reset()

    /** Runs the main looper while the app's requests come back, until [done] holds; fails after 10 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        // The limit is 10 s of wall time.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // idleFor advances the main looper. The sleep gives background request threads time to
            // deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * setup() runs create, start and resume, so the screen is shown.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(cls, intent).setup().get()

    /** Signs the seed user in through the login screen, as a person would. */
    fun signIn(mobile: String = "13800000001", password: String = "123456") {
        val login = start(LoginActivity::class.java)
        login.userTextView.setText(mobile)
        login.passwordEditText.setText(password)
        login.checkbox.isChecked = true
        login.loginButton.performClick()
        // Done once the login answer has set the token.
        waitFor("sign-in") { GlobalConfig.login_ToKen.isNotEmpty() }
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Reading takes the intent off the queue. A second call returns the next one, or null.
     */
    fun opened(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /** The texts of the shown views under [v], in order. */
    fun texts(v: View): List<String> = when {
        // Hidden views add nothing, nor do their children, so only on-screen text is listed.
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
