/*
 * User home data: the profile, invite and income counters, description texts, and per-activity
 * type switches with matching message strings.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class UserJsonModle : BaseModle() {
    var data: UserInfoModile.DataBean? = null
    var first_user_id: String? = null
    var count_income: String? = null
    var count_invite: Int = 0
    /**
     * pt_money is non-null and defaults to an empty string, unlike the nullable count_income
     * beside it.
     */
    var pt_money: String = ""
    var sign_way: Int = 0
    var describe_zs: String? = null
    var describe_yk: String? = null
    var describe_ts: String? = null
    var describe_fc: String? = null

    //活动开关 "1" 为开启
    var activity_type: String? = null
    var progress_type: String? = null
    var transmit_type: String? = null
    var pachira_macrocarpa_type: String? = null
    var activity_msg: String? = null
    var progress_msg: String? = null
    var transmit_msg: String? = null
    var pachira_msg: String? = null
}
