/*
 * Gates features behind login and runs the WeChat binding chain, through a single lazily created
 * instance. Login state is just whether GlobalConfig.login_ToKen is non-empty; when it is empty,
 * the isLogin overloads open LoginActivity and keep one pending LoginCallBack. The RxBus
 * subscriber set up in the constructor resolves that callback when a LoginStatusBean arrives.
 * Binding runs wxLogin, then getOpenID with the returned code, then getUserInfo, then bindWechat,
 * which reports to the server and broadcasts RXStateCWJ(9001) on success.
 */
package com.jalvinor.login.ui

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.widget.Toast

import com.run.presenter.modle.login.WCModle
import com.run.presenter.modle.login.WCUser
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.jalvinor.base.BaseApplication
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.login.presenter.api.LoginManager
import com.jalvinor.login.presenter.modle.bean.LoginStatusBean
import com.jalvinor.login.ui.callback.LoginCallBack
import com.jalvinor.login.ui.ui.LoginActivity
import com.jalvinor.login.ui.ui.RegisterActivity
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.rx.RxBus

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.modle.RXStateCWJ

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LoginHelper private constructor() {
    /**
     * Holds one callback only; a later isLogin call with a callback replaces any still-pending
     * one, which then never fires.
     */
    private var mloginCallBack: LoginCallBack? = null

    init {
        // Runs in the constructor, so the single instance is listening before any isLogin call can
        // store a callback.
        initLogin()
    }

    @SuppressLint("CheckResult")
    private fun initLogin() {
        RxBus.toFlowable(LoginStatusBean::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<LoginStatusBean> {
                override fun accept(bean: LoginStatusBean) {
                    // Each handled code notifies the pending callback at most once and then clears
                    // it. A logout is reported as loginCancle. Other codes leave the callback
                    // stored.
                    when (bean.mCode) {
                        LoginStatusBean.Login_Success_Code -> {
                            LogUtlis.d("监听到登录成功");
                            if (mloginCallBack != null) mloginCallBack?.loginSuccess()
                            mloginCallBack = null
                        }
                        LoginStatusBean.Login_Success_Cancle -> {
                            LogUtlis.d("监听到登录取消");
                            if (mloginCallBack != null) mloginCallBack?.loginCancle()
                            mloginCallBack = null
                        }

                        LoginStatusBean.Logout_Success_Code -> {
                            LogUtlis.d("监听到退出登录成功");
                            if (mloginCallBack != null) mloginCallBack?.loginCancle()
                            mloginCallBack = null
                        }

                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * 是否登陆
     */
    fun isLogin(): Boolean {
        // Both a null and an empty token count as logged out.
        return !TextUtils.isEmpty(GlobalConfig.login_ToKen)
    }


    fun isLogin(context: Context): Boolean {

        // Returns false straight away when the login screen is opened. No callback is registered
        // here, so the caller must check again later.
        if (!isLogin()) LoginActivity.newInstance(context, 0);

        return isLogin()
    }

    fun isLogin(context: Context, loginCallBack: LoginCallBack): Boolean {
        // Stored before the check, so a success event from the opened login screen reaches it. If
        // already logged in, loginSuccess runs synchronously before returning true.
        this.mloginCallBack = loginCallBack
        if (!isLogin())
            LoginActivity.newInstance(context, 0);
        else
            mloginCallBack?.loginSuccess()

        return isLogin()
    }

    fun isLogin(context: Context, type: Int, loginCallBack: LoginCallBack): Boolean {
        this.mloginCallBack = loginCallBack
        if (!isLogin())
            // Same as the overload above, but passes type through to LoginActivity instead of 0.
            LoginActivity.newInstance(context, type);
        else
            mloginCallBack?.loginSuccess()

        return isLogin()
    }


    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance, so only one bus
         * subscription is ever made.
         */
        val instances: LoginHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginHelper()
        }
    }

    fun register(act: AppCompatActivity) {
        RegisterActivity.newInstance(act, RegisterActivity.REGISTER_TYPE)
    }


    fun findPassword(act: AppCompatActivity) {
        RegisterActivity.newInstance(act, RegisterActivity.PASSWORD_TYPE)
    }


    fun wxLogin() {

        val req = SendAuth.Req();
        req.scope = "snsapi_userinfo";                //用于应用向微信请求用户信息
        req.state = "wx_login";                        //用于保持请求和回调的状态，授权请求后原样带回给第三方
        //调用api接口，发送数据到微信
        BaseApplication.mWxApi.sendReq(req);

    }

    @SuppressLint("CheckResult")
    fun getOpenID(code: String) {


        // An empty code ends the chain silently, with no request and no toast.
        if (TextUtils.isEmpty(code)) {

            return;

        }

        WcManager.getOpenid(GlobalConfig.WC_APPID, GlobalConfig.WC_AppSecret, code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<WCModle> {
                override fun accept(modle: WCModle) {

                    // A missing access_token, openid or unionid throws here, and RxJava routes
                    // that to wcError. The unionid is carried through unchanged to bindWechat.
                    getUserInfo(modle.access_token!!, modle.openid!!,modle.unionid!!);

                    LogUtlis.d("opendid : " + modle.openid);
                }

            }, wcError)
    }

    @SuppressLint("CheckResult")
    fun getUserInfo(token: String, openId: String,unionid: String) {


        WcManager.userinfo(token, openId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<WCUser> {
                override fun accept(modle: WCUser?) {


                    if (modle != null)
                        try {

                            // Missing headimgurl or nickname throws inside the try, giving the
                            // same toast as a network failure. sex is sent as its string form.
                            bindWechat(modle.headimgurl!!, modle.nickname!!, modle.sex.toString(), openId, unionid);
                        }catch (e:Exception){
                            Toast.makeText(BaseApplication.context, "绑定错误",Toast.LENGTH_LONG).show()
                        }

                }

            }, wcError)
    }

    /**
     * 微信授权失败
     */
    private val wcError = Consumer<Throwable> {
        // Shared by both WeChat steps, so the user sees the same bind-error message whichever step
        // failed.
        LogUtlis.e(it)
        Toast.makeText(BaseApplication.context, "绑定错误", Toast.LENGTH_LONG).show()
    }


    /**
     * 绑定微信
     */
    fun bindWechat(headimgurl: String, nickname: String, sex: String, openid: String, unionid: String) {

        LoginManager
            .bindWechat(headimgurl, nickname, sex, openid, unionid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<BaseModle>() {
                override fun onSuccess(o: BaseModle) {

                    //发送微信绑定成功的事件
                    RxBus.post(RXStateCWJ(9001))

                    Toast.makeText(BaseApplication.context, "绑定成功",Toast.LENGTH_LONG).show()
                }

                override fun onError(errorType: Int, msg: String?) {

                    // Shows the server's message as given; msg may be null.
                    Toast.makeText(BaseApplication.context, msg,Toast.LENGTH_LONG).show()

                }
            })

    }


}
