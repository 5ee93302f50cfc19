/*
 * Covers what the app does on three kinds of server answer: a banned account, an ended session and
 * an unreachable address. personalCentreOpens taps the centre tab on the main screen and polls the
 * started intents until one for the wanted screen appears. The After method puts back the base URL
 * and the API service after every test, because the network test changes both globally.
 */
package com.jalvinor.ui

import android.content.Intent
import android.widget.TextView
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.server.StandInServer
import com.jalvinor.ui.ui.SealTitleActivity
import com.jalvinor.utils.data.SharePreferenceUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class ServerEventsTest : AppTest() {

    @After
    fun restoreTheServerUrl() {
        GlobalConfig.BASE_URL = RuntimeEnvironment.getApplication().getString(R.string.base_url)
        ApiManager.cutApiService(GlobalConfig.BASE_URL)
    }

    /** Opens the personal centre, whose requests are the user's own, and returns the screen the answers open. */
    private fun personalCentreOpens(cls: Class<*>): Intent {
        val main = start(MainActivity::class.java)
        waitFor("the pages") { main.mViewPager.adapter != null }
        main.persionView.performClick()
        var next: Intent? = null
        // Intents for other screens are passed over by polling until the class name matches.
        waitFor(cls.simpleName) { next = opened(main); next?.component?.className == cls.name }
        return next!!
    }

    @Test
    fun bannedAccountOpensTheSealNotice() {
        signIn("13800000003", "111111")
        val seal = start(SealTitleActivity::class.java, personalCentreOpens(SealTitleActivity::class.java))
        assertEquals("账号违规已被封禁", seal.findViewById<TextView>(R.id.titleView).text.toString())
    }

    @Test
    fun endedSessionSignsOutAndOpensTheLogin() {
        signIn()
        // Clearing the server's tokens makes the token the app still holds unknown to the server.
        StandInServer.tokens.clear()
        personalCentreOpens(LoginActivity::class.java)
        assertEquals("", GlobalConfig.login_ToKen)
        assertEquals("", LoginSharedPreference.getLoginToken())
    }

    @Test
    fun networkErrorSwitchesToTheBackupUrl() {
        // An address on port 1 of the loopback gives the network error that makes the app switch
        // to BASE_URL_2.
        GlobalConfig.BASE_URL = "http://127.0.0.1:1/"
        ApiManager.cutApiService(GlobalConfig.BASE_URL)
        val main = start(MainActivity::class.java)
        waitFor("the switch") { SharePreferenceUtils.get(main, "URL", "") == GlobalConfig.BASE_URL_2 }
        assertEquals(GlobalConfig.BASE_URL_2, GlobalConfig.BASE_URL)
        assertEquals(200, ApiManager.audit().blockingFirst().status)
    }
}
