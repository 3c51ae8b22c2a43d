/*
 * Bridges a completed Firebase sign-in Task to a suspended coroutine. On completion it runs one of
 * three callbacks and then resumes the continuation with Success or ErrorResult.
 */
package auth

import app.result.ErrorResult
import app.result.Success
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CancellableContinuation

class AuthTaskListener(
    private val successCallback: () -> Unit,
    private val continuation: CancellableContinuation<Any?>,
    private val noUserCallback: () -> Unit,
    private val failureCallback: () -> Unit
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // The user check reads the default FirebaseAuth instance through getInstance, which
            // need not be the instance that ran the task.
            val user = FirebaseAuth.getInstance().currentUser
            if (user != null) {
                successCallback.invoke()
                // The null second argument registers no cancellation handler. Each callback runs
                // before the resume.
                continuation.resume(Success(task.isSuccessful), null)
            } else {
                noUserCallback.invoke()
                continuation.resume(ErrorResult(Exception()), null)
            }
        } else {
            failureCallback.invoke()
            continuation.resume(ErrorResult(Exception()), null)
        }
    }
}
