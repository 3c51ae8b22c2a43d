package app.purchase

import app.auth.AuthCoordinator
import app.billing2.BillingRepository

/** The coin-pack screen reaches the billing repository under this name. */
val AuthCoordinator.billingRepository: BillingRepository get() = subscriptionRepo
