package app.ads.manager

/** Outcome of loading an ad into a slot: [onLoaded] when it shows, [abstractOnFailed] when it fails. */
abstract class AdLoadCallback {
    /**
     * An empty default, so subclasses must handle only the failure.
     */
    open fun onLoaded() {}

    abstract fun abstractOnFailed()
}
