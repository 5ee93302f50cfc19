/*
 * Stores values in one private preferences file. Int values are kept as ints, and everything else
 * as its toString text.
 */
package com.jalvinor.utils.data

import android.content.Context
import android.content.SharedPreferences

object SharePreferenceUtils {
    private const val FILE_NAME = "share_data"

    private fun sp(context: Context): SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: Any) {
        val editor = sp(context).edit()
        if (value is Int) editor.putInt(key, value) else editor.putString(key, value.toString())
        editor.apply()
    }

    /**
     * The default's type picks the reader: an Int default reads an int, and any other default
     * reads a string. So a Boolean saved through put comes back as "true".
     */
    fun get(context: Context, key: String, defaultValue: Any): Any? =
            if (defaultValue is Int) sp(context).getInt(key, defaultValue) else sp(context).getString(key, defaultValue.toString())

    fun remove(context: Context, key: String) = sp(context).edit().remove(key).apply()
}
