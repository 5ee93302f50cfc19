/*
 * Holds nullable headimgurl and nickname strings and an Int sex that starts at 0.
 */
package com.run.presenter.modle.login

class WCUser {
    var headimgurl: String? = null
    var nickname: String? = null
    var sex: Int = 0
}
