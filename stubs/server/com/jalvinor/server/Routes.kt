/*
 * Answers request paths through one table of handlers, each reading the call's parameters and the
 * signed-in user, and reading or changing the shared JSON state held in memory (users, articles,
 * settings, vouchers, SMS codes and tokens). A handler returns the fields it adds to the answer,
 * or stops through refuse, whose error object is sent in place of the whole answer. The helpers
 * above the table derive shown values, such as money rounded to two places and written as text,
 * and eleven-digit mobiles masked to their first three and last four digits.
 */
package com.jalvinor.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalvinor.server.StandInServer.base
import com.jalvinor.server.StandInServer.codes
import com.jalvinor.server.StandInServer.db
import com.jalvinor.server.StandInServer.obj
import com.jalvinor.server.StandInServer.tokens
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/* The stand-in's work, one handler per path; what a handler returns is added to the path's data in seed.json "pages". */

private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
private fun today() = LocalDate.now().toString()
private fun r2(x: Double) = Math.round(x * 100) / 100.0
private fun setting(k: String) = db.getAsJsonObject("settings").get(k)
private fun byMobile(m: String) = users.firstOrNull { it.str("mobile") == m }
private fun article(id: Int) = articles.firstOrNull { it.int("article_id") == id } ?: refuse("文章不存在")
private fun brief(a: JsonObject) = a.deepCopy().apply { remove("content"); if (!has("money_view_user")) addProperty("money_view_user", "0.000") }
private fun mine(u: JsonObject, k: String) = u.arr(k).reversed().mapNotNull { id -> articles.firstOrNull { it.int("article_id") == id.asInt } }
private fun records(u: JsonObject, type: Int = 0) = u.objs("records").filter { type == 0 || it.int("type") == type }
/** Money as the app shows it: a number as text. */
private fun sum(rs: List<JsonObject>) = r2(rs.sumOf { it.num("money") }).toString()
private fun total(u: JsonObject) = sum(records(u))
private fun apprentices(u: JsonObject) = users.filter { it.str("first_user_id") == u.int("user_id").toString() }
private fun mask(m: String) = if (m.length == 11) m.take(3) + "****" + m.takeLast(4) else m
private fun vouchers(u: JsonObject) = u.getAsJsonObject("vouchers") ?: JsonObject().also { u.add("vouchers", it) }

private fun bean(u: JsonObject) = obj("user_id" to u.int("user_id"), "mobile" to u.str("mobile"), "wechat_nick_name" to u.str("wechat_nick_name"),
        "head_avatar" to u.str("head_avatar"), "profit_balance" to u.num("profit_balance").toString(), "profit_total" to total(u))

private fun rank(u: JsonObject, num: Any) = bean(u).apply { addProperty("mobile", mask(u.str("mobile"))); addProperty("num", num.toString()) }

private fun income(u: JsonObject, type: Int, money: Double, intro: String) {
    u.arr("records").add(obj("type" to type, "money" to money, "intro" to intro, "create_time" to now()))
    u.addProperty("profit_balance", r2(u.num("profit_balance") + money))
}

private fun newUser(mobile: String, password: String) = obj("user_id" to users.maxOf { it.int("user_id") } + 1, "mobile" to mobile,
        "password" to password, "wechat_nick_name" to "", "head_avatar" to "", "openid" to "", "first_user_id" to "", "profit_balance" to 0.0)
        .also { db.arr("users").add(it) }

/** An article list in ArticleModle's form: one page of 10 and the list's prices and activity labels. */
private fun Call.articleList(items: List<JsonObject>) = paged(items.map(::brief)).apply {
    db.getAsJsonObject("list").entrySet().forEach { add(it.key, it.value) }
}

/** Checks the SMS code issued for the mobile and the new password; the code is used up. */
private fun Call.checkCode() {
    if (codes[s("mobile")].let { it == null || it != s("verification_code") }) refuse("验证码错误")
    if (s("password").length < 6) refuse("密码至少6位")
    if (s("password") != s("confirm_password")) refuse("两次输入的密码不一致")
    codes.remove(s("mobile"))
}

val routes: Map<String, Call.() -> JsonObject?> = mapOf(
        "web/Article/article" to { obj("data" to db.getAsJsonObject("categories").get(s("article_type"))) },
        "web/Article/articlelist" to { articleList(articles.filter { it.int("category_id") == i("category_id") }) },
        "web/Article/articledetail" to {
            val a = article(i("id"))
            a.addProperty("view_count", a.int("view_count") + 1)
            obj("collect_type" to if (me?.arr("collects")?.has(i("id")) == true) 1 else 0, "data" to a,
                    "list" to articles.filter { it.int("category_id") == a.int("category_id") && it != a }.take(5).map(::brief))
        },
        "web/Article/search" to { articleList(articles.filter { it.int("category_id") > 0 && s("word") in it.str("title") }) },
        "web/Article/my_search" to { articleList(mine(u, "contributes").filter { s("word") in it.str("title") }) },
        "web/Article/seniority_article" to { articleList(articles.filter { it.int("category_id") > 0 }.sortedByDescending { it.int("view_count") }) },
        "web/Article/today_article" to { obj("count" to articles.count { it.str("create_time").startsWith(today()) }.toString()) },
        "web/Article/article_collect" to {
            val id = article(i("articleid")).int("article_id")
            if (u.arr("collects").has(id)) refuse("已经收藏过了")
            u.arr("collects").add(id)
            ok("收藏成功")
        },
        "web/Article/collect_del" to { if (!u.arr("collects").drop(i("articleid"))) refuse("没有收藏这篇文章"); ok("已取消收藏") },
        "web/Article/collect_list" to { articleList(mine(u, "collects")) },
        "web/Contribute/contribute_add" to {
            val url = s("url")
            if (!url.startsWith("http://") && !url.startsWith("https://")) refuse("链接格式不正确")
            val id = articles.maxOf { it.int("article_id") } + 1
            db.arr("articles").add(obj("article_id" to id, "category_id" to 0, "title" to url, "cover_picture" to "", "content" to "<a href=\"$url\">$url</a>",
                    "frame_url" to if (s("article_type") == "2") url else "", "view_count" to 0, "create_time" to now()))
            u.arr("contributes").add(id)
            ok("导入成功")
        },
        "web/Contribute/contribute_del" to { if (!u.arr("contributes").drop(i("articleid"))) refuse("没有这篇投稿"); ok("删除成功") },
        "web/Contribute/contribute_list" to { articleList(mine(u, "contributes")) },
        "web/Share/shareRecord" to {
            if (u.str("openid").isEmpty()) refuse("分享赚钱前请先绑定微信")
            val a = article(i("articleid"))
            u.arr("shares").add(a.int("article_id"))
            val link = "${base}files/article-${a.int("article_id")}.html?u=${u.int("user_id")}"
            obj("share_data" to obj("title" to a.str("title"), "content_describe" to a.str("content").replace(Regex("<[^>]*>"), "").take(40),
                    "share_picture" to a.str("cover_picture"), "url" to link, "friend_url" to "$link&f=1", "sort" to s("type")))
        },
        "web/User/userInfo" to { obj("data" to bean(u)) },
        "web/User/index" to {
            obj("data" to bean(u), "first_user_id" to u.str("first_user_id"), "count_income" to sum(records(u).filter { it.str("create_time").startsWith(today()) }),
                    "count_invite" to apprentices(u).size, "pt_money" to sum(records(u, 6)))
        },
        "web/User/sign" to {
            if (u.str("sign_day") == today()) refuse("今天已经签到过了")
            u.addProperty("sign_days", if (u.str("sign_day") == LocalDate.now().minusDays(1).toString()) u.int("sign_days") + 1 else 1)
            u.addProperty("sign_day", today())
            income(u, 5, setting("sign_money").asDouble, "签到奖励")
            ok("签到成功，获得${setting("sign_money").asString}元")
        },
        "web/User/sign_info" to {
            obj("sign_type" to if (u.str("sign_day") == today()) 1 else 0, "sign_days" to u.int("sign_days"), "money" to setting("sign_money").asString)
        },
        "web/User/boundTeacher" to {
            val teacher = users.firstOrNull { it.int("user_id") == i("teacherId") } ?: refuse("师傅ID不存在")
            if (teacher == u) refuse("不能绑定自己")
            if (u.str("first_user_id").isNotEmpty()) refuse("已经绑定过师傅了")
            u.addProperty("first_user_id", teacher.int("user_id").toString())
            ok("绑定成功")
        },
        "web/User/invite" to {
            val first = apprentices(u)
            val bonus = records(u, 3)
            fun on(day: LocalDate) = sum(bonus.filter { it.str("create_time").startsWith(day.toString()) })
            val link = "${base}files/invite.html?u=${u.int("user_id")}"
            obj("first_num" to first.size, "second_num" to first.sumOf { apprentices(it).size }, "count_all" to sum(bonus),
                    "today_count" to on(LocalDate.now()), "yesterday_count" to on(LocalDate.now().minusDays(1)),
                    "first_user_id" to u.str("first_user_id"), "url" to link, "friend_url" to link,
                    "share" to obj("title" to page.str("template_msg"), "content_describe" to page.str("explain"), "url" to link, "friend_url" to link, "sort" to "1"))
        },
        "web/User/invite_list" to {
            val list = apprentices(u).map { a ->
                val grant = sum(records(u, 3).filter { it.int("from") == a.int("user_id") })
                obj("user_id" to a.int("user_id"), "mobile" to mask(a.str("mobile")), "head_avatar" to a.str("head_avatar"),
                        "bonus_amount" to r2(setting("invite_bonus").asDouble - grant.toDouble()).toString(), "profit_total" to total(a), "bonus_grant" to grant)
            }
            paged(if (i("order") == 1) list.sortedByDescending { it.num("profit_total") } else list.reversed())
        },
        "web/User/feedback" to {
            if (s("content").isBlank()) refuse("请填写反馈内容")
            db.arr("feedback").add(obj("user_id" to u.int("user_id"), "title" to s("title"), "content" to s("content"), "mobile" to s("mobile"), "create_time" to now()))
            ok("提交成功，感谢您的反馈")
        },
        "web/User/dynamics" to { obj("data" to db.objs("help").filter { it.int("type") == i("type") }) },
        "web/User/problemContent" to { obj("data" to (db.objs("help").firstOrNull { it.int("id") == i("id") } ?: refuse("内容不存在"))) },
        "web/Money/money" to {
            val money = s("money").toDoubleOrNull() ?: 0.0
            if (u.str("openid").isEmpty())
                refuse("提现前请先绑定微信", 10045, "url" to "${base}files/bind.html?u=${u.int("user_id")}", "content" to setting("bind_content").asString)
            if (money <= 0) refuse("请选择提现金额")
            if (money > u.num("profit_balance")) refuse("余额不足")
            val v = s("voucherid")
            if (v != "0" && v != "") {
                if (vouchers(u).get(v)?.asString != "now") refuse("提现券不可用")
                vouchers(u).addProperty(v, "already")
            }
            u.addProperty("profit_balance", r2(u.num("profit_balance") - money))
            u.arr("bills").add(obj("money" to money, "withdraw_type" to i("type"), "withdraw_status" to 1, "create_time" to now(), "update_time" to now(), "fail_reason" to ""))
            ok("提现申请已提交，请等待审核")
        },
        "web/Money/money_view" to {
            obj("profit_balance" to u.num("profit_balance"), "profit_total" to total(u), "all_money" to sum(u.objs("bills")),
                    "wechat_subscribe" to if (u.str("openid").isEmpty()) 0 else 1)
        },
        "web/Money/bill" to { paged(u.objs("bills").filter { s("type") == "0" || it.int("withdraw_status") == i("type") }.reversed()) },
        "web/Money/income_record" to {
            paged(records(u, i("type")).reversed()).apply {
                add("userinfo", obj("profit_recruit" to sum(records(u, 3)), "profit_share" to sum(records(u, 1)), "profit_total" to total(u)))
            }
        },
        "web/Money/everyday_detail" to {
            val days = records(u).groupBy { it.str("create_time").take(10) }.toSortedMap(reverseOrder()).map { it.key to sum(it.value).toDouble() }
            paged(days.mapIndexed { k, (day, money) ->
                obj("time" to day, "money" to money.toString(), "comparison" to "%+.2f".format(money - (days.getOrNull(k + 1)?.second ?: 0.0)))
            }, "list").apply { addProperty("share_all", sum(records(u, 1))); addProperty("count_all", total(u)) }
        },
        "web/Money/pack_list" to { paged(records(u, 6).reversed().map { obj("title" to it.str("intro"), "money" to it.str("money"), "create_time" to it.str("create_time")) }, "list") },
        "web/Money/my_voucher" to {
            val mine = vouchers(u)
            obj("data" to db.objs("vouchers").filter { v ->
                val state = mine.get(v.str("v_id"))?.asString
                val expired = v.str("expire_time") < today()
                when (s("type")) {
                    "center" -> state == null && !expired
                    "now" -> state == "now" && !expired
                    "formerly" -> state == "now" && expired
                    else -> state == s("type")
                }
            })
        },
        "web/Money/get_voucher" to {
            val v = db.objs("vouchers").firstOrNull { it.int("v_id") == i("v_id") } ?: refuse("提现券不存在")
            if (vouchers(u).has(v.str("v_id"))) refuse("已经领取过了")
            vouchers(u).addProperty(v.str("v_id"), "now")
            ok("领取成功")
        },
        "web/Activity/megagame" to {
            obj("list" to users.sortedByDescending { it.arr("shares").size() }.map {
                obj("user_id" to it.int("user_id"), "head_avatar" to it.str("head_avatar"), "num" to it.arr("shares").size(), "money" to total(it))
            })
        },
        "web/Activity/progress" to { obj("list" to (me?.let { records(it, 6) } ?: emptyList<JsonElement>())) },
        "web/Activity/seniority" to {
            val gym = s("type") == "gymnasiums"
            fun score(x: JsonObject) = if (gym) apprentices(x).size.toDouble() else total(x).toDouble()
            fun row(x: JsonObject) = rank(x, if (gym) apprentices(x).size else total(x))
            obj("userinfo" to me?.let(::row), "list" to users.sortedByDescending(::score).map(::row))
        },
        "web/Config/versions" to { obj("url" to base + "files/" + page.str("file")) },
        "web/Login/verificationLogin" to {
            val user = if (p.containsKey("wechat_app_open_id")) {
                val openid = s("wechat_app_open_id").ifEmpty { refuse("微信授权失败") }
                users.firstOrNull { it.str("openid") == openid } ?: newUser("", "").apply {
                    addProperty("openid", openid)
                    addProperty("wechat_nick_name", s("wechat_nick_name"))
                    addProperty("head_avatar", s("head_avatar"))
                }
            } else {
                byMobile(s("mobile"))?.takeIf { it.str("password") == s("password") } ?: refuse("手机号或密码错误")
            }
            val token = UUID.randomUUID().toString().replace("-", "")
            tokens[token] = user.int("user_id")
            obj("token" to token, "first_tyoe" to 0, "msg" to "登录成功")
        },
        "web/Login/getCode" to {
            if (!Regex("1\\d{10}").matches(s("mobile"))) refuse("请输入正确的手机号")
            if (s("type") == "1" && byMobile(s("mobile")) != null) refuse("该手机号已注册")
            if (s("type") == "2" && byMobile(s("mobile")) == null) refuse("该手机号未注册")
            codes[s("mobile")] = setting("sms_code").asString
            ok("验证码已发送")
        },
        "web/Login/verifyRegister" to {
            if (byMobile(s("mobile")) != null) refuse("该手机号已注册")
            checkCode()
            newUser(s("mobile"), s("password"))
            ok("注册成功")
        },
        "web/Login/retrievePassword" to {
            val user = byMobile(s("mobile")) ?: refuse("该手机号未注册")
            checkCode()
            user.addProperty("password", s("password"))
            ok("密码已重置")
        },
        "web/Login/bindWechat" to {
            val openid = s("openid").ifEmpty { refuse("微信授权失败") }
            if (users.any { it != u && it.str("openid") == openid }) refuse("该微信已绑定其他账号")
            u.addProperty("openid", openid)
            u.addProperty("wechat_nick_name", s("nickname"))
            u.addProperty("head_avatar", s("headimgurl"))
            ok("绑定成功")
        },
        "web/Login/logout" to { u; tokens.remove(token); ok("已退出登录") },
        // WeChat: a code, used once, gives an openid, the openid (with its access token) a profile
        "sns/oauth2/access_token" to {
            // WeChat's endpoint also takes grant_type and answers with refresh_token and scope as
            // well. Here grant_type is ignored, no refresh_token or scope is returned, and the
            // token and openid are the code with a prefix rather than opaque values.
            if (s("appid") != StandInServer.config["wc_appid"] || s("secret") != StandInServer.config["wc_appsecret"] || s("code").isEmpty()
                    || codes.put("wx:" + s("code"), "used") != null)
                obj("errcode" to 40029, "errmsg" to "invalid code")
            else obj("access_token" to "at_" + s("code"), "openid" to "wx_" + s("code"), "unionid" to "un_" + s("code"), "expires_in" to 7200)
        },
        "sns/userinfo" to {
            val code = s("openid").removePrefix("wx_")
            // Unlike WeChat, a token is accepted here for any openid whose code part it names,
            // whether or not that code was ever exchanged. The profile also lacks WeChat's
            // province, city, country and privilege fields.
            if (s("access_token") != "at_$code") obj("errcode" to 40001, "errmsg" to "invalid access_token")
            else obj("openid" to s("openid"), "unionid" to "un_$code", "nickname" to "微信用户$code", "headimgurl" to "", "sex" to 1)
        }
)
