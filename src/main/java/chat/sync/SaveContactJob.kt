/*
 * Turns a UserModel into a Contacts row for contactId and saves it through the repository, while
 * holding the owner's user mutex.
 */
package chat.sync

import app.chat.firebase.ChatRepository2
import kotlinx.coroutines.sync.withLock
import me.melsavex.common.model.chat.UserModel
import me.melsavex.common.table.Contacts

internal class SaveContactJob(
    private val contactId: String,
    private val owner: ChatViewModel,
    private val model: UserModel
) {
    suspend operator fun invoke() {
        // The lock is held through the save, so this write is serialised with every other holder
        // of userMutex.
        owner.userMutex.withLock {
            // Each null model field becomes an empty string or a zero, so every column gets a
            // value; for example, a null online becomes 0.0.
            val user = Contacts(
                identity = contactId,
                name = model.name ?: "",
                online = model.online ?: 0.0,
                photo = model.photo ?: "",
                language = model.language ?: "",
                updateAt = model.updated_at ?: 0L,
                verifyStatus = model.verify_account_by_hullo_status ?: 0,
                accountStatus = model.verify_account_status ?: 0,
            )
            (owner.useCase.chatRepo as ChatRepository2).saveContacts(user)
        }
    }
}
