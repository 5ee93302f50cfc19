/*
 * Feeds BaseObserver answers and failures directly and records which callback runs and what
 * reaches RxBus. Status beans are written as code and message, and url events as "url". It also
 * checks the JSON that JsonParamsHelper builds for a request. After each test the bus subscription
 * is disposed and the base url restored, since network failures switch it.
 */
package com.jalvinor.ui

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.helper.JsonParamsHelper
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.base.modle.BaseObserver
import com.jalvinor.base.modle.BaseStatusBean
import com.jalvinor.base.modle.RXURLCWJ
import com.jalvinor.utils.data.ParamBean
import com.jalvinor.utils.rx.RxBus
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import com.jalvinor.presenter.api.ApiManager
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

class BaseObserverTest : AppTest() {

    private val calls = ArrayList<String>()
    private val events = ArrayList<String>()
    /**
     * Subscribed when each test instance is built, and disposed in stop.
     */
    private val bus = RxBus.toFlowable(Any::class.java).subscribe {
        if (it is BaseStatusBean) events += "${it.mCode} ${it.msg}" else if (it is RXURLCWJ) events += "url"
    }
    private val observer = object : BaseObserver<BaseModle>() {
        override fun onSuccess(o: BaseModle) {
            // Throws for msg "bad", to show that an exception inside onSuccess reaches onError as
            // 1005 with the exception text.
            check(o.msg != "bad")
            calls += "ok"
        }

        override fun onError(errorType: Int, msg: String?) {
            calls += "$errorType $msg"
        }
    }

    @After
    fun stop() {
        bus.dispose()
        // Restores the url from resources and rebuilds the API service to match.
        GlobalConfig.BASE_URL = RuntimeEnvironment.getApplication().getString(R.string.base_url)
        ApiManager.cutApiService(GlobalConfig.BASE_URL)
    }

    private fun answer(status: Int, code: Int = 0, msg: String = "m") =
            BaseModle().also { it.status = status; it.code = code; it.msg = msg; it.qq = "q" }

    @Test
    fun answersGoToSuccessErrorOrTheBus() {
        // Trace: 200 gives ok, and 200 "bad" gives 1005 with the exception. -100 with 10001 or
        // 30001 goes only to the bus, -100 with code 5 gives onError 1005, -200 goes only to the
        // bus, and status 0 gives onError 1005.
        listOf(answer(200), answer(200, msg = "bad"), answer(-100, 10001), answer(-100, 30001), answer(-100, 5), answer(-200), answer(0))
                .forEach(observer::onNext)
        assertEquals(listOf("ok", "1005 java.lang.IllegalStateException: Check failed.", "1005 m", "1005 m"), calls)
        assertEquals(listOf("10001 m", "30001 m@@q", "-200 m"), events)
    }

    @Test
    fun failuresAreNamedAndNetworkOnesSwitchTheUrl() {
        listOf(HttpException(Response.error<Any>(500, ResponseBody.create(null, ""))), ConnectException(), SocketTimeoutException(),
                JsonParseException("x"), MalformedJsonException("x"), IllegalStateException("x")).forEach(observer::onError)
        assertEquals(listOf("1002 网络问题", "1003 网络连接错误", "1004 连接超时", "1001 解析数据失败", "1006 非法请求",
                "1005 java.lang.IllegalStateException: x"), calls)
        // Exactly four of the six failures post a url-switch event.
        assertEquals(listOf("url", "url", "url", "url"), events)
    }

    @Test
    fun requestParamsCarryTheChannelAndTheTimeInSeconds() {
        val params = JSONObject(JsonParamsHelper.creatRequestParams(arrayListOf(ParamBean("mobile", "13800000001"))))
        assertEquals("13800000001", params.getString("mobile"))
        assertEquals(GlobalConfig.CHANNEL_KEY.toString(), params.getString("channel"))
        // dateline is in seconds, allowed up to 2 s off the current time.
        assertTrue(Math.abs(params.getLong("dateline") - System.currentTimeMillis() / 1000) <= 2)
    }
}
