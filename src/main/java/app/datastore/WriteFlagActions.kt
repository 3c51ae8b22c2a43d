package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Stores the subscribed flag (`is_subsribed`) in a preferences edit. */
class WriteFlagAction(private val repository: PreferenceRepository, private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    /**
     * Only this key is written; the other preferences in the edit are kept.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[repository.subscribedKey] = value
    }
}

/** Stores the sale-off large banner's shown flag (`is_sale_off_large_banner_showed`) in a preferences edit. */
class WriteFlagOnceAction(private val repository: PreferenceRepository, private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    /**
     * The same as WriteFlagAction, but for the banner key; no other key is touched.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[repository.largeBannerShowedKey] = value
    }
}
