/*
 * Ranking data in which userinfo and each list row share one ListBean shape. num and profit_total
 * arrive as strings.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class SeniorityModle : BaseModle() {
    var userinfo: ListBean? = null
    var list: List<ListBean>? = null

    class ListBean {
        var user_id: Int = 0
        var mobile: String? = null
        var wechat_nick_name: String? = null
        var head_avatar: String? = null
        var profit_total: String? = null
        var num: String? = null
    }
}
