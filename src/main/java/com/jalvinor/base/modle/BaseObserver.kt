/*
 * Routes each Rx request outcome to two abstract callbacks, onSuccess and onError(type, msg).
 * onNext reads the response's status and code. Status 200 succeeds. Some -100 codes and status
 * -200 are broadcast on RxBus as BaseStatusBean events instead of reaching onError, and all other
 * cases become RETURN_ERROR. Stream failures reaching onError(Throwable) are mapped by exception
 * type to numeric codes with fixed messages from onException. Network, timeout and unrecognised
 * failures also post an RXURLCWJ(10) event, while parse failures do not.
 */
package com.jalvinor.base.modle

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jalvinor.utils.log.LogUtlis
import com.jalvinor.utils.rx.RxBus

import io.reactivex.observers.DisposableObserver

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException

import org.json.JSONException

import retrofit2.HttpException

abstract class BaseObserver<T : BaseModle> : DisposableObserver<T>() {

    companion object {
        /**
         * 其它错误类型
         */
        const val RETURN_ERROR = 1005

        /**
         * 解析数据失败
         */
        const val PARSE_ERROR = 1001

        /**
         * 网络问题
         */
        const val BAD_NETWORK = 1002

        /**
         * 连接错误
         */
        const val CONNECT_ERROR = 1003

        /**
         * 连接超时
         */
        const val CONNECT_TIMEOUT = 1004

        /**
         * 非法请求
         */
        const val MALFORMED_ERROR = 1006
    }

    /**
     * 异常统一处理方法
     * @param errorType  返回错误类型
     * @param msg  返回错误信息
     */
    abstract fun onError(errorType: Int, msg: String?)

    /**
     * 请求成功的方法
     * @param o
     */
    abstract fun onSuccess(o: T)

    /**
     * 根据返回状态码分发结果
     */
    override fun onNext(modle: T) {
        // Exceptions thrown inside onSuccess are caught here too and reported as RETURN_ERROR with
        // the exception text, so the stream itself does not fail.
        try {
            if (modle.status == BaseModle.SUCCESS_CODE) {
                onSuccess(modle)
            } else {
                if (modle.status == -100) {
                    if(modle.code == 10001){
                        RxBus.post(BaseStatusBean(modle.code,modle.msg))
                    }else if(modle.code == BaseStatusBean.Number_exit_Code){
                        // Joins msg and qq with @@, so msg "busy" and qq "123" give "busy@@123"; a
                        // null part appears as the text null.
                        RxBus.post(BaseStatusBean(modle.code,"${modle.msg}@@${modle.qq}"))
                    }else{
                        onError(RETURN_ERROR, modle.msg)
                    }
                }else if(modle.status == -200){
                    // Here the event code is the status, -200, not the code field.
                    RxBus.post(BaseStatusBean(modle.status,modle.msg))
                }else {
                    onError(RETURN_ERROR, modle.msg)
                }
            }
        } catch (e: Exception) {
            LogUtlis.e(e)
            onError(RETURN_ERROR, e.toString())
        }
    }

    override fun onError(e: Throwable) {
        if (e is HttpException) {
            onException(BAD_NETWORK)  // 均视为网络错误
            postUrl()
        } else if (e is ConnectException
            || e is UnknownHostException
        ) {   // 均视为网络错误
            onException(CONNECT_ERROR)
            postUrl()
        } else if (e is InterruptedIOException) {   //  连接超时
            onException(CONNECT_TIMEOUT)
            postUrl()
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) {   //  解析错误
            onException(PARSE_ERROR)
        } else if (e is MalformedJsonException){
            onException(MALFORMED_ERROR)
        } else {
            // Unrecognised exceptions skip onException and pass their own text straight to
            // onError.
            onError(RETURN_ERROR, e.toString())
            postUrl()
        }
    }

    fun postUrl(){
        RxBus.post(RXURLCWJ(10))
    }

    override fun onComplete() {}

    /**
     * 请求异常统一处理方法
     * @param unknownError
     */
    private fun onException(unknownError: Int) {
        // Pairs each code with a fixed Chinese message and hands both to the abstract onError.
        when (unknownError) {

            CONNECT_ERROR -> onError(CONNECT_ERROR, "网络连接错误")

            CONNECT_TIMEOUT -> onError(CONNECT_TIMEOUT, "连接超时")

            BAD_NETWORK -> onError(BAD_NETWORK, "网络问题")

            PARSE_ERROR -> onError(PARSE_ERROR, "解析数据失败")

            MALFORMED_ERROR -> onError(MALFORMED_ERROR, "非法请求")

            else -> onError(RETURN_ERROR, "未知错误")
        }
    }
}
