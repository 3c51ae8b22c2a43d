/*
 * Turns a one-shot Boolean read from the Realtime Database into the result of a suspended
 * coroutine. A present value resumes it with Success of that value, an absent node gives
 * Success(false), and a cancelled read gives an ErrorResult. Each callback first checks isActive,
 * so a continuation that has already finished is left alone.
 */
package app.chat.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CancellableContinuation
import app.result.ErrorResult
import app.result.Result
import app.result.Success

class BooleanValueListener(private val presenter: CancellableContinuation<Result<Boolean>>) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (presenter.isActive) {
            if (snapshot.exists()) {
                val status = snapshot.getValue(Boolean::class.java)
                // The handler is ResponseMapper kind 0, which does nothing; it runs only if the
                // coroutine is cancelled before the value arrives.
                presenter.resume(Success(status ?: false), ResponseMapper.ON_ERROR_LOG as (Throwable) -> Unit)
            } else {
                presenter.resume(Success(false), ResponseMapper.ON_ERROR_IGNORE as (Throwable) -> Unit)
            }
            presenter.cancel(null)
        }
    }
    override fun onCancelled(error: DatabaseError) {
        if (presenter.isActive) {
            // The caller leaves its flags as they were for any non-Success result.
            presenter.resume(ErrorResult(error.toException()), ResponseMapper.ON_ERROR_IGNORE as (Throwable) -> Unit)
        }
    }
}
