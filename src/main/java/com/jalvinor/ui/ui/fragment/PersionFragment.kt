/*
 * Personal centre page built on three presenters: the base presenter loads the link grid, the
 * notice and the user info, SignPresenter signs in, and UserPresenter checks and starts account
 * binding. Presenters answer through the view callbacks below, which fill the text views. Every
 * action except settings goes through onLogin, which shows a login prompt when no one is logged
 * in. Each time the page becomes visible, visiable either prompts for login or refreshes user info
 * and binding state.
 */
package com.jalvinor.ui.ui.fragment

import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View
import com.jalvinor.base.BaseFragment
import com.jalvinor.base.dialog.CustomerDialogHelper
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.base.utils.GlideUtils
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.presenter.constract.PersionContract
import com.jalvinor.presenter.constract.SignContract
import com.jalvinor.presenter.constract.UserContract
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.presenter.modle.SignModle
import com.jalvinor.presenter.modle.TitleModle
import com.jalvinor.presenter.modle.UserInfoModile
import com.jalvinor.ui.MainActivity
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.UserHelper
import com.jalvinor.ui.ui.BindWcActivity
import com.jalvinor.ui.ui.CenterActivity
import com.jalvinor.ui.ui.ColloctListActivity
import com.jalvinor.ui.ui.Seniority2Activity
import com.jalvinor.ui.ui.SettingActivity
import com.jalvinor.ui.ui.WithDrawActivity
import com.jalvinor.ui.ui.adapter.IndexUrlAdapter
import com.jalvinor.utils.app.StatusBarUtils
import kotlinx.android.synthetic.main.dialog_persion_login.view.*
import kotlinx.android.synthetic.main.fragment_persion.*

/**
 * 个人中心
 */
class PersionFragment : BaseFragment<PersionContract.PersionPresenter>(), PersionContract.PersionView,
        SignContract.SignView, UserContract.UserView {

    // Set in initView, which the base runs before it ever calls visiable, so visiable can use both
    // presenters.
    private lateinit var signPresenter: SignContract.SignPresenter
    private lateinit var userPresenter: UserContract.UserPresenter
    // Created with the fragment, so it outlives view recreation and is reattached in initView.
    private val urlAdapter = IndexUrlAdapter()

    companion object {
        fun newInstance(): PersionFragment = PersionFragment()
    }

    override fun initContentView(): Int = R.layout.fragment_persion

    // The base stores this in mPresenter before initView runs.
    override fun initPresenter(): PersionContract.PersionPresenter? = PersionContract.PersionPresenter(this)

    override fun initView(view: View) {
        signPresenter = SignContract.SignPresenter(this)
        userPresenter = UserContract.UserPresenter(this)
        urlRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        urlRecyclerView.adapter = urlAdapter
        // Settings is the only entry reachable without login.
        settingView.setOnClickListener { SettingActivity.newInstance(activity!!) }
        onLogin(signButton) { signPresenter.sign() }
        onLogin(withDrawView) { WithDrawActivity.newInstance(activity!!) }
        onLogin(seniorityView) { Seniority2Activity.newInstance(activity) }
        onLogin(collectView) { ColloctListActivity.newInstance(activity) }
        onLogin(bindWcView) { userPresenter.doBindWc() }
        onLogin(centerView) {
            // Non-null here because the base sets it in onViewCreated. The four type fields and
            // four messages go to CenterActivity in this order, and ActivityCentreTest shows the
            // types deciding which activities are listed and the messages appearing as their
            // subtitles.
            val p = mPresenter!!
            CenterActivity.newInstance(activity!!, p.activity_type, p.progress_type, p.transmit_type,
                    p.pachira_macrocarpa_type, p.activity_msg, p.progress_msg, p.transmit_msg, p.pachira_msg)
        }
        // replace rather than add, so running initView again after view recreation leaves one
        // child in revenueLayout.
        childFragmentManager.beginTransaction().replace(R.id.revenueLayout, RevenueDetailFragment2.newInstance()).commit()
    }

    override fun initData() {
        // Runs once per view; data that needs login is loaded in visiable instead.
        mPresenter?.getindexUrl()
        mPresenter?.inform()
    }

    override fun visiable() {
        StatusBarUtils.setLightMode(activity!!)
        (activity as? MainActivity)?.imageView?.visibility = View.GONE
        // Not logged in: the prompt shows on every visit and no user data is requested.
        if (!LoginHelper.instances.isLogin()) {
            showLogin()
            return
        }
        mPresenter?.getUserInfo()
        userPresenter.getBindWC()
    }

    /**
     * 未登录时先弹出登录提示
     */
    private fun onLogin(view: View, action: () -> Unit) {
        // Login is checked at click time, so after a later login the same listener runs the
        // action.
        view.setOnClickListener { if (LoginHelper.instances.isLogin()) action() else showLogin() }
    }

    private fun showLogin() {
        val view = View.inflate(activity, R.layout.dialog_persion_login, null)
        view.cancleView.setOnClickListener(CancelLoginClickListener)
        view.loginView.setOnClickListener(LoginClickListener(this))
        CustomerDialogHelper.showDialog(activity!!, view)
    }

    override fun showUser(phone: String?, userNick: String?, userId: String, master: String, header: String?,
                          balance: String, totalEarning: String, dayEarning: String, count_invite: String,
                          pt_money: String, msg1: String?, msg2: String?, msg3: String?, describe_fc: String?) {
        UserHelper.instances.mUserID = userId
        // Only a null nick falls back to the phone, while the label below also falls back on an
        // empty nick: nick "" gives a stored name of "" but shows the phone.
        UserHelper.instances.mUserName = userNick ?: phone
        UserHelper.instances.mUserHeader = header
        GlideUtils.loadCircleImage(activity, header, headerView)
        nickView.text = if (TextUtils.isEmpty(userNick)) phone else userNick
        userIdView.text = "ID:$userId"
        masterView.text = master
        // Each figure is the value on the first line and its label on the second.
        balanceView.text = "$balance\n余额"
        totalView.text = "$totalEarning\n累计收益"
        dayView.text = "$dayEarning\n今日收益"
        inviteView.text = "$count_invite\n徒弟"
        ptMoneyView.text = "$pt_money\n平台奖励"
        // Null and empty messages are dropped and the rest joined by newlines; msg1 "a", msg2
        // null, msg3 "", describe_fc "b" gives "a\nb", and all empty gives "", which hides the
        // view.
        val describe = listOf(msg1, msg2, msg3, describe_fc).filter { !TextUtils.isEmpty(it) }.joinToString("\n")
        describeView.text = describe
        describeView.visibility = if (describe.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showAnnouncementDialog(modle: TitleModle?) {
        // No dialog for a missing model or empty content.
        if (modle == null || TextUtils.isEmpty(modle.content)) return
        DialogHelper.showDialog(activity, modle.title, modle.content, "知道了", "", true, null)
    }

    override fun callBackSign(key: String?) {
        DialogHelper.showDialog(activity, "签到成功", key, "确定", "", true, SignDialogCallBack())
        // User info is fetched again after signing, so the shown figures are refreshed.
        mPresenter?.getUserInfo()
    }

    override fun callSignFail(key: String?) {
        showMsg(key)
    }

    override fun showSignData(modle: SignModle) {
    }

    override fun callBacInform(key: String?) {
        informView.text = key
        // A marquee TextView scrolls only while selected.
        informView.isSelected = true
        // Null or empty notice hides the bar.
        informView.visibility = if (TextUtils.isEmpty(key)) View.GONE else View.VISIBLE
    }

    override fun callBackUrl(modle: AdConfigModle?) {
        urlAdapter.setNewData(modle?.list)
    }

    override fun showData(bean: UserInfoModile.DataBean?) {
    }

    override fun callBackBindWc(bindStatus: Boolean) {
        // Already bound hides the bind entry; unbound shows it.
        bindWcView.visibility = if (bindStatus) View.GONE else View.VISIBLE
    }

    override fun gotoBindWC(msg: String?, url: String?, content: String?) {
        showMsg(msg)
        // The message is shown first, then the bind screen opens with the url and content the
        // presenter passed.
        BindWcActivity.newInstance(activity!!, url, content)
    }
}
