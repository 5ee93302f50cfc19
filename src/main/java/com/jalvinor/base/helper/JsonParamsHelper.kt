/*
 * Adds a channel entry and a dateline in whole seconds to the caller's own list, then turns that
 * list into JSON through JsonUtils.
 */
package com.jalvinor.base.helper

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.utils.data.JsonUtils
import com.jalvinor.utils.data.ParamBean

import java.util.ArrayList

object JsonParamsHelper {

    fun creatRequestParams(parameters: ArrayList<ParamBean>): String {
        parameters.add(ParamBean("channel", GlobalConfig.CHANNEL_KEY.toString()))
        // Integer division drops the milliseconds, so 12345 ms gives 12.
        parameters.add(ParamBean("dateline", (System.currentTimeMillis()/1000).toString()))
        return JsonUtils.creatRequestParams(parameters)
    }

}
