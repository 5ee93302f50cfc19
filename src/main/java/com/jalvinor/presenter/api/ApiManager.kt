/*
 * Wraps ApiService so that each endpoint is one call that adds the login token header and an
 * encrypted content parameter. The Retrofit service is built on first use from
 * GlobalConfig.BASE_URL and cached; cutApiService rebuilds it for another address, and later calls
 * use the new one. Parameters are given as name-to-value pairs, turned into ParamBean entries,
 * serialized by JsonParamsHelper and encrypted by AESUtils with GlobalConfig.DES_KEY. Most methods
 * return the Observable unsubscribed, so callers choose the threads and subscribe; doToadayArticle
 * subscribes itself.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.BaseApplication
import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.helper.JsonParamsHelper
import com.jalvinor.utils.data.ParamBean
import com.jalvinor.utils.net.RetrofitHelper
import com.jalvinor.utils.scrypt.AESUtils
import io.reactivex.schedulers.Schedulers

object ApiManager {
    /**
     * Cached service, assigned only inside create, which runs under the lock on
     * ApiService::class.java.
     */
    private var apiService: ApiService? = null

    /**
     * Checks the cache, then checks it again under the lock before building the service with the
     * current BASE_URL.
     */
    private val instance: ApiService
        get() = apiService ?: synchronized(ApiService::class.java) { apiService ?: create(GlobalConfig.BASE_URL) }

    /**
     * Read on every call, so a token changed in GlobalConfig applies to the next request.
     */
    private val token get() = GlobalConfig.login_ToKen

    private fun create(url: String): ApiService = RetrofitHelper.instance
            .initRetrofit(BaseApplication.context, url)
            .create(ApiService::class.java).also { apiService = it }

    /**
     * 切换到备用地址
     */
    fun cutApiService(url: String) {
        // Replaces the cached service unconditionally; Observables already created keep the old
        // address.
        synchronized(ApiService::class.java) { create(url) }
    }

    /**
     * Example: params("word" to "abc", "page" to 2) builds ParamBean("word", "abc") then
     * ParamBean("page", "2") in that order, since every value goes through toString. With no
     * pairs, the list is empty but is still serialized and encrypted.
     */
    private fun params(vararg p: Pair<String, Any>) = AESUtils.encrypt(
            JsonParamsHelper.creatRequestParams(p.mapTo(arrayListOf()) { ParamBean(it.first, it.second.toString()) }),
            GlobalConfig.DES_KEY)

    /**
     * 今日更新文章数
     */
    fun doToadayArticle() {
        // Subscribes on the io scheduler and hands the reply to DoToadayArticleObserver, returning
        // nothing to the caller.
        instance.today_article(token, params()).subscribeOn(Schedulers.io()).subscribe(DoToadayArticleObserver())
    }

    /**
     * Each method below only builds the request, and nothing is sent until the returned Observable
     * is subscribed.
     */
    fun article(article_type: Int) = instance.article(token, params("article_type" to article_type))
    fun articlelist(category_id: Int, page: Int) = instance.articlelist(token, params("category_id" to category_id, "page" to page))
    fun articledetail(id: Int) = instance.articledetail(token, params("id" to id))
    fun search(word: String, page: Int) = instance.search(token, params("word" to word, "page" to page))
    fun my_search(word: String, page: Int) = instance.my_search(token, params("word" to word, "page" to page))
    fun seniority_article(type: String, page: Int) = instance.seniority_article(token, params("type" to type, "page" to page))
    fun set_content() = instance.set_content(token, params())
    fun article_collect(articleid: Int) = instance.article_collect(token, params("articleid" to articleid))
    fun collect_del(articleid: Int) = instance.collect_del(token, params("articleid" to articleid))
    fun collect_list(page: Int) = instance.collect_list(token, params("page" to page))
    fun contribute() = instance.contribute(token, params())
    fun contribute_add(url: String, article_type: Int) = instance.contribute_add(token, params("url" to url, "article_type" to article_type))
    fun contribute_del(articleid: Int) = instance.contribute_del(token, params("articleid" to articleid))
    fun contribute_list(page: Int) = instance.contribute_list(token, params("page" to page))
    fun shareRecord(articleid: Int, type: Int) = instance.shareRecord(token, params("articleid" to articleid, "type" to type))
    fun share_record_button() = instance.share_record_button(token, params())
    fun little_tail() = instance.little_tail(token, params())
    fun little_tail_qun() = instance.little_tail_qun(token, params())
    fun userInfo() = instance.userInfo(token, params())
    fun index() = instance.index(token, params())
    fun index_url() = instance.index_url(token, params())
    fun sign() = instance.sign(token, params())
    fun sign_info() = instance.sign_info(token, params())
    fun boundTeacher(teacherId: String) = instance.boundTeacher(token, params("teacherId" to teacherId))
    fun invite() = instance.invite(token, params())
    fun invite_list(page: Int, order: Int) = instance.invite_list(token, params("page" to page, "order" to order))
    fun inform() = instance.inform(token, params())
    fun feedback(title: String, content: String, mobile: String) = instance.feedback(token, params("title" to title, "content" to content, "mobile" to mobile))
    fun getCustomer() = instance.getCustomer(token, params())
    fun dynamics(type: Int) = instance.dynamics(token, params("type" to type))
    fun problemContent(id: Int) = instance.problemContent(token, params("id" to id))
    /**
     * money is a Double, so params sends its toString form; for example, 12.5 becomes "12.5" and
     * 10.0 becomes "10.0".
     */
    fun money(money: Double, type: Int, voucherid: Int) = instance.money(token, params("money" to money, "type" to type, "voucherid" to voucherid))
    fun money_view() = instance.money_view(token, params())
    fun bill(type: String, page: Int) = instance.bill(token, params("type" to type, "page" to page))
    fun income_record(type: String, page: Int) = instance.income_record(token, params("type" to type, "page" to page))
    fun everyday_detail(page: Int) = instance.everyday_detail(token, params("page" to page))
    fun pack_list(page: Int) = instance.pack_list(token, params("page" to page))
    fun my_voucher(type: String) = instance.my_voucher(token, params("type" to type))
    fun get_voucher(v_id: Int) = instance.get_voucher(token, params("v_id" to v_id))
    fun activity() = instance.activity(token, params())
    fun activityConfig() = instance.activityConfig(token, params())
    fun megagame() = instance.megagame(token, params())
    fun progress() = instance.progress(token, params())
    fun transmit() = instance.transmit(token, params())
    fun seniority(type: String) = instance.seniority(token, params("type" to type))
    fun audit() = instance.audit(token, params())
    fun jiange() = instance.jiange(token, params())
    fun set_books() = instance.set_books(token, params())
}
