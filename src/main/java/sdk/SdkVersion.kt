package sdk

/**
 * The Android SDK level the process runs on, read by reflection so that code also loads off
 * Android; null where there is no android.os.Build.
 */
object SdkVersion {
    /**
     * Read once at class load; any reflection failure, not only a missing class, yields null.
     */
    @JvmField
    val value: Int? = runCatching {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as Int
    }.getOrNull()
}
