package auth

import android.app.Activity
import androidx.datastore.preferences.core.edit
import app.datastore.PreferenceRepository
import app.network.CoroutineRunner
import app.remote.ResponseMapper
import app.remote.mapResult

/*
 * The account calls that AuthCoordinator makes on its ApiService (userRepo / accountRepo).
 */

/** The local configuration: the DataStore and the signed-in user's database. */
val ApiService.configRepo: ConfigRepository
    get() = localDataSource as ConfigRepository

/** The id of the session to start or check: the signed-in Firebase user's uid ("" if none). */
fun ApiService.newSessionId(): String = getCurrentUserId()

/** Keeps the backend's access token ("user_token"); "" clears it. */
suspend fun ApiService.saveAccessToken(token: String) {
    // configRepo casts localDataSource, so a different local data source throws here. "" is stored
    // as a value, not removed, so readers get an empty string rather than no key.
    configRepo.dataStore.let { store -> store.dataStore.edit { it[store.userTokenKey] = token } }
}

/** Keeps the signed-in user's uid ("user_id"); "" clears it. */
suspend fun ApiService.saveSession(uid: String) {
    // As with the token, "" is stored rather than the key being removed.
    configRepo.dataStore.let { store -> store.dataStore.edit { it[store.userIdKey] = uid } }
}

/** Names the database of the signed-in account ("database_name"), read by ConfigRepository.buildDatabase. */
suspend fun PreferenceRepository.setMultipleAccountSyncState(databaseName: String) {
    // edit suspends until the change is written, so a database opened after this call sees the new
    // name.
    dataStore.edit { it[databaseNameKey] = databaseName }
}

/**
 * Signs in to Firebase with the credential of [source] (0 phone: [code] is the verification id,
 * [phone] the SMS code); Success(true) once a user is signed in.
 */
suspend fun ApiService.checkPermission(code: String, phone: String?, source: Int, activity: Activity?) =
    CoroutineRunner.execute(PhoneSignInJob(this, code, phone, source, activity))

/** POST /api/user/config with [configs]: the signed-in user as the backend has it. */
suspend fun ApiService.loadUser(configs: String) = CoroutineRunner.execute {
    (networkDataSource as FirebaseAuthRepository).authApi.getUserConfig(configs).execute()
        .mapResult(ResponseMapper.userMapperAlt)
}

/** Drops the signed-in account's local data (its auth rows and the open database). */
fun ApiService.clearSession() = clearDatabase()

/** Signs the Firebase user out. */
fun ApiService.logoutRemote() = signOutFirebase()
