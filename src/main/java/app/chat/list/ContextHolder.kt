package app.chat.list

import android.content.Context

/**
 * Holds a Context reference for its whole lifetime.
 */
class ContextHolder(val context: Context)
