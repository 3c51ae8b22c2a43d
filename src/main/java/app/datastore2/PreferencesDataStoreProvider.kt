package app.datastore2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope

/** Datos para crear una unica vez el almacen de preferencias: nombre fijo, migraciones, scope y bloqueo. */
class PreferencesDataStoreProvider(
    @JvmField val produceMigrations: Function1<*, *>,
    @JvmField val scope: CoroutineScope,
) {

    /**
     * Volatile, so a store created under lock is visible to threads that read it without the lock.
     */
    @Volatile
    @JvmField
    var instance: DataStore<Preferences>? = null

    @JvmField
    val name: String = "PreferencesDataStore"

    /**
     * Serialises creation of instance, so only one store is made per provider.
     */
    @JvmField
    val lock: Any = Any()
}
