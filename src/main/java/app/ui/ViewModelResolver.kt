@file:OptIn(KoinInternalApi::class)

package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import app.camera.verify.CameraVerifyViewModel
import app.chat.list.ConversationViewModel
import app.explore.ExploreViewModel
import app.explore2.Explore2ViewModel
import app.locationmap.MapViewModel
import app.login.LoginViewModel
import app.measure.MeasureViewModel
import app.nearby.MoodViewModel
import app.nearby2.NearbyViewModel
import app.photopicker.PhotoPickerViewModel
import app.profile.ServiceTypeW as ProfileViewModel
import app.profile.ServiceTypeW as ServiceTypeViewModel
import app.settingprofile.SettingProfileViewModel
import app.verify.face.VerifyAccountViewModel
import questionselection.QuestionSelectionViewModel


import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

// Resolves a Koin view model in the store of the provided owner; switchIndex picks the view model type.
class ViewModelResolver(
    val fragment: Fragment,
    val ownerProvider: () -> ViewModelStoreOwner,
    val switchIndex: Int
) : () -> ViewModel {
    /**
     * Each branch reads the owner's viewModelStore at call time, so the ViewModelStoreOwner is
     * only obtained when a view model is first requested, not when this resolver is built.
     */
    fun resolve(): ViewModel {
        return when (switchIndex) {
            // Indices 0 through 10, 12 and 13 all resolve LoginViewModel. Only the shown code
            // fixes this mapping, so reassigning an index changes which screen's model every
            // caller with that index receives.
            0 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                // Creation extras always come from the fragment, even when ownerProvider returns
                // another owner such as a parent or activity. Only the store follows the owner.
                val extras = fragment.defaultViewModelCreationExtras
                // The Koin scope also always comes from the fragment, so definitions resolve
                // against the fragment's scope whichever store holds the instance.
                val koinScope = fragment.getKoinScope()
                // The arguments after the class are, in order, the store, a null qualifier, the
                // creation extras, a null key, the Koin scope and null parameters. With a null key
                // the store keys the instance by class alone, so two branches that name the same
                // class against the same owner share one instance.
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            // Same class as index 0. Against the same owner this returns the already stored
            // LoginViewModel rather than a new one.
            1 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            2 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            3 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            4 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            5 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            6 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            7 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            8 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            9 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            10 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            // Indices 11, 23 and 24 all resolve PhotoPickerViewModel, so callers using any of them
            // on one owner see the same instance.
            11 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    PhotoPickerViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            12 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            13 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    LoginViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            // Index 14 resolves VerifyAccountViewModel with the same store, extras and scope
            // wiring as every other branch.
            14 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    VerifyAccountViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            15 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    MapViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            // This resolves the ExploreViewModel in app.search, named in full because the imported
            // ExploreViewModel from app.explore is a different class used at index 18.
            16 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    app.search.ExploreViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            17 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    ConversationViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            // Unqualified here, ExploreViewModel means the imported app.explore class, not the
            // app.search one at index 16.
            18 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    ExploreViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            19 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    MoodViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            20 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    NearbyViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            21 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    Explore2ViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            22 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    ProfileViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            23 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    PhotoPickerViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            24 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    PhotoPickerViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            // Index 25 resolves MeasureViewModel, 26 SettingProfileViewModel, 27
            // ServiceTypeViewModel and 28 CameraVerifyViewModel.
            25 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    MeasureViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            26 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    SettingProfileViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            27 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    ServiceTypeViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            28 -> {
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    CameraVerifyViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }

            else -> {
                // Any index not listed, including negatives and values above 28, falls through to
                // QuestionSelectionViewModel. An out-of-range index therefore never fails and
                // silently yields this class.
                val viewModelStore = ownerProvider.invoke().viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val koinScope = fragment.getKoinScope()
                resolveViewModel(
                    QuestionSelectionViewModel::class,
                    viewModelStore,
                    null,
                    extras,
                    null,
                    koinScope,
                    null,
                )
            }
        }
    }

    /**
     * Every branch calls resolve(), so invoke() behaves the same as resolve() for all indices.
     * Dispatch on switchIndex happens once inside resolve().
     */
    override fun invoke(): ViewModel {
        return when (switchIndex) {
            0 -> resolve()
            1 -> resolve()
            2 -> resolve()
            3 -> resolve()
            4 -> resolve()
            5 -> resolve()
            6 -> resolve()
            7 -> resolve()
            8 -> resolve()
            9 -> resolve()
            10 -> resolve()
            11 -> resolve()
            12 -> resolve()
            13 -> resolve()
            14 -> resolve()
            15 -> resolve()
            16 -> resolve()
            17 -> resolve()
            18 -> resolve()
            19 -> resolve()
            20 -> resolve()
            21 -> resolve()
            22 -> resolve()
            23 -> resolve()
            24 -> resolve()
            25 -> resolve()
            26 -> resolve()
            27 -> resolve()
            28 -> resolve()
            else -> resolve()
        }
    }

    companion object {
        /** Resolves a Koin view model of the given class in the fragment's own store and scope. */
        @JvmStatic
        fun <T : ViewModel> resolve(fragment: Fragment, clazz: Class<T>): T =
            resolveViewModel(
                clazz.kotlin,
                fragment.viewModelStore,
                null,
                fragment.defaultViewModelCreationExtras,
                null,
                fragment.getKoinScope(),
                null,
            )
    }
}
