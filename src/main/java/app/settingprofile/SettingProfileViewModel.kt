package app.settingprofile

import app.auth.AuthCoordinator
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.koin.core.context.GlobalContext

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** The rows of the settings screen's six sections. */
class SettingProfileViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The Application context, so it can be held beyond the screen without keeping an activity
     * alive.
     */
    val context: Context get() = getApplication()

    val accountItems = MutableLiveData<List<SettingProfileModel>>()
    val communityItems = MutableLiveData<List<SettingProfileModel>>()
    val securityItems = MutableLiveData<List<SettingProfileModel>>()
    val generalItems = MutableLiveData<List<SettingProfileModel>>()
    val signOutItems = MutableLiveData<List<SettingProfileModel>>()
    val supportItems = MutableLiveData<List<SettingProfileModel>>()

    /** The app's use case from Koin, for signing out (signOutCoroutine). */
    val repository: AuthCoordinator get() = GlobalContext.get().get()

    /** Deletes the account at the backend; [callback] gets null on success, else the error. */
    fun userLookup(callback: (Exception?) -> Unit) {
        // In viewModelScope, the deletion is cancelled when the view model is cleared, and
        // callback then never runs.
        viewModelScope.launch { userLookupCoroutine(this@SettingProfileViewModel, callback) }
    }
}
