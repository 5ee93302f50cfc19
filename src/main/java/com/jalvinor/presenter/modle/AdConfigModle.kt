/*
 * Data holder on top of BaseModle whose list stays null until assigned.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class AdConfigModle: BaseModle() {
    var list: List<ListBean>? = null

    /**
     * Each entry's strings start null and its integer type starts at 0.
     */
    class ListBean {
        var title: String? = null
        var msg: String? = null
        var type: Int = 0
        var url: String? = null
    }
}
