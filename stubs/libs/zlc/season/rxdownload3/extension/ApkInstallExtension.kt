// Stand-in for RxDownload3 (zlc.season.rxdownload3), which no registry serves: the extension that opens the package installer on the file.
package zlc.season.rxdownload3.extension

import com.jalvinor.base.BaseApplication
import com.jalvinor.version.InstallApkUtils
import java.io.File

class ApkInstallExtension {
    fun install(file: File) = InstallApkUtils.installApk(BaseApplication.context, file)
}
