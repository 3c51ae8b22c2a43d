package util

/** Lower-case hexadecimal text of bytes, two digits a byte. */
object HexUtils {
    /**
     * The mask keeps negative bytes at two digits: byte -1 gives "ff", not "ffffffff".
     */
    @JvmStatic
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
