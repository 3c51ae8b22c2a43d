package response

import app.result.Result
import me.melsavex.common.model.chat.TransferMessageModel

/** What a message write reports: the written message, or the database error. */
typealias TransferResult = Result<TransferMessageModel>
