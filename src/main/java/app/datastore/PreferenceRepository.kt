/*
 * Declares the stored preference keys and exposes each one as a flow that emits only when its
 * value changes. Every flow wraps the same dataStore.data in a PreferenceFlow. Its kind number is
 * mapped back to one key here by PreferenceFlowMapper, so the kind numbers must stay in step with
 * the mapper's branches.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class PreferenceRepository(val dataStore: DataStore<Preferences>) {

    val subscribedKey = booleanPreferencesKey("is_subsribed")
    val purchaseTokenKey = stringPreferencesKey("purchase_token")
    val userTokenKey = stringPreferencesKey("user_token")
    val userIdKey = stringPreferencesKey("user_id")
    val databaseNameKey = stringPreferencesKey("database_name")
    val saleOffLastShowTimeKey = longPreferencesKey("sale_off_last_show_time")
    val largeBannerShowedKey = booleanPreferencesKey("is_sale_off_large_banner_showed")

    init {
        // The subscription flow is built here but not kept.
        PreferenceFlow(dataStore.data, this, 0).distinctUntilChanged()
    }

    /**
     * distinctUntilChanged drops repeats, so a write that leaves this key as it was, such as an
     * edit to another key, emits nothing here.
     */
    val purchaseTokenFlow = PreferenceFlow(dataStore.data, this, 1).distinctUntilChanged()
    val userTokenFlow = PreferenceFlow(dataStore.data, this, 2).distinctUntilChanged()
    val userIdFlow = PreferenceFlow(dataStore.data, this, 3).distinctUntilChanged()
    val databaseNameFlow = PreferenceFlow(dataStore.data, this, 4).distinctUntilChanged()
    val saleOffLastShowTimeFlow = PreferenceFlow(dataStore.data, this, 5).distinctUntilChanged()
    val largeBannerShowedFlow = PreferenceFlow(dataStore.data, this, 6).distinctUntilChanged()

    /**
     * Append a purchase token to the existing tokens, or set a new one.
     */
    suspend fun appendPurchaseToken(token: String) {
        // Reads the current token once. A missing key already arrives as an empty string from the
        // mapper.
        val oldToken = purchaseTokenFlow.first() as String? ?: ""
        // Tokens are joined with " | ": an old value "a" plus token "b" stores "a | b", while an
        // empty old value stores just "b".
        val newToken = if (oldToken.isNotEmpty()) "$oldToken | $token" else token
        dataStore.edit { it[purchaseTokenKey] = newToken }
    }
}
