/*
 * A completion listener that ignores both the error and the reference it receives, so any write
 * outcome passed to it goes unreported.
 */
package app.chat.firebase

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference

class NoOpCompletionListener : DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {}
}
