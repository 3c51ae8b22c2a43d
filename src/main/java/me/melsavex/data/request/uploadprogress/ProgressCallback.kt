package me.melsavex.data.request.uploadprogress

interface ProgressCallback {
    /**
     * ProgressRequestBody calls this on the main thread, tagged with its fileId: [uploaded] is the
     * percentage sent so far (0 to 100).
     */
    fun onProgress(uploaded: Long, fileId: String)
}
