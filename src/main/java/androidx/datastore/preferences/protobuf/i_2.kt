package androidx.datastore.preferences.protobuf

/** The voice sheet's icons: [a] is the send button's drawable. */
class i_2 {
    @JvmField
    var a: Int = 0
}
