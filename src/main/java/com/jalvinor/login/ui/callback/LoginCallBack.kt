/*
 * Declares callbacks for a login succeeding or being cancelled.
 */
package com.jalvinor.login.ui.callback

interface LoginCallBack {
   fun loginSuccess()
   fun loginCancle()

}
