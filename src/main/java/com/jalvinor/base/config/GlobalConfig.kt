/*
 * Holds process-wide settings as mutable vars on a singleton that any code can read or overwrite
 * without synchronization; most start empty, zero or false.
 */
package com.jalvinor.base.config

object GlobalConfig {
    var BASE_URL: String = ""
    var BASE_URL_2: String = ""
    var DES_KEY: String = ""
    var login_ToKen: String = ""
    var CHANNEL_KEY: Int = 0
    var appName: String = ""
    var appLogoID: Int = 0
    var appAuthorities: String = ""
    var incomeGuide:Boolean = false
    /**
     * Stored as a String, so it must be parsed before any arithmetic.
     */
    var articlePrice:String = "0.2"
    var cashCoupon:Boolean = true
    var imagecode_type = 0
    var vedioType = 0
    var to_lead = 1
    var bz_type = 0
    var WC_APPID = ""
    var WC_AppSecret = ""
    //看新闻的位置
    var currentArticlePosition = 0
    var updataCount = "0"
    var wc_bind=0
}
