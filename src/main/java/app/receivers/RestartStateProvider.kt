/*
 * Supplies a saved-state Bundle either for an AppCompatActivity (kind 0) or for a set of class
 * names (kind 1). The constructor used decides both kind and what target holds. The registry
 * constructor registers itself at once under the restarter key, so the registry may call saveState
 * from then on.
 */
package app.receivers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

class RestartStateProvider : SavedStateRegistry.SavedStateProvider {

    val kind: Int
    val target: Any

    constructor(activity: AppCompatActivity) : super() {
        this.kind = 0
        this.target = activity
    }

    constructor(registry: SavedStateRegistry) : super() {
        this.kind = 1
        // The set starts empty and is only read when saveState copies it.
        this.target = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle {
        if (this.kind == 0) {
            val bundle = Bundle()
            // Fails early when the activity has no delegate
            (this.target as AppCompatActivity).delegate.javaClass
            return bundle
        } else {
            // Each save writes the set's current contents as a list. An empty set yields an empty
            // list, not a missing key.
            return Bundle().apply { putStringArrayList("classes_to_restore", ArrayList(this@RestartStateProvider.target as Set<String>)) }
        }
    }
}
