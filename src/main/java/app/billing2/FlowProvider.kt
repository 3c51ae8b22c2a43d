/*
 * Returns one of three flows from the billing repository, chosen by kind: 0 gives the in-app
 * product state, 1 gives the event flow, and any other value gives the subscription product state.
 */
package app.billing2

import kotlinx.coroutines.flow.Flow

class FlowProvider(private val owner: BillingRepository, private val kind: Int) : () -> Flow<*> {

    override fun invoke(): Flow<*> = provideFlow()

    fun provideFlow(): Flow<*> {
        return when (kind) {
            0 -> {
                val flow = owner.billingManager.inAppProductsState
                val current = flow.value as List<Any>
                // An empty snapshot starts a product details query, but the flow is returned
                // without waiting for that query.
                if (current.isEmpty()) {
                    owner.billingManager.queryInAppProductDetails()
                }
                flow
            }
            1 -> owner.eventFlow
            else -> {
                val flow = owner.billingManager.subsProductsState
                val current = flow.value as List<Any>
                if (current.isEmpty()) {
                    owner.billingManager.querySubsProductDetails()
                }
                flow
            }
        }
    }
}
