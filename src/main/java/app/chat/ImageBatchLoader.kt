package app.chat

import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 逐个协程上传文件，全部上传完成后把结果（含图片宽高）发布到 [ChatViewModel]。
 */
internal class ImageBatchLoader(
    private val viewModel: ChatViewModel,
    private val files: List<File>
) {
    /**
     * Suspends until every upload has finished; an upload that returns null or fails fails the
     * batch, which then publishes an empty list.
     */
    suspend fun load() {
        val uploadedImages = suspendCancellableCoroutine<List<app.chat.UploadFileResult>> { continuation ->
            val results = mutableListOf<app.chat.UploadFileResult>()
            // Counts every finished upload, whether it added a result or not.
            var finished = 0
            var failed = false
            // Only the upload that finishes last sees the full count; isActive stops a second
            // resume.
            fun finish() {
                finished++
                if (finished == files.size && continuation.isActive) {
                    continuation.resume(if (failed) emptyList() else results) { }
                    continuation.cancel()
                }
            }
            if (files.isEmpty()) continuation.resume(results) { }
            // Each file uploads in its own coroutine, so results arrive in completion order, not
            // in the order of files.
            files.forEach { file ->
                viewModel.viewModelScope.launch {
                    val uploadCall = app.remote.UploadFileCall(viewModel.useCase.userRepository, file)
                    when (val result = app.network.CoroutineRunner.execute { uploadCall() }) {
                        is app.result.Success -> {
                            // A successful call with a null value adds no result: it counts as
                            // finished and fails the batch.
                            val uploadFile = result.value
                            if (uploadFile == null) {
                                failed = true
                                finish()
                                return@launch
                            }
                            val option = BitmapFactory.Options()
                            // Reads only the image header; outWidth and outHeight are filled
                            // without allocating pixels, and are -1 if the file cannot be decoded.
                            option.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(file.absolutePath, option)
                            val width = option.outWidth
                            val height = option.outHeight
                            results.add(
                                app.chat.UploadFileResult(
                                    type = 2,
                                    file = uploadFile,
                                    width = width,
                                    height = height
                                )
                            )
                            finish()
                        }
                        else -> {
                            // This branch adds nothing: it counts as finished and fails the batch.
                            failed = true
                            finish()
                        }
                    }
                }
            }
        }
        // Runs only after the continuation resumes, publishing the whole batch at once.
        viewModel._uploadedImages.value = app.chat.UploadedImageList(uploadedImages)
    }
}
