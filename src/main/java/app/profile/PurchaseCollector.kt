package app.profile

// Collects purchase events from the billing repository.
class PurchaseCollector(val viewModel: SearchResultsUpdater) {

    suspend operator fun invoke() {
        // Kind 2 sends each emitted list through verification and consumption.
        viewModel.auth.subscriptionRepo.purchaseUpdates()
            .collect(PurchaseEmitter(viewModel, 2))
    }
}
