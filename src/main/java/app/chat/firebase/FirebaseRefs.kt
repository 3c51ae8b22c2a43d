/*
 * Builds child references under two roots. Chats, groups and users hang off the main reference,
 * and messages hangs off the message reference. Each getter makes a new child reference on every
 * access.
 */
package app.chat.firebase

import com.google.firebase.database.DatabaseReference

class FirebaseRefs(val firebaseDbRef: DatabaseReference, val firebaseMessageDbRef: DatabaseReference) {
    val chatReference: DatabaseReference get() = firebaseDbRef.child("chats")
    val groupReference: DatabaseReference get() = firebaseDbRef.child("groups")
    val contactReference: DatabaseReference get() = firebaseMessageDbRef.child("messages")
    val userReference: DatabaseReference get() = firebaseDbRef.child("users")
}
