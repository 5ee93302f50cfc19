/*
 * Holds detail rows that RedPackdapter renders. list starts as an empty list, not null.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class PackageDetalModle : BaseModle() {
    var list: List<PackBean> = ArrayList()

    class PackBean {
        var title: String? = null
        var money: String? = null
        var create_time: String? = null
    }
}
