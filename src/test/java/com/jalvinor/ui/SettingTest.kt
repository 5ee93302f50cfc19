/*
 * Checks the settings screen: cache size and clearing, the shown version, the terms screen, an
 * update that downloads a package and starts the installer, and logout. dialogTexts and positive
 * come from the base class and act on the dialog the screen shows. The logout test builds its own
 * activity controller so the screen can be recreated while its dialog is up.
 */
package com.jalvinor.ui

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.presenter.LoginSharedPreference
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.server.StandInServer
import com.jalvinor.ui.ui.ServiceActivity
import com.jalvinor.ui.ui.SettingActivity
import com.jalvinor.utils.data.SharePreferenceUtils
import kotlinx.android.synthetic.main.activity_setting.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SettingTest : AccountScreensTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun cacheIsMeasuredAndClearedTheVersionShownAndTheTermsOpen() {
        // 3 × 1024 × 1024 bytes is the size that the screen must report as 3.0M.
        File(app.cacheDir, "pages.bin").writeBytes(ByteArray(3 * 1024 * 1024))
        // The saved URL is also removed by clearing the cache, as the "none" default read below
        // shows.
        SharePreferenceUtils.put(app, "URL", "http://127.0.0.1:1/")
        val setting = start(SettingActivity::class.java)
        assertEquals(listOf("3.0M", "1.0"), listOf(setting.cacheView.text.toString(), setting.versionTextView.text.toString()))
        setting.cacheLayout.performClick()
        waitFor("the question") { setting.getString(R.string.setting_clear_cacher) in dialogTexts() }
        positive()
        waitFor("the clearing") { setting.cacheView.text.toString() == "0M" }
        assertTrue(app.cacheDir.listFiles()!!.isEmpty())
        assertEquals("none", SharePreferenceUtils.get(app, "URL", "none"))
        setting.ystklayout.performClick()
        val terms = start(ServiceActivity::class.java, opened(setting))
        assertTrue(setting.getString(R.string.terms_service) in texts(terms.window.decorView))
    }

    @Test
    fun newerVersionIsDownloadedAndHandedToTheInstaller() {
        val setting = start(SettingActivity::class.java)
        setting.versionLayout.performClick()
        waitFor("the update question") { dialogTexts().containsAll(listOf("1. 修复已知问题\n2. 提现到账更快", "立即更新", "取消")) }
        positive()
        var install: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in install as
        // soon as it is found.
        waitFor("the installer") { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertTrue(File(app.filesDir, "share-earn-2.apk").readText().startsWith("stand-in file share-earn-2.apk"))
        // The settings screen must close once it has handed the package to the installer.
        assertTrue(setting.isFinishing)
    }

    @Test
    fun logoutEndsTheSessionAndAsksToSignIn() {
        signIn()
        val token = GlobalConfig.login_ToKen
        // buildActivity is used instead of start so that the controller is kept for the recreate
        // call below.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val setting = screen.get()
        setting.logoutButton.performClick()
        waitFor("the question") { setting.getString(R.string.logout_dialog_hint) in dialogTexts() }
        // the screen is rotated while the question is shown: its answer still counts
        screen.recreate()
        waitFor("the question again") { ShadowDialog.getLatestDialog()?.isShowing == true }
        positive()
        waitFor("the logout") { toast() == "已退出登录" }
        assertEquals(listOf("", ""), listOf(GlobalConfig.login_ToKen, LoginSharedPreference.getLoginToken()))
        // The old token must be gone from the server's tokens, not only from the app.
        assertFalse(StandInServer.tokens.containsKey(token))
        assertEquals(LoginActivity::class.java.name, opened(setting)?.component?.className)
    }
}
