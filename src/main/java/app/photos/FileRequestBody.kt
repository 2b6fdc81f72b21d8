/*
 * Streams a file as an OkHttp request body and reports whole-percent progress to listener after
 * each chunk of up to 8192 bytes is written.
 */
package app.photos

import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class FileRequestBody(
    val file: File,
    val contentType: String,
    val listener: (Int) -> Unit
) : RequestBody() {

    override fun contentLength(): Long = file.length()

    override fun contentType(): MediaType? = contentType.toMediaType()

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(8192)
        val inputStream = FileInputStream(file)
        val totalSize = file.length()
        var uploaded = 0L

        inputStream.use { stream ->
            var read: Int
            while (stream.read(buffer).also { n -> read = n } != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // The percent is computed from bytes written so far. For a 20000-byte file, the
                // first chunk gives 8192*100/20000 = 40, then 81, then 100. A zero-length total
                // reports 0 rather than dividing by zero.
                val progress = if (totalSize > 0L) (uploaded * 100 / totalSize).toInt() else 0
                listener(progress)
            }
        }
    }
}
