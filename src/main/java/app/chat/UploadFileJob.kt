/*
 * Uploads a file through the user repository and posts the outcome to uploadResult wrapped in an
 * event: an UploadFileResult on success, or null on any non-success response.
 */
package app.chat

import android.graphics.BitmapFactory
import app.network.CoroutineRunner
import app.result.Success
import app.remote.UploadFileCall
import app.util.Event as Wrapper
import java.io.File

suspend fun UploadFileJob(vm: ChatViewModel, file: File, type: Int) {
    val response = CoroutineRunner.execute {
        UploadFileCall(vm.useCase.userRepository, file)()
    }
    when (response) {
        is Success -> {
            val result = response.data
            // A success carrying null data posts nothing.
            if (result != null) {
                var width = 0
                var height = 0
                if (type == 2) {
                    val path = file.absolutePath
                    // For images (type 2) only the bounds are decoded, giving pixel size without
                    // loading the bitmap; other types keep 0 by 0.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(path, options)
                    width = options.outWidth
                    height = options.outHeight
                }
                vm.uploadResult.postValue(Wrapper(UploadFileResult(type, result, width, height)))
            }
        }
        else -> {
            vm.uploadResult.postValue(Wrapper(null))
        }
    }
}
