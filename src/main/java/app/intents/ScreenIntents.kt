package app.intents

import android.content.Intent
import android.os.Bundle
import ui.base.BaseViewModel

/** Puts the screen an activity opens with where BaseActivity reads it ("BaseActivityScreen"). */
fun putScreenExtra(intent: Intent, screen: BaseViewModel) {
    // The parcel sits in a Bundle under the same key, so a reader must unwrap it twice.
    intent.putExtra("BaseActivityScreen", Bundle().apply { putParcelable("BaseActivityScreen", screen) })
}
