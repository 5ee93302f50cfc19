/*
 * Holds income rows, each with a time, an amount and a comparison value, plus overall share and
 * count totals kept as strings.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class IncomeRecordModle2 : BaseModle() {
    var share_all: String? = null
    var count_all: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        var time: String? = null
        var money: String? = null
        var comparison: String? = null
    }
}
