/*
 * Builds Retrofit instances on an OkHttp client that is set up through one shared RetrofitHelper.
 * initRetrofit asks initOkHttp for a builder, which first adds a User-Agent interceptor, then a
 * body-level logging interceptor when LogUtlis.debug is set, then 30-second timeouts and retry on
 * connection failure. The built client is joined with scalar and Gson converters, an RxJava2 call
 * adapter and the given base URL. The header interceptor reads app_versions on each request, so a
 * value set after initRetrofit still reaches later requests. Each initRetrofit call builds a new
 * client and Retrofit.
 */
package com.jalvinor.utils.net

import android.content.Context
import com.jalvinor.utils.app.UserAgentUtils
import com.jalvinor.utils.log.LogUtlis
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The constructor is private, so the lazily created companion instance is the only way to get one,
 * and its mutable fields are shared by every caller.
 */
class RetrofitHelper private constructor() {
    companion object {
        /**
         * 基础okhttp 参数
         */
        /**
         * 默认超时时间
         */
        private const val DEFAULT_READ_TIMEOUT = 30L
        private const val DEFAULT_WRITE_TIMEOUT = 30L
        private const val CONNECT_TIME_OUT = 30L

        /**
         * 双重校验 获取单例对象
         */
        val instance: RetrofitHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitHelper() }
    }

    var CACHE_NAME:String = "CACHE_APP"

    /**
     * app version 标志
     */
    var app_versions:Int = 0

    /**
     * 初始化Retroft
     */
    fun initRetrofit(context: Context, baseUrl:String):Retrofit{
        // Retrofit tries converter factories in the order they are added, so String and primitive
        // bodies go to the scalars converter before Gson sees them.
        return Retrofit.Builder().run {
            client(initOkHttp(context).build())
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            baseUrl(baseUrl)
            build()
        }
    }

    /**
     * Interceptors run in the order they are added, so the User-Agent rewrite happens before
     * logging and the logged request shows the final header; the builder is returned unbuilt.
     */
    private fun initOkHttp(context: Context): OkHttpClient.Builder {
        val okhttpBuilder = OkHttpClient.Builder()
        // 设置header 信息
        initHeader(context, okhttpBuilder)
        // 设置log 拦截器
        initLog(okhttpBuilder)
        // 设置超时
        okhttpBuilder.apply {
            // All three limits use the same 30-second value, so a slow body can wait up to 30
            // seconds per read or write.
            connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
            readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
            writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS);
            //错误重连
            retryOnConnectionFailure(true);
        }

        return okhttpBuilder
    }

    private fun initCache(context: Context, okhttpBuilder: OkHttpClient.Builder) :OkHttpClient.Builder{
        var okhttp_builder :OkHttpClient.Builder
        try {
            val httpCacheDirectory =
                File(context.externalCacheDir, CACHE_NAME)
            //设置缓存 50M
            val cache = Cache(httpCacheDirectory, (50 * 1024 * 1024).toLong())
            var mRewriteCacheControlInterceptor: Interceptor = Interceptor {
                var request = it.request()
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    request=request.newBuilder().cacheControl(CacheControl.FORCE_CACHE)
                        .build()
                }
                var originalResponse =  it.proceed(request)
                if (NetworkUtils.isNetworkAvailable(context)) {
                    val maxAge = 0
                    // 有网络时 设置缓存超时时间0个小时
                    originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader(CACHE_NAME)
                        .build()
                } else {
                    // 无网络时，设置超时为4周
                    val maxStale = 60 * 60 * 24 * 28
                    originalResponse.newBuilder()
                        .header(
                            "Cache-Control",
                            "public, only-if-cached, max-stale=$maxStale"
                        )
                        .removeHeader(CACHE_NAME)
                        .build()
                }
                originalResponse
            }
            okhttp_builder =
                okhttpBuilder.cache(cache).addInterceptor(mRewriteCacheControlInterceptor)
        } catch (e:Exception){
            LogUtlis.e("初始化缓存失败：$e")
            okhttp_builder =  okhttpBuilder
        }
        return okhttp_builder
    }

    /**
     * 设置header 信息
     */
    private fun initHeader(context: Context, okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        var header_okhttp_builder:OkHttpClient.Builder
        try {
            // Removing before adding leaves exactly one User-Agent. With app_versions still 0, the
            // value becomes the UserAgentUtils string followed by " appversions/0".
            header_okhttp_builder = okHttpBuilder.addInterceptor {
                var originalRequest = it.request()
                var request: Request = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", UserAgentUtils.getUserAgent(context) +  " appversions/"+app_versions)
                    .build()
                it.proceed(request)
            }
        } catch (e:Exception){
            LogUtlis.e("设置请求头异常：$e")
            header_okhttp_builder = okHttpBuilder
        }
        return header_okhttp_builder
    }

    /**
     * 初始化log
     */
    private fun initLog(okHttpBuilder: OkHttpClient.Builder):OkHttpClient.Builder{
        var log_builder :OkHttpClient.Builder
        // Each log line is passed to LogUtlis.e with a "message : " prefix. BODY level logs
        // headers and full bodies, which also buffers the body for logging.
        var log_interceptor: HttpLoggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> LogUtlis.e("message : " + message) })
        log_interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        try {
            // Outside debug the logger is built but never attached, so release requests are not
            // logged.
            if (LogUtlis.debug){
                log_builder = okHttpBuilder.addInterceptor(log_interceptor)
            } else {
                log_builder = okHttpBuilder
            }
        } catch (e: Exception){
            LogUtlis.e("初始化网络请求log异常 $e")
            log_builder = okHttpBuilder
        }
        return log_builder
    }



}
