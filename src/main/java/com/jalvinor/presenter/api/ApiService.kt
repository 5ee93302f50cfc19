/*
 * Declares the Retrofit GET endpoints for articles, contributions, sharing, user data, money,
 * activities and configuration. Every method takes the login token in the xytoken header and all
 * other arguments as one encrypted content query parameter, and returns an RxJava Observable of
 * its response model. The paths are relative, so they resolve against the base URL that ApiManager
 * gives RetrofitHelper, which cutApiService can swap.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.*
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ApiService {

    /**
     * articlelist, search, my_search, seniority_article, collect_list and contribute_list all
     * reply with ArticleModle, so a change to that model affects all six.
     */
    @GET("web/Article/article")
    fun article(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleTypeModle>

    @GET("web/Article/articlelist")
    fun articlelist(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleModle>

    /**
     * The reply is parsed as ArticleDetailModle, which carries the article fields, collect_type
     * and a list of ArticleBean.
     */
    @GET("web/Article/articledetail")
    fun articledetail(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleDetailModle>

    /**
     * search and my_search both send word and page, and only the path differs.
     */
    @GET("web/Article/search")
    fun search(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleModle>

    @GET("web/Article/my_search")
    fun my_search(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleModle>

    @GET("web/Article/seniority_article")
    fun seniority_article(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleModle>

    @GET("web/Article/set_content")
    fun set_content(@Header("xytoken") token: String, @Query("content") content: String): Observable<SetContentModle>

    /**
     * ApiManager.doToadayArticle subscribes to this one itself instead of returning it.
     */
    @GET("web/Article/today_article")
    fun today_article(@Header("xytoken") token: String, @Query("content") content: String): Observable<CountBeanModle>

    /**
     * article_collect and collect_del take the article id in content and reply with plain
     * BaseModle.
     */
    @GET("web/Article/article_collect")
    fun article_collect(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Article/collect_del")
    fun collect_del(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Article/collect_list")
    fun collect_list(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleModle>

    /**
     * contribute returns a PublishModle, while contribute_add and contribute_del reply with
     * BaseModle.
     */
    @GET("web/Contribute/contribute")
    fun contribute(@Header("xytoken") token: String, @Query("content") content: String): Observable<PublishModle>

    @GET("web/Contribute/contribute_add")
    fun contribute_add(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Contribute/contribute_del")
    fun contribute_del(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Contribute/contribute_list")
    fun contribute_list(@Header("xytoken") token: String, @Query("content") content: String): Observable<ArticleModle>

    /**
     * little_tail and little_tail_qun below share ShareLogoModle as their reply type.
     */
    @GET("web/Share/shareRecord")
    fun shareRecord(@Header("xytoken") token: String, @Query("content") content: String): Observable<ShareModle>

    @GET("web/Share/share_record_button")
    fun share_record_button(@Header("xytoken") token: String, @Query("content") content: String): Observable<ShareOpenModle>

    @GET("web/Share/little_tail")
    fun little_tail(@Header("xytoken") token: String, @Query("content") content: String): Observable<ShareLogoModle>

    @GET("web/Share/little_tail_qun")
    fun little_tail_qun(@Header("xytoken") token: String, @Query("content") content: String): Observable<ShareLogoModle>

    /**
     * userInfo returns UserInfoModile and index returns UserJsonModle, two separate user models.
     */
    @GET("web/User/userInfo")
    fun userInfo(@Header("xytoken") token: String, @Query("content") content: String): Observable<UserInfoModile>

    @GET("web/User/index")
    fun index(@Header("xytoken") token: String, @Query("content") content: String): Observable<UserJsonModle>

    /**
     * index_url and activityConfig both reply with AdConfigModle, so they share one parsed shape.
     */
    @GET("web/User/index_url")
    fun index_url(@Header("xytoken") token: String, @Query("content") content: String): Observable<AdConfigModle>

    @GET("web/User/sign")
    fun sign(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/User/sign_info")
    fun sign_info(@Header("xytoken") token: String, @Query("content") content: String): Observable<SignModle>

    @GET("web/User/boundTeacher")
    fun boundTeacher(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/User/invite")
    fun invite(@Header("xytoken") token: String, @Query("content") content: String): Observable<InviteModle>

    /**
     * invite_list gets page and order from ApiManager, while invite returns its reply as
     * InviteModle.
     */
    @GET("web/User/invite_list")
    fun invite_list(@Header("xytoken") token: String, @Query("content") content: String): Observable<ApprenticeModle>

    @GET("web/User/inform")
    fun inform(@Header("xytoken") token: String, @Query("content") content: String): Observable<InformModle>

    /**
     * feedback sends title, content and mobile inside the encrypted content, not as separate query
     * parameters.
     */
    @GET("web/User/feedback")
    fun feedback(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/User/getCustomer")
    fun getCustomer(@Header("xytoken") token: String, @Query("content") content: String): Observable<CustomerModle>

    /**
     * dynamics takes a type and problemContent an id, replying with DynamicsModle and
     * DyContentModle.
     */
    @GET("web/User/dynamics")
    fun dynamics(@Header("xytoken") token: String, @Query("content") content: String): Observable<DynamicsModle>

    @GET("web/User/problemContent")
    fun problemContent(@Header("xytoken") token: String, @Query("content") content: String): Observable<DyContentModle>

    /**
     * money receives amount, type and voucherid, and WithDrawContract checks its IncomeResultModle
     * reply for a status and code pair before normal handling.
     */
    @GET("web/Money/money")
    fun money(@Header("xytoken") token: String, @Query("content") content: String): Observable<IncomeResultModle>

    @GET("web/Money/money_view")
    fun money_view(@Header("xytoken") token: String, @Query("content") content: String): Observable<IncomeModle>

    @GET("web/Money/bill")
    fun bill(@Header("xytoken") token: String, @Query("content") content: String): Observable<WithDrawModle>

    /**
     * income_record and everyday_detail use different models, IncomeRecordModle and
     * IncomeRecordModle2.
     */
    @GET("web/Money/income_record")
    fun income_record(@Header("xytoken") token: String, @Query("content") content: String): Observable<IncomeRecordModle>

    @GET("web/Money/everyday_detail")
    fun everyday_detail(@Header("xytoken") token: String, @Query("content") content: String): Observable<IncomeRecordModle2>

    @GET("web/Money/pack_list")
    fun pack_list(@Header("xytoken") token: String, @Query("content") content: String): Observable<PackageDetalModle>

    /**
     * my_voucher lists vouchers as CardModle and get_voucher replies with BaseModle; CardContract
     * drives both.
     */
    @GET("web/Money/my_voucher")
    fun my_voucher(@Header("xytoken") token: String, @Query("content") content: String): Observable<CardModle>

    @GET("web/Money/get_voucher")
    fun get_voucher(@Header("xytoken") token: String, @Query("content") content: String): Observable<BaseModle>

    @GET("web/Activity/activity")
    fun activity(@Header("xytoken") token: String, @Query("content") content: String): Observable<TitleModle>

    @GET("web/Activity/activityConfig")
    fun activityConfig(@Header("xytoken") token: String, @Query("content") content: String): Observable<AdConfigModle>

    @GET("web/Activity/megagame")
    fun megagame(@Header("xytoken") token: String, @Query("content") content: String): Observable<ContestModle>

    /**
     * progress, transmit and seniority each have their own reply model; seniority takes a type
     * string, while progress and transmit send no fields.
     */
    @GET("web/Activity/progress")
    fun progress(@Header("xytoken") token: String, @Query("content") content: String): Observable<ProgressArtiveModle>

    @GET("web/Activity/transmit")
    fun transmit(@Header("xytoken") token: String, @Query("content") content: String): Observable<TransmitModle>

    @GET("web/Activity/seniority")
    fun seniority(@Header("xytoken") token: String, @Query("content") content: String): Observable<SeniorityModle>

    /**
     * The config endpoints get no arguments from ApiManager, so their content is the encrypted
     * empty parameter list.
     */
    @GET("web/Config/audit")
    fun audit(@Header("xytoken") token: String, @Query("content") content: String): Observable<AuditModle>

    @GET("web/Config/jiange")
    fun jiange(@Header("xytoken") token: String, @Query("content") content: String): Observable<JiangeModle>

    @GET("web/Config/set_books")
    fun set_books(@Header("xytoken") token: String, @Query("content") content: String): Observable<BooksModle>
}
