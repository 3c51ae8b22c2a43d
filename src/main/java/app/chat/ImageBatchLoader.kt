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
     * Suspends until every file has produced a result; an upload that returns null or fails never
     * adds to results, so in that case the continuation is never resumed and load stays suspended.
     */
    suspend fun load() {
        val uploadedImages = suspendCancellableCoroutine<List<app.chat.UploadFileResult>> { continuation ->
            val results = mutableListOf<app.chat.UploadFileResult>()
            // Each file uploads in its own coroutine, so results arrive in completion order, not
            // in the order of files.
            files.forEach { file ->
                viewModel.viewModelScope.launch {
                    val uploadCall = app.remote.UploadFileCall(viewModel.useCase.userRepository, file)
                    when (val result = app.network.CoroutineRunner.execute { uploadCall() }) {
                        is app.result.Success -> {
                            // A successful call with a null value adds no result, so the size
                            // check below can no longer reach files.size.
                            val uploadFile = result.value ?: return@launch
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
                            // Only the coroutine that adds the last result sees the full count;
                            // isActive stops a second resume.
                            if (results.size == files.size && continuation.isActive) {
                                continuation.resume(results) { }
                                continuation.cancel()
                            }
                        }
                        else -> {
                            // This branch adds nothing, so the count equals files.size only if
                            // every file has already added a result.
                            if (results.size == files.size && continuation.isActive) {
                                continuation.resume(emptyList()) { }
                                continuation.cancel()
                            }
                        }
                    }
                }
            }
        }
        // Runs only after the continuation resumes, publishing the whole batch at once.
        viewModel._uploadedImages.value = app.chat.UploadedImageList(uploadedImages)
    }
}
