package app.call

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import app.chat.ChatViewModel
import app.chatdetail.actions.ChatDetailViewModel
import app.login.LoginViewModel
import app.main.MainViewModel
import app.mate.MateViewModel
import app.profile.ProfileViewModel
import app.purchase.PurchaseViewModel
import app.saleoff.SaleOffViewModel
import app.settings.SettingsViewModel
import app.story.StoryViewModel
import app.videocall.ui.VideoCallViewModel
import app.web.WebViewModel
import kotlin.reflect.KClass
import match.MatchViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import question.QuestionViewModel
import wholiked.WhoLikedViewModel

/**
 * Supplies a view model chosen by index, resolved through Koin against the owning activity, so
 * each index must keep mapping to the same class.
 */
class ViewModelLambda(
    private val owner: ComponentActivity,
    private val index: Int,
) : Function0<ViewModel> {
    /**
     * Any index outside 0 to 15, including negatives, falls through to SettingsViewModel rather
     * than failing.
     */
    override fun invoke(): ViewModel =
        when (index) {
            0 -> resolve(CallViewModel::class)
            1 -> resolve(ChatViewModel::class)
            2 -> resolve(ChatDetailViewModel::class)
            3 -> resolve(ProfileViewModel::class)
            4 -> resolve(LoginViewModel::class)
            5 -> resolve(MainViewModel::class)
            6 -> resolve(MateViewModel::class)
            7 -> resolve(PurchaseViewModel::class)
            8 -> resolve(SaleOffViewModel::class)
            9 -> resolve(WhoLikedViewModel::class)
            10 -> resolve(WebViewModel::class)
            11 -> resolve(MatchViewModel::class)
            // Indexes 6 and 12 both resolve MateViewModel; within one activity's store they yield
            // the same instance.
            12 -> resolve(MateViewModel::class)
            13 -> resolve(StoryViewModel::class)
            14 -> resolve(VideoCallViewModel::class)
            15 -> resolve(QuestionViewModel::class)
            else -> resolve(SettingsViewModel::class)
        }

    // Resolves the view model through Koin, scoped to the owning activity.
    @OptIn(KoinInternalApi::class)
    private fun <T : ViewModel> resolve(clazz: KClass<T>): T {
        // Resolving against the activity's store makes repeated calls return the existing instance
        // instead of building a new one.
        val viewModelStore = owner.viewModelStore
        val extras = owner.defaultViewModelCreationExtras
        val koinScope = owner.getKoinScope()
        // No qualifier or parameters are passed, so the default Koin definition for the class is
        // used.
        return resolveViewModel(
            clazz,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = koinScope,
            parameters = null,
        )
    }
}
