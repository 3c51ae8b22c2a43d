/*
 * True only when the Billing Library reports its OK response code.
 */
package results

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

fun BillingResult.isOk(): Boolean = responseCode == BillingClient.BillingResponseCode.OK
