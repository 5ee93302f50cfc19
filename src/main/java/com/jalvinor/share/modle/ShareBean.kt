/*
 * A share request that ShareActivity reads through ShareHelper. platform chooses between a friend
 * chat and moments.
 */
package com.jalvinor.share.modle

class ShareBean {
    var shareTitle: String? = null
    var shareDescribe: String? = null
    var shareLogo: String? = null
    var shareLink: String? = null
    var shareSort: String? = null
    //wechat_friend 或 wechat_moments
    var platform: String? = null
    var shareType: Int = 1
    var shareFriendType: Int = 1
}
