package consent

/** Told once consent gathering has ended, whether or not a form was shown. */
fun interface OnConsentGatheringCompleteListener {
    /**
     * It has a single method, so a Kotlin lambda can stand in for it.
     */
    fun onConsentGatheringComplete()
}
