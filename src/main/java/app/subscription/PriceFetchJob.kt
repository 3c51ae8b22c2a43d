/*
 * Reads the monthly product price once and publishes it to the view model's resultData only when
 * the result is a Success; any other result is ignored.
 */
package app.subscription

import app.result.Success

class PriceFetchJob(private val presenter: PurchaseViewModel) {
    suspend fun run() {
        val flow = presenter.useCase.billingRepository.readMonthlyPriceProduct()
        if (flow is Success<*>) {
            presenter.resultData.value = flow.value
        }

    }

}
