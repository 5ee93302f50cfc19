/*
 * Four integer fields, all starting at 1; only audit_type is nullable.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class AuditModle :BaseModle() {

    var audit_type: Int? = 1
    var to_lead: Int = 1
    var bz_type: Int = 1
    var tp_type = 1
}
