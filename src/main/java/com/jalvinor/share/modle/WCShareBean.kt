package com.jalvinor.share.modle

/**
 * 分享插件：包名与对应 AppId
 */
class WCShareBean(var wc_key: String?, var wc_value: String?)
