package com.jalvinor.login.presenter.modle.bean

/**
 * description: 登录状态
 * @desc        登录和退出登录
 */
class LoginStatusBean(private val code: Int) {
    var mCode: Int = code

    companion object {
        const val Login_Success_Code = 1 //登录成功
        const val Login_Success_Cancle = 2 //取消登录
        const val Logout_Success_Code = 3 //退出成功

    }

}
