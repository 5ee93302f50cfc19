/*
 * Runs the article share flow. shareArticle asks the server whether the copy entry is enabled and
 * which share type to use, then exoDialog opens a bottom sheet with WeChat friend, moments and
 * copy options. Each option logs an analytics event, requires login through checkLoginShare, and
 * calls requestShare; that fetches share data, exShare picks the link, and executShare builds a
 * ShareBean. For types other than 3, initShareQunTail loads a plugin list into SharePluginConfig
 * and then hands the bean to ShareHelper. The singleton's mShareType and contentType carry over
 * between calls and are read when a sheet button fires.
 */
package com.jalvinor.ui.helper

import android.annotation.SuppressLint
import android.content.Context
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.umeng.analytics.MobclickAgent
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.config.MobclickAgentHelper
import com.jalvinor.base.dialog.DialogCallBack
import com.jalvinor.base.dialog.DialogHelper
import com.jalvinor.base.helper.WCHelper
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.login.ui.LoginHelper
import com.jalvinor.login.ui.callback.LoginCallBack
import com.jalvinor.presenter.api.ApiManager
import com.jalvinor.presenter.modle.ShareLogoModle
import com.jalvinor.presenter.modle.ShareModle
import com.jalvinor.presenter.modle.ShareOpenModle
import com.jalvinor.share.ShareHelper
import com.jalvinor.share.constants.SharePluginConfig
import com.jalvinor.share.modle.ShareBean
import com.jalvinor.share.modle.WCShareBean
import com.jalvinor.ui.R
import com.jalvinor.ui.ui.ContentDetailActivity
import com.jalvinor.utils.log.LogUtlis

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_share_layout.view.*

class ArticleShareHelper private constructor() {
    // Share type from the last successful shareArticle response, starting at 2. executShare copies
    // it into each ShareBean, so a failed request keeps the earlier value.
    private var mShareType = 2

    // Selects the analytics event ids. A value of 1 logs type_23 or type_22, and any other value
    // logs type_21 or type_20. It is read when a button is tapped, not when the sheet opens.
    var contentType = 1

    companion object {

        /**
         * One shared instance is created on first access under a synchronized lazy, so every
         * caller shares mShareType and contentType.
         */
        val instance: ArticleShareHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ArticleShareHelper()
        }

    }

    /**
     * 分享文章
     */
    fun shareArticle(articleid: Int, context: Context) {
        ApiManager.share_record_button().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ShareOpenModle>() {
                    // A data value of 1 shows the copy entry, and any other value leaves it
                    // hidden.
                    override fun onSuccess(o: ShareOpenModle) {
                        LogUtlis.d("VersionData :" + o.data)
                        mShareType = o.share_type
                        if (o.data == 1) {
                            exoDialog(context, articleid, true)
                        } else {
                            exoDialog(context, articleid, false)
                        }

                    }

                    // On failure the sheet still opens, without the copy entry, and mShareType is
                    // left unchanged.
                    override fun onError(errorType: Int, msg: String?) {
                        exoDialog(context, articleid, false)
                    }
                })
    }


    @SuppressLint("SetTextI18n")
    /**
     * @param open true 时显示复制分享入口，否则不显示
     */
    fun exoDialog(context: Context, articleid: Int, open: Boolean) {
        // Any exception while inflating or wiring the views is logged, and the sheet is not shown.
        try {
            val dialog = BottomSheetDialog(context)
            val view = View.inflate(context, R.layout.dialog_share_layout, null)
            // Shows the configured price per reader; for example, an articlePrice of 0.5 renders
            // "+ 0.5 元/位".
            view.shareMsgView.text = "+ " + GlobalConfig.articlePrice + " 元/位"
            dialog.setContentView(view)
            view.cancleView.setOnClickListener {
                dialog?.cancel()
            }
            // copyLayout is only ever made visible here, so when open is false its visibility is
            // whatever the layout declares.
            if (open) {
                view.copyLayout.visibility = View.VISIBLE
            }
            view.copyLayout.setOnClickListener {

                // Type 3 is the copy path: executShare copies the title and link and opens WeChat
                // instead of going through ShareHelper.
                checkLoginShare(context, 3, articleid)
                dialog?.cancel()
            }

            view.friendLayout.setOnClickListener {
                if (contentType != 1) {
                    MobclickAgent.onEvent(context, MobclickAgentHelper.type_21.toString())
                } else {
                    MobclickAgent.onEvent(context, MobclickAgentHelper.type_23.toString())

                }
                // Type 2 shares to moments and uses friend_url as the link.
                checkLoginShare(context, 2, articleid)
                dialog?.cancel()
            }
            view.wcLayout.setOnClickListener {
                if (contentType != 1) {
                    MobclickAgent.onEvent(context, MobclickAgentHelper.type_20.toString())
                } else {
                    MobclickAgent.onEvent(context, MobclickAgentHelper.type_22.toString())

                }
                // Type 1 shares to a WeChat friend and is the only type that loads the
                // little_tail_qun plugin list.
                checkLoginShare(context, 1, articleid)
                dialog?.cancel()
            }
            // Opens the rules page with id 5 and leaves the sheet open.
            view.shareExplainView.setOnClickListener {
                ContentDetailActivity.newInstance(context, "计费规则说明", 5)
            }
            dialog?.show()
        } catch (e: Exception) {
            LogUtlis.e(e)
        }
    }


    /**
     * 检查是否登录,微信分享
     */
    private fun checkLoginShare(context: Context, type: Int, articleid: Int) {
        // The share goes ahead only on loginSuccess; a cancelled login ends the flow silently.
        LoginHelper.instances.isLogin(context, object : LoginCallBack {
            override fun loginSuccess() {
                requestShare(context, type, articleid)
            }

            override fun loginCancle() {

            }
        })
    }

    /**
     * 分享接口
     * articlrid 文章id
     * 2 朋友
     *        1  微信
     */
    fun requestShare(context: Context, type: Int, articleid: Int) {
        // The server records the share and returns the share data. Results are observed on the
        // main thread because Toasts and dialogs follow.
        ApiManager.shareRecord(articleid, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<ShareModle>() {
            override fun onError(errorType: Int, msg: String?) {
                // RETURN_ERROR is treated as needing a WeChat binding, and any other error shows
                // the server's message.
                if (errorType == RETURN_ERROR) showBindWechatDialog(context)
                else Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

            }

            override fun onSuccess(o: ShareModle) {
                exShare(context, o.share_data, type)
            }


        })
    }


    private fun showBindWechatDialog(context: Context) {

        DialogHelper.showDialog(context, "", "分享文章赚钱之前，请您先绑定微信", "确定", "取消", true, object : DialogCallBack {
            override fun onNext() {
                // Confirming starts a WeChat login; the share is not retried afterwards.
                LoginHelper.instances.wxLogin()
            }

            override fun cancle() {

            }
        })
    }

    /**
     * 执行分享
     */
    private fun exShare(context: Context, bean: ShareModle.ShareDataBean?, type: Int) {

        // A null share_data stops the share with a toast asking the user to request it again.
        if (null == bean) {
            Toast.makeText(context, "暂未获取到分享数据，请重新请求分享！", Toast.LENGTH_SHORT).show()
            return
        }
        // When the server names an app, it overrides the global package and class names used by
        // the share plugin; when app is null, the previous values stay.
        bean.app?.let {
            SharePluginConfig.appPackageName = it.shareAppKey
            SharePluginConfig.appClassName = it.shareAppPackAge
        }

        // Types 2 and 4 use friend_url, while types 1 and 3 use url.
        executShare(context, bean.title, bean.content_describe, bean.share_picture, if (type == 2 || type == 4) bean.friend_url else bean.url, bean.sort, type)
    }

    fun executShare(context: Context, shareTilte: String?, shareDescribe: String?, shareLogo: String?, shareLink: String?, shareSort: String, type: Int) {
        if (type == 3) {
            // The copy path requires the context to be an AppCompatActivity for the cast to
            // succeed.
            WCHelper.copyAnnOpenWechat("微信号", shareTilte + "\n" + shareLink, context as AppCompatActivity)
            return
        }

        val bean = ShareBean()
        bean.shareLogo = shareLogo
        bean.shareTitle = shareTilte
        bean.shareDescribe = shareDescribe
        bean.shareSort = shareSort
        // Defaults to 1; only type 4 changes it to 2.
        bean.shareFriendType = 1
        bean.shareLink = shareLink
        bean.shareType = mShareType
        // Any type other than 1, 2 or 4 leaves platform unset.
        when (type) {
            4 -> {
                bean.platform = "wechat_moments"
                bean.shareFriendType = 2
            }
            2 -> bean.platform = "wechat_moments"
            1 -> bean.platform = "wechat_friend"
        }
        initShareQunTail(context, type, bean)

    }

    /**
     * 判断群尾巴的数据，然后跳转分享
     */
    fun initShareQunTail(context: Context, type: Int, shareBean: ShareBean) {
        // Type 1 fills the _qun fields from little_tail_qun, and every other type fills the plain
        // fields from little_tail.
        if (type != 1) {
            ApiManager.little_tail().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ShareLogoModle>() {
                        override fun onSuccess(o: ShareLogoModle) {
                            val list = o.list
                            // A null or empty list returns before openShare, so the tap produces
                            // no share and no message.
                            if (null == list || list.isEmpty()) {
                                return
                            }
                            // The fields are reset before the scan, so only this response decides
                            // the plugin and the download info.
                            SharePluginConfig.wcShareBean = null
                            SharePluginConfig.downloadUrl = ""
                            //使用的时候判断是否有下载链接，没有就是已经安装有该插件
                            for (bean in list) {
                                // The first installed plugin wins, and the first missing one
                                // supplies the download info. For example, with [A missing, B
                                // installed, C installed], wcShareBean is built from B and
                                // downloadUrl comes from A. shareAppKey and shareAppPackAge must
                                // be non-null.
                                if (SharePluginConfig.isPageAvilible(context, bean.shareAppKey!!)) {
                                    if (null == SharePluginConfig.wcShareBean) {
                                        SharePluginConfig.wcShareBean = WCShareBean(bean.shareAppKey!!, bean.shareAppPackAge!!)
                                    }
                                    LogUtlis.e("添加成功 " + bean.appName)
                                } else {
                                    //没有安装此APP
                                    LogUtlis.e("添加失败 " + bean.appName)
                                    if (TextUtils.isEmpty(SharePluginConfig.downloadUrl)) {
                                        SharePluginConfig.shareName = bean.appName
                                        SharePluginConfig.downloadUrl = bean.downloadUrl
                                    }
                                }
                            }
                            // Opens the share after the config is updated, whether or not any
                            // listed plugin was installed.
                            ShareHelper.instance.openShare(context, shareBean)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            // If the plugin list cannot be fetched, the share stops and a toast is
                            // shown.
                            Toast.makeText(context, "获取分享插件失败,请重新分享获取", Toast.LENGTH_LONG).show()

                        }
                    })
        } else {
            // Same scan as above, but writing the _qun fields used for type 1 shares.
            ApiManager.little_tail_qun().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseObserver<ShareLogoModle>() {
                        override fun onSuccess(o: ShareLogoModle) {
                            val list = o.list
                            if (null == list || list.isEmpty()) {
                                return
                            }
                            SharePluginConfig.wcShareBean_qun = null
                            SharePluginConfig.downloadUrl_qun = ""
                            //使用的时候判断是否有下载链接，没有就是已经安装有该插件
                            for (bean in list) {
                                if (SharePluginConfig.isPageAvilible(context, bean.shareAppKey!!)) {
                                    if (null == SharePluginConfig.wcShareBean_qun) {
                                        SharePluginConfig.wcShareBean_qun = WCShareBean(bean.shareAppKey!!, bean.shareAppPackAge!!)
                                    }
                                    LogUtlis.e("qun添加成功 " + bean.appName)
                                } else {
                                    //没有安装此APP
                                    LogUtlis.e("qun添加失败 " + bean.appName)
                                    if (TextUtils.isEmpty(SharePluginConfig.downloadUrl_qun)) {
                                        SharePluginConfig.shareName_qun = bean.appName
                                        SharePluginConfig.downloadUrl_qun = bean.downloadUrl
                                    }
                                }
                            }
                            // Opens the share once the _qun config is filled in, whether or not
                            // any plugin was found.
                            ShareHelper.instance.openShare(context, shareBean)
                        }

                        override fun onError(errorType: Int, msg: String?) {
                            Toast.makeText(context, "获取分享插件失败,请重新分享获取", Toast.LENGTH_LONG).show()

                        }
                    })
        }


    }

}
