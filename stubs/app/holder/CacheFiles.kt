// Stand-in for Lottie's NetworkCache file handling (package-private there; here app.holder.CacheFiles): animation
// files kept in one folder, written under a temp name first.
package app.holder

import com.airbnb.lottie.network.FileExtension
import java.io.File
import java.io.InputStream

class CacheFiles(private val directory: File) {
    fun cacheDirectory(): File = directory.also { it.mkdirs() }

    fun writeTempCacheFile(key: String, stream: InputStream, format: FileExtension): File {
        val file = File(cacheDirectory(), filenameForUrl(key, format, true))
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    companion object {
        fun filenameForUrl(key: String, format: FileExtension, isTemp: Boolean): String =
            "lottie_cache_" + key.replace(Regex("\\W+"), "") + if (isTemp) format.tempExtension() else format.extension
    }
}
