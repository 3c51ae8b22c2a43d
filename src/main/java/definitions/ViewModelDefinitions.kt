/*
 * Keeps six Koin definitions as JVM static fields. Each is a lambda that, when the container runs
 * it, calls the view model's constructor with arguments resolved from the current scope.
 */
package definitions

import app.chat.ChatViewModel
import app.chat.list.ConversationViewModel
import app.explore.ExploreViewModel
import app.login.LoginViewModel
import app.subscription.PurchaseViewModel
import coin.FreeCoinViewModel
import org.koin.core.definition.Definition
import org.koin.core.module.dsl.new

/** How the remaining view models of the VIEW_MODEL_MODULE (app.datastore2.SwitchLambda 27) are built. */
object ViewModelDefinitions {
    /**
     * HOME_VIEW_MODEL builds a PurchaseViewModel and FEED_VIEW_MODEL builds a FreeCoinViewModel;
     * the other four build the class their names carry.
     */
    @JvmField val HOME_VIEW_MODEL: Definition<PurchaseViewModel> = { new(::PurchaseViewModel) }
    @JvmField val FEED_VIEW_MODEL: Definition<FreeCoinViewModel> = { new(::FreeCoinViewModel) }
    @JvmField val EXPLORE_VIEW_MODEL: Definition<ExploreViewModel> = { new(::ExploreViewModel) }
    @JvmField val LOGIN_VIEW_MODEL: Definition<LoginViewModel> = { new(::LoginViewModel) }
    @JvmField val CONVERSATION_VIEW_MODEL: Definition<ConversationViewModel> = { new(::ConversationViewModel) }
    @JvmField val CHAT_VIEW_MODEL: Definition<ChatViewModel> = { new(::ChatViewModel) }
}
