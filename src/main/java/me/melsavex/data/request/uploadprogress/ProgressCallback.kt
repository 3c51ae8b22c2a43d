package me.melsavex.data.request.uploadprogress

interface ProgressCallback {
    /**
     * ProgressRequestBody calls this on the main thread, tagged with its fileId.
     */
    fun onProgress(uploaded: Long, fileId: String)
}
