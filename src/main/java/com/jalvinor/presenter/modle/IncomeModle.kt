/*
 * Holds withdrawal page data. profit_balance is a Double, while the other totals arrive as
 * strings, next to the two option lists.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class IncomeModle : BaseModle() {
    var profit_balance: Double = 0.0
    var profit_total: String? = null
    var all_money: String? = null
    var wechat_subscribe: Int = 0
    //可提现金额
    var typelist: List<Double>? = null
    //提现方式
    var list: List<ListBean>? = null

    class ListBean {
        var title: String? = null
        var value: Int = 0
    }
}
