/*
 * A stand-in for the app's server (ApiService, LoginService, VersionService) and for WeChat's sign-in API (WcManager),
 * neither of which can be reached here. It listens where src/main/res/values/config.xml points the app
 * (base_url = base_url_2 = wc_api_url), decrypts `content` as the app encrypts it (AES with des_key), reads `xytoken`,
 * answers in BaseModle's protocol and does the work (Routes.kt) from its own state in memory, seeded from seed.json.
 */
package com.jalvinor.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object StandInServer {
    /** The app's settings, read from the resource the app reads them from. */
    val config: Map<String, String> = Regex("name=\"(\\w+)\"[^>]*>([^<]*)<")
            .findAll(File("src/main/res/values/config.xml").readText()).associate { it.groupValues[1] to it.groupValues[2] }
    val base = config.getValue("base_url")
    private val key = SecretKeySpec(config.getValue("des_key").toByteArray(Charsets.UTF_8), "AES")
    private val gson = Gson()
    private var started = false
    private var owner = false
    lateinit var db: JsonObject
    val tokens = HashMap<String, Int>()
    val codes = HashMap<String, String>()

    /** Starts serving once per JVM; later calls (also from another Robolectric sandbox's copy) reuse it. */
    @Synchronized fun start() {
        if (started) return
        load()
        started = true
        val uri = URI(base)
        try {
            HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply { createContext("/") { answer(it) }; start() }
            owner = true
        } catch (e: BindException) {
        }
    }

    /** Puts the state back to the seed. */
    fun reset() {
        start()
        if (owner) synchronized(this) { load() } else URL(base + "stand-in/reset").readText()
    }

    private fun load() {
        db = JsonParser().parse(File("stubs/server/seed.json").readText().replace("{base}", base)).asJsonObject
        tokens.clear()
        codes.clear()
    }

    private fun answer(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        var failed = 404
        val body = try {
            synchronized(this) {
                when {
                    path.startsWith("files/") -> "stand-in file ${path.substringAfter('/')}\n".repeat(64).toByteArray()
                    path == "stand-in/reset" -> { load(); "{}".toByteArray() }
                    else -> handle(path, query, ex.requestHeaders.getFirst("xytoken"))?.toString()?.toByteArray()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            failed = 500
            null
        }
        ex.responseHeaders.add("Content-Type", if (path.startsWith("files/")) "application/octet-stream" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(if (body == null) failed else 200, body?.size?.toLong() ?: -1)
        ex.responseBody.use { if (body != null) it.write(body) }
    }

    private fun handle(path: String, query: Map<String, String>, token: String?): JsonObject? {
        val page = db.getAsJsonObject("pages").getAsJsonObject(path)
        val route = routes[path]
        if (page == null && route == null) return null
        val params = HashMap(query)
        query["content"]?.let { c ->
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key) }
            val json = String(cipher.doFinal(Base64.getDecoder().decode(c)), Charsets.UTF_8)
            JsonParser().parse(json).asJsonObject.entrySet().forEach { params[it.key] = it.value.asString }
        }
        val out = if (path.startsWith("sns/")) JsonObject() else obj("status" to 200, "msg" to "")
        try {
            page?.entrySet()?.forEach { out.add(it.key, it.value.deepCopy()) }
            route?.invoke(Call(params, token, page ?: JsonObject()))?.entrySet()?.forEach { out.add(it.key, it.value) }
        } catch (r: Refusal) {
            return r.answer
        }
        return out
    }

    fun obj(vararg kv: Pair<String, Any?>): JsonObject = gson.toJsonTree(linkedMapOf(*kv)).asJsonObject
}

class Refusal(val answer: JsonObject) : Exception()

fun refuse(msg: String, code: Int = 0, vararg more: Pair<String, Any?>): Nothing =
        throw Refusal(StandInServer.obj("status" to -100, "msg" to msg, "code" to code, *more))

fun ok(msg: String) = StandInServer.obj("msg" to msg)

/** One request: its parameters (query and decrypted content), its token and the page's data from the seed. */
class Call(val p: Map<String, String>, val token: String?, val page: JsonObject) {
    fun s(k: String) = p[k] ?: ""
    fun i(k: String) = p[k]?.toDoubleOrNull()?.toInt() ?: 0
    val pg get() = maxOf(1, i("page"))
    /** The signed-in user, if any. */
    val me by lazy { StandInServer.tokens[token]?.let { id -> users.firstOrNull { it.int("user_id") == id } } }
    /** The signed-in user, for the calls that are the user's own. */
    val u by lazy { (me ?: refuse("请先登录", 10001)).also { if (it.has("sealed")) refuse(it.str("sealed"), 30001, "qq" to "10001000") } }
    fun paged(items: List<JsonElement>, key: String = "data") =
            StandInServer.obj(key to items.drop((pg - 1) * 10).take(10), "page" to pg)
}

fun JsonObject.int(k: String) = get(k)?.asInt ?: 0
fun JsonObject.str(k: String): String = get(k)?.asString ?: ""
fun JsonObject.num(k: String) = get(k)?.asDouble ?: 0.0
fun JsonObject.arr(k: String): JsonArray = getAsJsonArray(k) ?: JsonArray().also { add(k, it) }
fun JsonObject.objs(k: String) = arr(k).map { it.asJsonObject }
fun JsonArray.has(id: Int) = any { it.asInt == id }
fun JsonArray.drop(id: Int) = firstOrNull { it.asInt == id }?.let { remove(it) } ?: false
val users get() = StandInServer.db.objs("users")
val articles get() = StandInServer.db.objs("articles")
