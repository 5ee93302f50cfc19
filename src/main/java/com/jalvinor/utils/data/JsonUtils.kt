/*
 * Builds one JSON object string from key-value pairs; if a key repeats, its last value wins
 * because put overwrites.
 */
package com.jalvinor.utils.data

import org.json.JSONObject

object JsonUtils {

    fun creatRequestParams(parameters: ArrayList<ParamBean>): String {
        val jsonObject = JSONObject()
        for (bean in parameters) {
            jsonObject.put(bean.paramKey, bean.paramValue)
        }
        return jsonObject.toString()
    }
}
