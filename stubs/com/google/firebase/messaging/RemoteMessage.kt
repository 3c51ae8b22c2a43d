// Stands in for: firebase-messaging's RemoteMessage (see FirebaseMessaging.kt): a push's data,
// built with RemoteMessage.Builder as a push is.
package com.google.firebase.messaging

class RemoteMessage private constructor(val to: String, val data: Map<String, String>) {
    class Builder(private val to: String) {
        private val data = LinkedHashMap<String, String>()

        fun setData(data: Map<String, String>): Builder = apply {
            this.data.clear()
            this.data.putAll(data)
        }

        fun build(): RemoteMessage = RemoteMessage(to, LinkedHashMap(data))
    }
}
