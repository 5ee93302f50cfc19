/*
 * Holds invite page data: two Int counts, string totals and ids, explanation texts, two links and
 * an optional share payload.
 */
package com.jalvinor.presenter.modle

import com.jalvinor.base.modle.BaseModle

class InviteModle : BaseModle() {
    var first_num: Int = 0
    var second_num: Int = 0
    var count_all: String? = null
    var today_count: String? = null
    var yesterday_count: String? = null
    var first_user_id: String? = null
    var explain: String? = null
    var explains: String? = null
    var template_msg: String? = null
    var url: String? = null
    var friend_url: String? = null
    /**
     * Starts at 1 unless the parsed data sets it. ShareBean.shareType also defaults to 1.
     */
    var shareType: Int = 1
    var share: ShareModle.ShareDataBean? = null
}
