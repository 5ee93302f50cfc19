/*
 * A response holding a nullable url and a nullable content string.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class IncomeResultModle : BaseModle() {
    var url: String? = null
    var content: String? = null
}
