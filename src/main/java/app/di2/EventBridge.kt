package app.di2

import android.content.Context
import app.datastore.PreferenceRepository

/**
 * The one shared bridge of app-wide events (AppModule): the application context and the
 * preferences that the event handlers read.
 */
class EventBridge(val context: Context, val preferences: PreferenceRepository)
