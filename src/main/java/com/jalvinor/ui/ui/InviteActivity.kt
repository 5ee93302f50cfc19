/*
 * Drives the invite screen: initData and pull-to-refresh both ask the presenter for invite data,
 * and showInvite, the InviteView callback, fills the counters, the two HTML panels and the fields
 * url, friendUrl, explain and shareBean. The click listeners set up in initViews read those
 * fields, so the share, copy and poster actions do nothing until showInvite has run at least once.
 * Other buttons open related screens, toggle the share mode kept in SharePluginConfig and in
 * preferences, or show a copy dialog that puts a random invite text plus the link on the
 * clipboard.
 */
package com.jalvinor.ui.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.View
import com.umeng.analytics.MobclickAgent
import com.jalvinor.base.BaseActivity
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.config.MobclickAgentHelper
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.base.helper.SharedPreferenceHelper
import com.jalvinor.presenter.constract.InviteContract
import com.jalvinor.presenter.modle.InviteModle
import com.jalvinor.share.constants.SharePluginConfig
import com.jalvinor.share.modle.ShareBean
import com.jalvinor.ui.R
import com.jalvinor.ui.helper.ArticleShareHelper
import kotlinx.android.synthetic.main.activity_invite.*
import kotlin.random.Random

class InviteActivity : BaseActivity<InviteContract.InvitePresenter>(), InviteContract.InviteView, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Opens the screen from any Context with a plain Intent that carries no extras, since all
         * content is fetched in initData.
         */
        fun newInstance(context: Context) {
            val intent = Intent(context, InviteActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initContentView(): Int {
        return R.layout.activity_invite
    }

    override fun initViews() {
        initToorBar(toolbar)
        swiperefreshlayout.setOnRefreshListener(this)
        swiperefreshlayout.setColorSchemeResources(R.color.colorAccent)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background.alpha = 0 // 设置填充透明度 范围：0-255
        webView2.setBackgroundColor(Color.TRANSPARENT)
        webView2.background.alpha = 0 // 设置填充透明度 范围：0-255
        // Toggles the visibility of the first web panel; the label shows the action the next tap
        // will perform, so a selected view means the panel is hidden.
        invite_expand_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (invite_expand_view.isSelected) {
                    invite_expand_view.isSelected = false
                    invite_expand_view.text = "点击收起"
                    webView.visibility = View.VISIBLE
                } else {
                    invite_expand_view.isSelected = true
                    invite_expand_view.text = "点击展开"
                    webView.visibility = View.GONE
                }
            }
        })
        copyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Returns early until showInvite has supplied both a share bean and a link,
                // because the copied text is built from url.
                if (shareBean == null || TextUtils.isEmpty(url)) {
                    return
                }
                showCopyDialog()
            }
        })
        wcShareLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MobclickAgent.onEvent(this@InviteActivity, MobclickAgentHelper.type_6.toString())
                // The analytics event is sent before the guard, so taps made before data arrives
                // are still counted.
                if (shareBean == null || TextUtils.isEmpty(url)) {
                    return
                }
                // Chat sharing uses url with mode 1, while the moments button below uses friendUrl
                // with mode 2; the same shareBean object is changed in place by both buttons.
                shareBean?.shareLink = url
                shareBean?.platform = "wechat_friend"
                ArticleShareHelper.instance.initShareQunTail(this@InviteActivity, 1, shareBean!!)
            }
        })
        wcfriendLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MobclickAgent.onEvent(this@InviteActivity, MobclickAgentHelper.type_7.toString())
                if (shareBean == null || TextUtils.isEmpty(friendUrl)) {
                    return
                }
                shareBean?.shareLink = friendUrl
                shareBean?.platform = "wechat_moments"
                ArticleShareHelper.instance.initShareQunTail(this@InviteActivity, 2, shareBean!!)
            }
        })
        posterView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Needs only url, so a poster can open even when shareBean is still null; explain
                // may be null here.
                if (TextUtils.isEmpty(url)) {
                    return
                }
                InviteFaceActivity.newInstance(this@InviteActivity, url!!, explain)
            }
        })
        apprenticeListView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ApprenticeListActivity.newInstance(this@InviteActivity)
            }
        })
        moneyLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                WalletActivity.newInstance(this@InviteActivity)
            }
        })
        first_user_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the binding screen only when no first user id is known; once one is set,
                // tapping does nothing.
                if (TextUtils.isEmpty(first_user_id)) {
                    TeacherActivity.newInstance(this@InviteActivity)
                }
            }
        })
        descriptionView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MobclickAgent.onEvent(this@InviteActivity, MobclickAgentHelper.type_10.toString())
                ProblemActivity.newInstance(this@InviteActivity, 2)
            }
        })
        shareTypeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Any stored value other than 2, including an unset default, becomes 2, and a 2
                // becomes 1; the new value is saved to preferences as well, so the choice
                // persists.
                when (SharePluginConfig.shareType) {
                    2 -> {
                        SharePluginConfig.shareType = 1
                        SharedPreferenceHelper.setShareType(this@InviteActivity, 1)
                    }
                    else -> {
                        SharePluginConfig.shareType = 2
                        SharedPreferenceHelper.setShareType(this@InviteActivity, 2)
                    }
                }
                showMsg("切换成功！请重新分享")
            }
        })
    }

    private fun showCopyDialog() {
        val strs = resources.getStringArray(R.array.invite_copy)
        // nextInt(3) yields 0, 1 or 2, so only the first three entries of the string array are
        // ever used and the array must hold at least three; the bracketed name in the text is
        // replaced with the configured app name.
        val msg = strs[Random.nextInt(3)].replace("【达中APP】", "【${GlobalConfig.appName}】")
        DialogHelper.showDialog(this, getString(R.string.invite_copy), msg, "复制", getString(R.string.dialog_cancle)
                , false, object : DialogCallBack {
            override fun onNext() {
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clipboard gets the text and the link joined by a semicolon, e.g. "msg;link".
                clip.text = msg + ";" + url
                showMsg(getString(R.string.copy_success))
            }

            override fun cancle() {
            }
        })
    }

    override fun initPresenter(): InviteContract.InvitePresenter? {
        return InviteContract.InvitePresenter(this)
    }

    override fun initData() {
        mPresenter?.invite()
    }

    /**
     * Filled by showInvite and read by the click listeners; null before the first response
     * arrives.
     */
    private var url: String? = null
    private var friendUrl: String? = null
    private var explain: String? = null
    private var shareBean: ShareBean? = null
    override fun showInvite(modle: InviteModle) {
        // Stops the refresh spinner, whether this call came from the first load or from a swipe.
        swiperefreshlayout.isRefreshing = false
        invite_1_view.text = modle.first_num.toString()
        invite_2_view.text = modle.second_num.toString()
        // Empty or null counts from the model are shown as "0" instead of a blank field.
        invite_3_view.text = if (TextUtils.isEmpty(modle.count_all)) "0" else modle.count_all
        invite_4_view.text = if (TextUtils.isEmpty(modle.today_count)) "0" else modle.today_count
        invite_5_view.text = if (TextUtils.isEmpty(modle.yesterday_count)) "0" else modle.yesterday_count
        first_user_id = modle.first_user_id
        first_user_view.text = if (TextUtils.isEmpty(first_user_id)) "暂无师傅,去绑定" else first_user_id
        // explains goes to the first (collapsible) panel and explain to the second; the "" +
        // prefix turns the value into a String before it is passed to the web view.
        webView.loadDataWithBaseURL(null, "" + modle.explains, "text/html", "utf-8", null)
        webView2.loadDataWithBaseURL(null, "" + modle.explain, "text/html", "utf-8", null)
        // A fresh ShareBean on every response replaces the previous one, so a refresh also resets
        // the link and platform set by the share buttons.
        shareBean = ShareBean()
        shareBean?.shareLogo = modle.share?.share_picture
        shareBean?.shareTitle = modle.share?.title
        shareBean?.shareDescribe = modle.share?.content_describe
        shareBean?.shareType = modle.shareType
        url = modle.url
        friendUrl = modle.friend_url
        // Commas in the template text become line breaks before the text is handed to the poster
        // screen.
        explain = modle.template_msg?.replace(",", "\n")
    }

    /**
     * Swipe-to-refresh repeats the initial request; the result comes back through showInvite.
     */
    override fun onRefresh() {
        mPresenter?.invite()
    }

    private var first_user_id: String? = null
}
