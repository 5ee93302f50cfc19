/*
 * Holds an income history. Each DataBean is one entry with an amount, a description and a time.
 * userinfo carries the recruit, share and overall totals as strings.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class IncomeRecordModle : BaseModle() {
    var data: List<DataBean>? = null
    var userinfo: MoneyBean? = null

    class DataBean {
        var money: String? = null
        var intro: String? = null
        var create_time: String? = null
    }

    class MoneyBean {
        var profit_recruit: String? = null
        var profit_share: String? = null
        var profit_total: String? = null
    }
}
