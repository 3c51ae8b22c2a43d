// Stands in for: the file storage of the app's REST backend (the server behind base_url): the
// chat's photos and voice recordings sent to /api/file/upload, kept as files in a temporary folder
// and served back at the URL the upload answers.
package backend

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger

class FileStore {
    private val folder: File = Files.createTempDirectory("backend-files").toFile().apply { deleteOnExit() }
    private val nextId = AtomicInteger(1)

    /**
     * Keeps the "file" part of a multipart upload ([contentType], [body]) and returns its URL
     * under [baseUrl], or null when the request holds no file part.
     */
    @Synchronized
    fun upload(contentType: String?, body: ByteArray, baseUrl: String): String? {
        val part = PhotoStore.parseMultipart(contentType, body).firstOrNull { it.name == "file" } ?: return null
        val extension = part.fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "bin"
        val name = "file_${nextId.getAndIncrement()}_${System.nanoTime()}.$extension"
        File(folder, name).writeBytes(part.bytes)
        return "${baseUrl}${SERVED_PATH.removePrefix("/")}$name"
    }

    /** The stored file at [path] (under [SERVED_PATH]), or null. */
    fun file(path: String): File? =
        File(folder, path.removePrefix(SERVED_PATH)).takeIf { it.isFile && it.parentFile == folder }

    /** Answers a GET of a stored file with its bytes, or 404. */
    fun serve(exchange: HttpExchange, path: String) {
        val file = file(path)
        val bytes = file?.readBytes() ?: """{"message":"not found"}""".toByteArray()
        val type = when (file?.extension) {
            null -> "application/json"
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            else -> "application/octet-stream"
        }
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(if (file == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** Where uploaded files are served. */
        const val SERVED_PATH = "/storage/files/"
    }
}
