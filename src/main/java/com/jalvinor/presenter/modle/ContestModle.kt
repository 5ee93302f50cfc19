/*
 * Holds the contest screen's data: an HTML explanation and the ranked entries that ContestActivity
 * shows beneath it.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class ContestModle : BaseModle() {
    var activity_explain: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var user_id: Int = 0
        var head_avatar: String? = null
        var num: Int = 0
        var money: String? = null
    }
}
