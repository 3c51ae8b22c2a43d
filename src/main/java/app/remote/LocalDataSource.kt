/*
 * Holds a Context and a PreferenceRepository, but declares no members that use either.
 */
package app.remote

import android.content.Context
import app.datastore.PreferenceRepository

class LocalDataSource(private val context: Context, private val dataStore: PreferenceRepository) {

}
