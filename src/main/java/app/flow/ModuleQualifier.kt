package app.flow

import app.call.CallViewModel
import app.camera.verify.CameraVerifyViewModel
import app.profile.block.ServiceTypeAg
import app.chatdetail.actions.ChatDetailViewModel
import app.explore2.Explore2ViewModel
import app.locationmap.MapViewModel
import app.mate.MateViewModel
import app.measure.MeasureViewModel
import app.nearby.MoodViewModel
import app.nearby2.NearbyViewModel
import app.photopicker.PhotoPickerViewModel
import app.profile.ServiceTypeW
import app.saleoff.SaleOffViewModel
import app.search.ExploreViewModel
import app.settingprofile.SettingProfileViewModel
import app.splash.SplashViewModel
import app.verify.face.VerifyAccountViewModel
import app.videocall.ui.VideoCallViewModel
import app.web.WebViewModel
import chat.sync.ChatViewModel as SyncChatViewModel
import app.main.MainViewModel
import match.MatchViewModel
import me.UseCaseViewModel
import org.koin.core.definition.Definition
import org.koin.core.module.dsl.new
import app.session.CurrentUserHolder
import question.QuestionViewModel
import questionselection.QuestionSelectionViewModel
import wholiked.WhoLikedViewModel

/**
 * How each view model of the VIEW_MODEL_MODULE (app.datastore2.SwitchLambda 27) is built: every
 * constructor argument (the app context, the AuthCoordinator use case) comes from the graph.
 */
object ModuleQualifier {
    @JvmField val SPLASH_VIEW_MODEL: Definition<SplashViewModel> = { new(::SplashViewModel) }
    /**
     * MainViewModel(context, useCase) gets two lookups, a Context and then an AuthCoordinator; the
     * view model narrows the Context to the application context itself.
     */
    @JvmField val MAIN_VIEW_MODEL: Definition<MainViewModel> = { new(::MainViewModel) }
    @JvmField val WEB_VIEW_MODEL: Definition<WebViewModel> = { new(::WebViewModel) }
    @JvmField val CALL_VIEW_MODEL: Definition<CallViewModel> = { new(::CallViewModel) }
    @JvmField val VIDEO_CALL_VIEW_MODEL: Definition<VideoCallViewModel> = { new(::VideoCallViewModel) }
    @JvmField val PROFILE_VIEW_MODEL: Definition<ServiceTypeW> = { new(::ServiceTypeW) }
    @JvmField val QUESTION_VIEW_MODEL: Definition<QuestionViewModel> = { new(::QuestionViewModel) }
    @JvmField val QUESTION_SELECTION_VIEW_MODEL: Definition<QuestionSelectionViewModel> = { new(::QuestionSelectionViewModel) }
    @JvmField val MOOD_VIEW_MODEL: Definition<MoodViewModel> = { new(::MoodViewModel) }
    @JvmField val NEARBY_VIEW_MODEL: Definition<NearbyViewModel> = { new(::NearbyViewModel) }
    @JvmField val MAP_VIEW_MODEL: Definition<MapViewModel> = { new(::MapViewModel) }
    @JvmField val CAMERA_VERIFY_VIEW_MODEL: Definition<CameraVerifyViewModel> = { new(::CameraVerifyViewModel) }
    /**
     * The type is fully qualified here but is the same ServiceTypeAg that is imported above.
     */
    @JvmField val BLOCK_LIST_VIEW_MODEL: Definition<app.profile.block.ServiceTypeAg> = { new(::ServiceTypeAg) }
    @JvmField val PHOTO_PICKER_VIEW_MODEL: Definition<PhotoPickerViewModel> = { new(::PhotoPickerViewModel) }
    @JvmField val MATCH_VIEW_MODEL: Definition<MatchViewModel> = { new(::MatchViewModel) }
    @JvmField val MATE_VIEW_MODEL: Definition<MateViewModel> = { new(::MateViewModel) }
    @JvmField val SETTING_PROFILE_VIEW_MODEL: Definition<SettingProfileViewModel> = { new(::SettingProfileViewModel) }
    /**
     * Builds app.search's ExploreViewModel; Koin looks definitions up by that type, not by this
     * field's name.
     */
    @JvmField val SETTINGS_VIEW_MODEL: Definition<ExploreViewModel> = { new(::ExploreViewModel) }
    /**
     * Explore2ViewModel takes only an AuthCoordinator, so this runs a single lookup and hands it
     * to the constructor.
     */
    @JvmField val DISCOVER_VIEW_MODEL: Definition<Explore2ViewModel> = { new(::Explore2ViewModel) }
    @JvmField val VERIFY_ACCOUNT_VIEW_MODEL: Definition<VerifyAccountViewModel> = { new(::VerifyAccountViewModel) }
    @JvmField val MEASURE_VIEW_MODEL: Definition<MeasureViewModel> = { new(::MeasureViewModel) }
    @JvmField val USE_CASE_VIEW_MODEL: Definition<UseCaseViewModel> = { new(::UseCaseViewModel) }
    @JvmField val CHAT_DETAIL_VIEW_MODEL: Definition<ChatDetailViewModel> = { new(::ChatDetailViewModel) }
    @JvmField val WHO_LIKED_VIEW_MODEL: Definition<WhoLikedViewModel> = { new(::WhoLikedViewModel) }
    @JvmField val SALE_OFF_VIEW_MODEL: Definition<SaleOffViewModel> = { new(::SaleOffViewModel) }
    /**
     * Imported under the alias SyncChatViewModel, but Koin keys it by the real type,
     * chat.sync.ChatViewModel.
     */
    @JvmField val NOTIFICATION_VIEW_MODEL: Definition<SyncChatViewModel> = { new(::SyncChatViewModel) }
    /**
     * No new here: the lambda returns the CurrentUserHolder object itself, so no arguments are
     * resolved and every request gets that one instance.
     */
    @JvmField val SESSION_REPOSITORY: Definition<CurrentUserHolder> = { CurrentUserHolder }
}
