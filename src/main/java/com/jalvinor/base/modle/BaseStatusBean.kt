/*
 * Event that BaseObserver posts on RxBus: a numeric code such as 10001, 30001 or -200, plus a
 * message.
 */
package com.jalvinor.base.modle

class BaseStatusBean(code: Int, msgTitle: String?) {

    companion object {
        const val Click_Article = 1000

        const val Number_exit_Code = 30001
        const val Login_No_Number = 10012
        const val Login_No_Code = 10002

        /**
         * 分享
         */
        const val share_Code = 80001

    }

    var mCode : Int = 0
    var msg : String? = ""

    init {
        mCode = code
        msg = msgTitle
    }

}
