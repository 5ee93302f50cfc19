/*
 * Holds nullable access_token, openid and unionid strings, all null until assigned.
 */
package com.run.presenter.modle.login

class WCModle {
    var access_token: String? = null
    var openid: String? = null
    var unionid: String? = null
}
