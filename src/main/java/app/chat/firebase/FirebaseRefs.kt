package app.chat.firebase

import com.google.firebase.database.DatabaseReference

/**
 * Holds the two root references; message data lives under its own root.
 */
class FirebaseRefs(val firebaseDbRef: DatabaseReference, val firebaseMessageDbRef: DatabaseReference)
