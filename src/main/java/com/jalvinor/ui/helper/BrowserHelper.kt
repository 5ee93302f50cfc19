/*
 * Holds query strings of the form "opentype=..." that select in-app pages. Five of them have
 * private setters.
 */
package com.jalvinor.ui.helper

object BrowserHelper {

    var goWalletDetail: String

    var goCustomer: String

    //分享文章，邀请好友
    var goInviteActivity = "opentype=app_jlw_invite"
        private set

    //打开浏览器
    var goBrowser = "opentype=app_jlw_browser"
        private set

    //提现
    var goWithDraw = "opentype=app_jlw_withdraw"
        private set

    //提现记录
    var goWithDrawBill = "opentype=app_jlw_withdraw_bill"
        private set

    //佣金列表
    var goApprenticeList = "opentype=app_jlw_apprentice_list"
        private set

    /**
     * Assigns the two properties declared without initializers; both remain publicly settable.
     */
    init {
        goWalletDetail = "opentype=app_jlw_wallet_detail"
        goCustomer = "opentype=app_jlw_customer"
    }


}
