package app.config

import android.content.Context
import androidx.recyclerview.widget.g0_2

/**
 * Configuracion para abrir la base de datos: contexto, nombre opcional, callback y opciones.
 */
class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: g0_2,
    @JvmField val flag: Boolean,
) {

    /** Siempre false al crearse. */
    @JvmField
    val secondaryFlag: Boolean = false
}
