/*
 * Turns a Firebase write completion into a Result callback. A non-null error becomes an
 * ErrorResult wrapping its exception. Success returns the model supplied at construction, never
 * data read back through ref.
 */
package app.chat.firebase

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import app.result.ErrorResult
import app.result.Success
import app.result.Result
import me.melsavex.common.model.chat.TransferMessageModel

class TransferCompletionListener(
    private val result: (Result<TransferMessageModel>) -> Unit,
    private val updateModel: TransferMessageModel
) : DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        if (error != null) {
            result(ErrorResult(error.toException()))
        } else {
            result(Success(updateModel))
        }
    }
}
