package app.purchase

import app.auth.AuthCoordinator
import app.billing2.BillingRepository
import kotlinx.coroutines.flow.first
import me.melsavex.data.billing.BillingProduct

/** The coin-pack screen reaches the billing repository under this name. */
val AuthCoordinator.billingRepository: BillingRepository get() = subscriptionRepo

/** Starts the coin-pack details query (if none are loaded yet) and returns the packs known now. */
suspend fun AuthCoordinator.collectProducts(): List<BillingProduct> =
    subscriptionRepo.observeInAppProducts().first()
