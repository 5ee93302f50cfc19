/*
 * Response holding an IncomeBean list, empty rather than null by default.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.bean.IncomeBean

class WithDrawModle : BaseModle() {
    var data: List<IncomeBean> = ArrayList()
}
