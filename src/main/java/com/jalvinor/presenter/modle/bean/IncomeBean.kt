/*
 * One withdrawal record. Type and status are nullable Ints, so absent values stay null rather than
 * 0.
 */
package com.jalvinor.presenter.modle.bean

class IncomeBean {
    var money: String? = null
    var withdraw_type: Int? = null
    var withdraw_status: Int? = null
    var create_time: String? = null
    var update_time: String? = null
    var fail_reason: String? = null
}
