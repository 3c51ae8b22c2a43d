package app.videocall.ui

import app.billing.BillingManager
import app.net.http.HttpEngine
import billing.BillingConnection
import frames.FrameSink
import io.agora.rtc2.RtcEngine
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.math.max
import me.melsavex.app.R
import me.melsavex.app.ui.videocall.VideoCallActivity
import okio.FileHandle
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readEntry
import tls.TlsSession

// Creates on demand the value selected by kind from the given payload.
class LazyInitializer(
    private val payload: Any?,
    private val kind: Int
) : Function0<Any?> {

    /**
     * kind picks the branch, and payload must be the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = payload as VideoCallActivity
            RtcEngine.create(
                activity,
                activity.getString(R.string.agora_app_id),
                activity.backPressCallback
            ).apply {
                // Both volumes are applied before the engine is returned, so callers never see it
                // with the defaults.
                adjustPlaybackSignalVolume(10)
                setInEarMonitoringVolume(10)
            }
        }

        1 -> {
            val billingManager = payload as BillingManager
            // A null context throws IllegalArgumentException instead of returning null.
            billingManager.context?.let { BillingConnection(it, billingManager) }
                ?: throw IllegalArgumentException("Please provide a valid Context.")
        }

        2 -> (payload as HttpEngine).client.build()

        // Every peer certificate must be an X509Certificate, or the cast throws.
        3 -> (payload as TlsSession).peerCertificates().map { it as X509Certificate }
        4 -> {
            val frameSink = payload as FrameSink
            // A write failure is passed to fail instead of propagating, and the branch yields Unit
            // either way.
            try {
                frameSink.sink.write(2, 0, false)
            } catch (e: IOException) {
                frameSink.fail(e)
            }
            Unit
        }

        else -> collectEntries()
    }

    // Collects the classpath roots: plain directories first opened as files, then jar files opened as zips.
    private fun collectEntries(): List<Any?> {
        val layoutGroups = payload as ClassLoader
        val list = mutableListOf<Pair<FileSystem, Path>>()
        val resources = layoutGroups.getResources("")
        for (url in Collections.list(resources)) {
            // Only directory roots with a file: URL are kept; any other protocol is skipped.
            if (url.protocol != "file") continue

            list.add(
                FileSystem.SYSTEM to
                        File(url.toURI()).toOkioPath(normalize = false)
            )
        }

        val zipList = mutableListOf<Pair<ZipFileSystem, Path>>()
        val resources2 = layoutGroups.getResources("META-INF/MANIFEST.MF")
        for (url in Collections.list(resources2)) {
            // Manifests outside a jar:file: URL give null and are skipped.
            val zipPair = openZip(url.toString()) ?: continue

            zipList.add(zipPair)
        }
        // Jar roots come before directory roots in the result, even though directories are
        // collected first.
        return zipList + list
    }

    private fun openZip(
        path: String,
    ): Pair<ZipFileSystem, Path>? {
        if (!path.startsWith("jar:file:")) return null

        // The search starts after the prefix, so "jar:file:/a.jar!/META-INF/MANIFEST.MF" gives
        // "file:/a.jar" once "jar:" is removed.
        val exclamationMark = path.indexOf("!", "jar:file:".length)
        if (exclamationMark == -1) return null

        val file = File(URI.create(path.substring("jar:".length, exclamationMark)))
        val zipPath = file.toOkioPath(normalize = false)
        // The handle is closed once the index is built, and the returned zip file system is given
        // only the path.
        val entries = FileSystem.SYSTEM.openReadOnly(zipPath).use { fileHandle ->
            fileHandle.readEntries(entryPredicate = { true })
        }
        val index = buildIndex(entries)
        return ZipFileSystem(
            zipPath,
            FileSystem.SYSTEM,
            index,
        ) to ResourceFileSystem.ROOT
    }

    private fun FileHandle.readEntries(
        entryPredicate: (ZipEntry) -> Boolean,
    ): List<ZipEntry> {
        val eocdRecord = findEocdRecord()
        val result = mutableListOf<ZipEntry>()
        source(eocdRecord.centralDirectoryOffset).buffer().use { source ->
            for (i in 0 until eocdRecord.entryCount) {
                val entry = source.readEntry()
                // Every local header must sit before the central directory, or the archive is
                // rejected.
                if (entry.offset >= eocdRecord.centralDirectoryOffset) {
                    throw IOException("bad zip: local file header offset >= central directory offset")
                }
                if (entryPredicate(entry)) {
                    result += entry
                }
            }
        }
        return result
    }


    private fun FileHandle.findEocdRecord(): EocdRecord {
        val (eocdOffset, eocdRecord) = findEocdRecordInIndex()
        // A ZIP64 end of central directory locator sits 20 bytes before the end of central directory record.
        val zip64EocdLocatorOffset = eocdOffset - 20
        // With no room for a locator, the plain record is used as is.
        if (zip64EocdLocatorOffset <= 0L) {
            return eocdRecord
        }
        return source(zip64EocdLocatorOffset).buffer().use { locator ->
            // ZIP64 end of central directory locator signature.
            if (locator.readIntLe() != 0x07064b50) {
                return@use eocdRecord
            }
            val diskWithCd = locator.readIntLe()
            val zip64EocdRecordOffset = locator.readLongLe()
            val totalDiskCount = locator.readIntLe()
            // Only single-disk archives are accepted.
            if (totalDiskCount != 1 || diskWithCd != 0) {
                throw IOException("unsupported zip: spanned")
            }
            // Seek to (and read) the ZIP64 EOCD record, and return the EOCD details from it.
            source(zip64EocdRecordOffset).buffer().use { s ->
                val crrSign = s.readIntLe()
                if (crrSign != 0x06064b50) {
                    throw IOException(
                        "bad zip: expected "
                                + 0x06064b50.hex
                                + " but was "
                                + crrSign.hex
                    )
                }
                // Skips 12 bytes to reach the disk numbers.
                s.skip(
                    8L + // size of zip64 end of central directory record
                            2L + // version made by
                            2L   // version needed to extract
                )
                val diskNumber = s.readIntLe()
                val diskWithCdStart = s.readIntLe()
                val entryCount1 = s.readLongLe()
                val entryCount2 = s.readLongLe()
                // Both entry counts must match and both disk numbers must be zero.
                if (entryCount1 != entryCount2 || diskNumber != 0 || diskWithCdStart != 0) {
                    throw IOException("unsupported zip: spanned")
                }
                s.skip(8L) // size of the central directory
                val centralDirectoryOffset = s.readLongLe()
                EocdRecord(
                    entryCount1,
                    centralDirectoryOffset,
                    eocdRecord.commentByteCount,
                )
            }
        }
    }

    // Scans backwards from the end of the file for the end of central directory record.
    private fun FileHandle.findEocdRecordInIndex(): Pair<Long, EocdRecord> {
        // The end of central directory record is at least 22 bytes long.
        val probablySize = 22
        // The scan starts at the last place a minimal record fits, so a 100-byte file starts at
        // 78.
        var position = size() - probablySize
        if (position < 0) {
            throw IOException("not a zip: size=${size()}")
        }
        // The comment length is 16 bits, so the record cannot start more than 65535 bytes before
        // position.
        val minPos = max(position - 65536L, 0L)
        while (true) {
            val eocdRecord = source(position).buffer().use { s ->
                // End of central directory signature.
                if (s.readIntLe() != 0x06054b50) {
                    return@use null
                }
                val diskNumber = s.readShortLe().toInt() and 0xFFFF
                val diskWithCd = s.readShortLe().toInt() and 0xFFFF
                val entryCount1 = (s.readShortLe().toInt() and 0xFFFF).toLong()
                val entryCount = (s.readShortLe().toInt() and 0xFFFF).toLong()
                if (entryCount1 != entryCount || diskNumber != 0 || diskWithCd != 0) {
                    throw IOException("unsupported zip: spanned")
                }
                s.skip(4L)
                // Masked so that an offset at or above 2^31 stays positive.
                val centralDirectoryOffset = s.readIntLe().toLong() and 0xFFFFFFFFL
                val commentLength = s.readShortLe().toInt() and 0xFFFF
                EocdRecord(
                    entryCount1,
                    centralDirectoryOffset,
                    commentLength,
                ).also {
                    s.skip(it.commentByteCount.toLong()) // Skip the comment.
                }
            }
            if (eocdRecord != null) {
                return position to eocdRecord
            }
            // Steps back one byte at a time, because the trailing comment can have any length.
            position--
            if (position < minPos) {
                throw IOException("not a zip: end of central directory signature not found")
            }
        }
    }
}
