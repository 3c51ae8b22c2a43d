/*
 * Pairs an uploaded file with an integer type code and its width and height.
 */
package app.chat

import me.melsavex.common.model.chat.UploadFile

data class UploadFileResult(val type: Int, val file: UploadFile, val width: Int, val height: Int)
