package app.profile

import app.session.CurrentUserHolder
import java.lang.IllegalStateException as IllegalBranchError

// Collects user updates from CurrentUserHolder; never returns normally.
class BillingCollector(val viewModel: SearchResultsUpdater) {

    /**
     * The user flow is not expected to complete; if it does, the throw marks that as an illegal
     * state.
     */
    suspend operator fun invoke(): Nothing {
        CurrentUserHolder.currentUser
            .collect(PurchaseEmitter(viewModel, 0))
        throw IllegalBranchError()
    }
}
