package app.callback

/** Receives a loaded mate: its uid, name, avatar and photo, and the user's own photo url. */
interface UserActionHandler {
    /**
     * Only url may be null; the other four are always non-null strings.
     */
    operator fun invoke(uid: String, name: String, avatar: String, photo: String, url: String?)
}
