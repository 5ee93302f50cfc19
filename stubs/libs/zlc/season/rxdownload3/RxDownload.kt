// Stand-in for RxDownload3 (zlc.season.rxdownload3), which no registry serves: only the members this app calls.
package zlc.season.rxdownload3

import com.jalvinor.base.BaseApplication
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import zlc.season.rxdownload3.core.Status
import zlc.season.rxdownload3.core.Succeed
import zlc.season.rxdownload3.extension.ApkInstallExtension
import java.io.File

object RxDownload {
    private val client = OkHttpClient()
    private val missions = HashMap<String, BehaviorProcessor<Status>>()

    private fun mission(url: String) = missions.getOrPut(url) { BehaviorProcessor.createDefault(Status()) }

    fun create(url: String): Flowable<Status> = mission(url)

    fun start(url: String): Maybe<Any> {
        val mission = mission(url)
        // onErrorComplete below swallows any error in this download, so the Maybe just completes
        // and the status stream keeps its last progress. RxDownload3 itself reports a failure as a
        // Failed status.
        return Maybe.fromCallable<Any> {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code()}" }
                val body = response.body()!!
                val buffer = ByteArray(8192)
                var size = 0L
                file(url).blockingGet().outputStream().use { out ->
                    val input = body.byteStream()
                    var count = input.read(buffer)
                    while (count >= 0) {
                        out.write(buffer, 0, count)
                        size += count
                        mission.onNext(Status(size, body.contentLength()))
                        count = input.read(buffer)
                    }
                }
                mission.onNext(Succeed(size, body.contentLength()))
            }
            url
        }.subscribeOn(Schedulers.io()).onErrorComplete()
    }

    fun file(url: String): Maybe<File> = Maybe.just(File(BaseApplication.context.filesDir, url.substringAfterLast('/').substringBefore('?')))

    fun extension(url: String, type: Class<ApkInstallExtension>): Maybe<Any> =
            Maybe.fromCallable<Any> { type.newInstance().install(file(url).blockingGet()) }
}
