/*
 * A user profile response. DataBean holds the id, phone, nickname, avatar and balances as strings,
 * and UserJsonModle reuses the same shape.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class UserInfoModile : BaseModle() {
    var data: DataBean? = null

    class DataBean {
        var user_id: Int = 0
        var mobile: String? = null
        var wechat_nick_name: String? = null
        var head_avatar: String? = null
        var profit_balance: String? = null
        var profit_total: String? = null
    }
}
