package app.chat

/** The results of one batch of uploaded images, published at once by [ImageBatchLoader]. */
data class UploadedImageList(val images: List<UploadFileResult>)
