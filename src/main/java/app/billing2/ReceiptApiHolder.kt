/*
 * Wraps a ReceiptApi so it can be passed around as one object.
 */
package app.billing2

class ReceiptApiHolder(val api: ReceiptApi)
