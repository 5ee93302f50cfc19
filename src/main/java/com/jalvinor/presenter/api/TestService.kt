/*
 * Declares the Retrofit calls that TestManager binds to its fixed endpoint; every method is a POST
 * returning an RxJava Observable of BaseModle. Retrofit turns each annotated parameter into a
 * query string entry, a request header or form fields.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.modle.BaseModle

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * plyurl and mtabvdo are marked FormUrlEncoded because Retrofit requires it wherever FieldMap is
 * used; the three header-taking methods send emulator and devid as request headers, while
 * video_list and Dynamic pass all arguments in the query string.
 */
interface TestService {
    //Post视频
    @POST("video_list")
    fun video_list(
            @Query("category")category: Int,
            @Query("lastid") lastid: Int,
            @Query("p")p: Int): Observable<BaseModle>

    //Post动态
    @POST("Dynamic.ashx")
    fun Dynamic(
            @Query("dataType")category: String,
            @Query("pmhuserid") pmhuserid: Int,
            @Query("pagesize") pagesize: Int,
            @Query("pageindex")pageindex: Int,
            @Query("appSystem")appSystem: Int): Observable<BaseModle>

    //POST视频链接
    @FormUrlEncoded
    @POST("plyurl")
    fun plyurl(
            @Header("emulator") emulator: String,
            @Header("devid") devid: String,
            @FieldMap params: Map<String, String>
    ): Observable<BaseModle>
    //Post分类
    @POST("vmtabs")
    fun vmtabs(
            @Header("emulator") emulator: String,
            @Header("devid") devid: String
    ): Observable<BaseModle>
    //根据分类Post数据
    @FormUrlEncoded
    @POST("mtabvdo")
    fun mtabvdo(
            @Header("emulator") emulator: String,
            @Header("devid") devid: String,
            @FieldMap params: Map<String, String>
    ): Observable<BaseModle>
}
