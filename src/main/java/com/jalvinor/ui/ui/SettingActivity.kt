/*
 * Runs the settings screen on an MVP pair: user actions go to SettingContract.SettingPresenter,
 * and results come back through the callBack methods that this view implements. On start the
 * presenter is asked for the cache size and version, which fill two text views. Clearing the cache
 * and logging out each need confirmation in a dialog first, and logout ends with a login check.
 * When the activity is destroyed while logged out, MainActivity is started.
 */
package com.jalvinor.ui.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.presenter.constract.SettingContract
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import com.jalvinor.utils.app.ActivityUtils
import com.jalvinor.version.VersionHelper

class SettingActivity: BaseActivity<SettingContract.SettingPresenter>(), SettingContract.SettingView {


    override fun initContentView() = R.layout.activity_setting

    override fun initViews() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToorBar(toolbar)

        findViewById<Button>(R.id.logoutButton).setOnClickListener {

            showLogoutDialog()

        }

        findViewById<LinearLayout>(R.id.versionLayout).setOnClickListener {

            checkUpdata()

        }

        findViewById<LinearLayout>(R.id.cacheLayout).setOnClickListener {

            showClearCacheDialog()

        }

        findViewById<LinearLayout>(R.id.findPasswodLayout).setOnClickListener {

            LoginHelper.instances.findPassword(this)

        }

        findViewById<LinearLayout>(R.id.feedBaclayout).setOnClickListener {

            FeedBackActivity.newInstance(this)

        }

        findViewById<LinearLayout>(R.id.ystklayout).setOnClickListener {

            ServiceActivity.newInstance(this)

        }


    }

    /**
     * Binds this view to a new presenter; every later call goes through mPresenter with a null
     * check, so a null presenter makes those actions no-ops.
     */
    override fun initPresenter(): SettingContract.SettingPresenter? {

        return SettingContract.SettingPresenter(this)

    }

    override fun initData() {

        mPresenter?.initCache(this)
        mPresenter?.getVersion(this)

    }

    private fun checkUpdata() {

        // Only noUpdata and exitApp act: an up-to-date result shows the version_new message and
        // exitApp calls ActivityUtils.exit(); the other callbacks are ignored.
        VersionHelper.checkUpdtatVersion(this, object : VersionHelper.VersionCallback {

            override fun exchangeNet() {
            }

            override fun cancleUpdata() {
            }

            override fun noUpdata() {

                showMsg(getString(R.string.version_new))

            }

            override fun IntentsData(url: String?, type: Int, jump_num: Int) {
            }

            override fun exitApp() {

                ActivityUtils.exit()

            }

        })

    }

    private fun showClearCacheDialog() {

        DialogHelper.showDialog(this, "", getString(R.string.setting_clear_cacher),
                getString(R.string.dialog_positive),
                getString(R.string.dialog_cancle),
                true, object : DialogCallBack {
            override fun cancle() {
            }

            // Only the positive choice clears the cache; this@SettingActivity is needed because
            // inside the object expression plain this is the DialogCallBack.
            override fun onNext() {

                mPresenter?.clearCache(this@SettingActivity)

            }

        })

    }

    override fun callBackCache(cache: String) {

        val cacheView = findViewById<TextView>(R.id.cacheView)
        cacheView.setText(cache)

    }

    /**
     * Receives the version text requested in initData and shows it as given.
     */
    override fun callBackVersion(versions: String) {

        val versionView = findViewById<TextView>(R.id.versionTextView)
        versionView.setText(versions)

    }

    private fun showLogoutDialog() {

        DialogHelper.showDialog(this, "", getString(R.string.logout_dialog_hint),
                getString(R.string.dialog_positive),
                getString(R.string.dialog_cancle),
                true, object : DialogCallBack {
            override fun cancle() {
            }

            override fun onNext() {

                mPresenter?.doLogout()

            }

        })

    }

    /**
     * Shows the presenter's logout message before handing control to LoginHelper's login check.
     */
    override fun callBackLogout(msg: String?) {

        showMsg(msg)
        LoginHelper.instances.isLogin(this)

    }

    companion object {

        fun newInstance(context: Context) {

            context.startActivity(Intent(context, SettingActivity::class.java))

        }

    }

    /**
     * Both branches call super.onDestroy(); when isLogin() is false, MainActivity is launched
     * first, so leaving settings while logged out opens the main screen.
     */
    override fun onDestroy() {

        if (LoginHelper.instances.isLogin()) super.onDestroy()
        else {

            MainActivity.newInstance(this)
            super.onDestroy()

        }

    }

}
