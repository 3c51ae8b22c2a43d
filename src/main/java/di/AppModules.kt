package di

import app.datastore2.SwitchLambda
import app.purchase.PurchaseViewModel
import app.story.StoryViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The view models: the VIEW_MODEL_MODULE bindings (SwitchLambda 27) and the two that it does not
 * hold (the in-app purchase screen's and ViewModelLambda's story model).
 */
object AppModules {
    val module = module {
        // Runs the shared declarations into this module, so they register here.
        SwitchLambda.VIEW_MODEL_MODULE.invoke(this)
        // This is app.purchase's PurchaseViewModel, a different class from app.subscription's one
        // in VIEW_MODEL_MODULE.
        viewModelOf(::PurchaseViewModel)
        viewModelOf(::StoryViewModel)
    }
}
