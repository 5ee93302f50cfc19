package com.jalvinor.login.presenter.modle

import com.jalvinor.base.modle.BaseModle

/**
 * description: 登录 modle
 */
class LoginModle : BaseModle() {
    var first_tyoe: Int = 0//用户角色类型
    var token: String? = null//用户token



}
