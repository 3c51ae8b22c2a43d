/*
 * Passes false and the given text, which may be null, to the contact DAO's status update.
 */
package app.chat.firebase

class MessageTextSaver(
    private val repo: ChatRepository2,
    private val text: String?
) {
    suspend operator fun invoke() {
        val db = repo.localDataSource.database
        db.contactDao().updateContactStatus(false, text)
    }
}
