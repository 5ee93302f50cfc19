/*
 * Mutable contact fields on BaseModle; qqtype starts at 0, and zxkey and wechat_url are
 * non-nullable.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class CustomerModle :BaseModle() {

    var key: String? = null
    var keys: String? = null
    var qqsw: String? = null
    var qqtype: Int = 0
    var wechat: String? = null
    var zxkey: String = ""
    var wechat_url: String = ""
}
