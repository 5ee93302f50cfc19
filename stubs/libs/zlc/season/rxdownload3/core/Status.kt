// Stand-in for RxDownload3 (zlc.season.rxdownload3), which no registry serves: only the members this app calls.
package zlc.season.rxdownload3.core

open class Status(val downloadSize: Long = 0, val totalSize: Long = 0)

class Succeed(downloadSize: Long, totalSize: Long) : Status(downloadSize, totalSize)
