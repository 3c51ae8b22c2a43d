// Stands in for: the photo storage of the app's REST backend (the server behind base_url): the
// profile photos of /api/user/photo_upload and /api/user/photo_delete and the selfies of
// /api/user/verify, kept as files in a temporary folder and served back at their URLs.
package backend

import java.io.File
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger
import me.melsavex.data.response.authenticate.Photos

/** One part of a multipart/form-data request: its field name, file name and content. */
class FormPart(val name: String, val fileName: String?, val bytes: ByteArray)

class PhotoStore {
    private val folder: File = Files.createTempDirectory("backend-photos").toFile().apply { deleteOnExit() }
    private val nextId = AtomicInteger(1)

    /** The selfies sent for account verification, by the uid of their sender. */
    val verifySelfies = HashMap<String, File>()

    /** Keeps [bytes] as a new file and returns its stored name. */
    @Synchronized
    fun keep(bytes: ByteArray, fileName: String?): String {
        val extension = fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() } ?: "jpg"
        val name = "photo_${nextId.get()}_${System.nanoTime()}.$extension"
        File(folder, name).writeBytes(bytes)
        return name
    }

    /** The stored file of [name] (a name that keep gave), or null. */
    fun file(name: String): File? = File(folder, name).takeIf { it.isFile && it.parentFile == folder }

    /**
     * Adds a stored photo to [account]'s photos at [sort] (the slot), with its URL under
     * [baseUrl]; the first photo becomes the avatar. Returns the new photo.
     */
    @Synchronized
    fun addPhoto(account: Account, name: String, sort: Int, baseUrl: String): Photos {
        val photo = Photos(nextId.getAndIncrement(), name, urlOf(name, baseUrl), null, null, sort)
        val profile = account.profile
        profile.photos.add(photo)
        profile.photos.sortBy { it.sort ?: 0 }
        profile.photo = profile.photos.first().photoPath
        return photo
    }

    /** Removes [account]'s photo of [id] and its file; false when the account has none of that id. */
    @Synchronized
    fun deletePhoto(account: Account, id: Int): Boolean {
        val profile = account.profile
        val photo = profile.photos.firstOrNull { it.id == id } ?: return false
        profile.photos.remove(photo)
        photo.photoName?.let { file(it)?.delete() }
        profile.photo = profile.photos.firstOrNull()?.photoPath
        return true
    }

    fun urlOf(name: String, baseUrl: String) = "${baseUrl}storage/photos/$name"

    companion object {
        /** The path under which stored photos are served. */
        const val SERVED_PATH = "/storage/photos/"

        /** The parts of a multipart/form-data [body] whose Content-Type header is [contentType]. */
        fun parseMultipart(contentType: String?, body: ByteArray): List<FormPart> {
            val boundary = contentType?.split(';')?.map { it.trim() }
                ?.firstOrNull { it.startsWith("boundary=") }?.substringAfter("boundary=")?.trim('"')
                ?: return emptyList()
            // ISO-8859-1 maps every byte to one char, so offsets in the text are offsets in the bytes.
            val text = String(body, Charsets.ISO_8859_1)
            val delimiter = "--$boundary"
            val parts = ArrayList<FormPart>()
            var start = text.indexOf(delimiter)
            while (start >= 0) {
                val headerStart = start + delimiter.length
                if (text.startsWith("--", headerStart)) break
                val headerEnd = text.indexOf("\r\n\r\n", headerStart)
                if (headerEnd < 0) break
                val next = text.indexOf("\r\n$delimiter", headerEnd + 4)
                if (next < 0) break
                val headers = text.substring(headerStart, headerEnd)
                val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) }.orEmpty()
                val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                if (name != null) parts.add(FormPart(name, fileName, body.copyOfRange(headerEnd + 4, next)))
                start = next + 2
            }
            return parts
        }
    }
}
