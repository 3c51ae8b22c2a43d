package app.config

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Configuracion para abrir la base de datos: contexto, nombre opcional, callback y opciones.
 */
class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val flag: Boolean,
) {

    /** Siempre false al crearse. */
    @JvmField
    val secondaryFlag: Boolean = false
}
