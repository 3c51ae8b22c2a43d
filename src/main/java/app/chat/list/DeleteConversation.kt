package app.chat.list

import app.remote.ApiRepository
import kotlinx.coroutines.launch

class DeleteConversation(private val viewModel: ConversationViewModel, private val ownerId:String?) {
    suspend fun run(){
        val repository = viewModel.useCase.repository
        //delete group
        val localDataSource   = repository.localDataSource
        (localDataSource.database).groupAndContactDao().deleteByOwner(ownerId)
        // Remote sync runs in the repository scope, so it does not block run() and may finish
        // after it returns.
        repository.scope.launch {
            repository.syncConversationDeletion(ownerId)
        }
        //delete contact by owner
        (localDataSource.database).contactDao().deleteByOwner(ownerId)
        val conversations = viewModel.contactMap

        // only the first conversation of this owner is removed
        for(entry in conversations){
            if(entry.value.ownerId == ownerId){
                (localDataSource.database).systemIdInfoDao().deleteByIdentity(entry.value.identity)
                break
            }
        }

        // contactApi is the UserRepository; its ApiRepository makes the call.
        val repo = (viewModel.useCase.contactApi as app.remote.UserRepository).networkDataSource
        // Refetches page 0 for this owner after the local rows are deleted.
        repo.fetchPage(ownerId,0)
    }
}
