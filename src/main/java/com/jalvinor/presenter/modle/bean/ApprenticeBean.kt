/*
 * Mutable holder for one record: user_id defaults to 0, and the five string fields, amounts
 * included, stay null until assigned.
 */
package com.jalvinor.presenter.modle.bean

class ApprenticeBean {
    /**
     * user_id
     * mobile
     * head_avatar
     * bonus_amount
     * profit_total
     * bonus_grant
     */

    var user_id: Int = 0
    var mobile: String? = null
    var head_avatar: String? = null
    var bonus_amount: String? = null
    var profit_total: String? = null
    var bonus_grant: String? = null
}
