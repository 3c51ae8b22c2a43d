/*
 * Returns a reference chosen by kind. 0 gives chats, 1 gives groups and 2 gives messages under the
 * message root. Any other value, such as 5, falls to the else branch and gives users.
 */
package app.chat.firebase

import com.google.firebase.database.DatabaseReference

class RefProvider(private val repo: ChatRepository2, private val kind: Int) : () -> DatabaseReference {
    override fun invoke(): DatabaseReference = when (kind) {
        0 -> repo.firebaseRefs.firebaseDbRef.child("chats")
        1 -> repo.firebaseRefs.firebaseDbRef.child("groups")
        2 -> repo.firebaseRefs.firebaseMessageDbRef.child("messages")
        else -> repo.firebaseRefs.firebaseDbRef.child("users")
    }
}
