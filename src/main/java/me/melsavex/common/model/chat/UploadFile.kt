package me.melsavex.common.model.chat

/** An uploaded chat file: the url POST /api/file/upload answers with (UploadFileResponse.convert). */
typealias UploadFile = String
