/*
 * Holds the fields that every response shares; BaseObserver treats status 200 as success.
 */
package com.jalvinor.base.modle

import java.io.Serializable

open class BaseModle : Serializable {
    //基础字段，返回码 成功：200
    var status: Int = 0
    var msg: String? = null
    var code: Int = 0
    var qq: String? = null

    companion object {
        const val SUCCESS_CODE = 200
    }
}
