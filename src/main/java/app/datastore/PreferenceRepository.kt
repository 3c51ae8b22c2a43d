package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.bumptech.glide.e_2
import f6.o0_2
import rc.d0_2

class PreferenceRepository(val dataStore: DataStore<Preferences>) {

    val subscribedKey = booleanPreferencesKey("is_subsribed")
    val purchaseTokenKey = e_2.l("purchase_token")
    val userTokenKey = e_2.l("user_token")
    val userIdKey = e_2.l("user_id")
    val databaseNameKey = e_2.l("database_name")
    val saleOffLastShowTimeKey = longPreferencesKey("sale_off_last_show_time")
    val largeBannerShowedKey = booleanPreferencesKey("is_sale_off_large_banner_showed")

    init {
        // The subscription flow is built here but not kept.
        o0_2.v(PreferenceFlow(dataStore.data, this, 0))
    }

    /**
     * Flow kinds 1 to 6 line up with the keys above, so reordering either side mixes up values.
     */
    val purchaseTokenFlow = o0_2.v(PreferenceFlow(dataStore.data, this, 1))
    val userTokenFlow = o0_2.v(PreferenceFlow(dataStore.data, this, 2))
    val userIdFlow = o0_2.v(PreferenceFlow(dataStore.data, this, 3))
    val databaseNameFlow = o0_2.v(PreferenceFlow(dataStore.data, this, 4))
    val saleOffLastShowTimeFlow = o0_2.v(PreferenceFlow(dataStore.data, this, 5))
    val largeBannerShowedFlow = o0_2.v(PreferenceFlow(dataStore.data, this, 6))

    /**
     * Append a purchase token to the existing tokens, or set a new one.
     */
    suspend fun appendPurchaseToken(token: String) {
        // An absent token reads as empty, so the first token is stored alone, with no separator.
        val oldToken = o0_2.z(purchaseTokenFlow) as String? ?: ""
        // Example: old "a" plus token "b" stores "a | b"; a third token "c" gives "a | b | c".
        val newToken = if (oldToken.isNotEmpty()) "$oldToken | $token" else token
        d0_2.o(dataStore) { it[purchaseTokenKey] = newToken }
    }
}
