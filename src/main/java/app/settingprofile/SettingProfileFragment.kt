/*
 * Builds the profile settings screen. onCreateView inflates the list binding and opens the
 * "hullo_share" preferences, and onViewCreated, which reads both, then fills six item lists in the
 * fragment's SettingProfileViewModel. Each list is bound to its own AdapterBinder through an
 * observer tied to the view lifecycle. showConfirmDialog builds confirmation dialogs on demand.
 * signOut hands the work to signOutCoroutine in the view model's scope and sends the result to a
 * SignOutResultHandler.
 */
package app.settingprofile

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.call.ObserverAdapter
import kotlinx.coroutines.launch
import ui.base.BaseFragment
import ui.base.BaseViewModel
import me.melsavex.app.R
import kotlinx.coroutines.Job
import app.ui.helpers.ViewUtils
import app.databinding.ListBinding
import app.profile.DialogButtonListener
import app.profile.ItemBindingAdapter

class SettingProfileFragment : BaseFragment<BaseViewModel>(), FragmentHolder {
    lateinit var binding: ListBinding
    lateinit var sharedPreferences: SharedPreferences
    var currentIndex = 0
    var settingsHelper: Job? = null
    val viewModel: SettingProfileViewModel by viewModels()

    /**
     * Pairs of language code and the name shown for it. onViewCreated matches the code saved under
     * "LANGUAGE_APP" against the first element of each pair.
     */
    val languages = listOf(
        "en" to "English",
        "vi" to "Tiếng Việt",
        "es" to "Español",
        "fr" to "Français",
        "hi" to "हिन्दी",
        "pt" to "Português",
        "ru" to "Русский",
        "zh" to "中文",
    )

    // Empty texts leave out the title, the message or the matching button
    fun showConfirmDialog(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        onPositive: () -> Unit,
        onNegative: () -> Unit
    ) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        // Each button gets its own listener wrapping its own callback.
        val builder = AlertDialog.Builder(requireContext())
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        if (message.isNotEmpty()) {
            builder.setMessage(message)
        }
        if (negativeText.isNotEmpty()) {
            builder.setNegativeButton(negativeText, DialogButtonListener(onNegative, 2))
        }
        if (positiveText.isNotEmpty()) {
            builder.setPositiveButton(positiveText, DialogButtonListener(onPositive, 3))
        }
        // With both button texts empty the dialog has no buttons and can only be closed by
        // cancelling it.
        builder.create().show()
    }

    /**
     * Runs in viewModelScope rather than a view-bound scope, so the sign-out keeps going if the
     * view is destroyed and stops only when the view model is cleared. The handler is the
     * onComplete callback: it gets null on success or the failing exception.
     */
    fun signOut(isDeleteAccount: Boolean) {
        val model = viewModel
        val callback = SignOutResultHandler(this, 4)
        model.viewModelScope.launch {
            signOutCoroutine(model, isDeleteAccount, callback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return ListBinding.inflate(inflater, container, false).apply {
            binding = this
            // This is the same preference file that signOutCoroutine writes its sign-in flags to
            // and that onViewCreated reads the language from.
            sharedPreferences = requireContext().getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws NullPointerException if there is no main activity or it holds no user, so the
        // view relies on a signed-in user being present.
        val user = mainActivity?.user!!
        val settingProfileAdapter =
            AdapterBinder(this@SettingProfileFragment, binding, ItemBindingAdapter(2), 0)
        // Display name of the saved app language
        val languageType = languages.find { (key, _) -> key == sharedPreferences.getString("LANGUAGE_APP", "en") }?.second ?: getString(R.string.vietnamese)

        // languageType falls back to the vietnamese string whenever the saved code is not in
        // languages. A stored "vi" shows "Tiếng Việt" and a stored "de" shows the fallback. With
        // nothing stored, the default "en" yields "English".
        with(viewModel) {
            // Each section's list is stored before its observer is attached. The observers use
            // viewLifecycleOwner, so they are removed when the view is destroyed and are not
            // stacked up when it is recreated.
            accountItems.setValue(
                listOf(
                    SettingProfileModel(
                        getString(R.string.phone_number), user.phone.ifEmpty { "" }, InputMode.PHONE_NUMBER
                    ), SettingProfileModel(
                        getString(R.string.email), user.email.ifEmpty { "" }, InputMode.EMAIL
                    ), SettingProfileModel(
                        getString(R.string.account_authentication), "", InputMode.ACCOUNT_AUTHENTICATION
                    ), SettingProfileModel(
                        getString(R.string.account_link), "", InputMode.ACCOUNT_LINK
                    ), SettingProfileModel(
                        getString(R.string.blocked_contact), "", InputMode.BLOCK_CONTACT
                    )
                )
            )
            // Only this section reuses the adapter built above. Each later section creates its own
            // AdapterBinder that differs in its final argument.
            accountItems.observe(
                viewLifecycleOwner, ObserverAdapter(19, settingProfileAdapter)
            )
            securityItems.setValue(
                listOf(
                    SettingProfileModel(
                        getString(R.string.application_lock), "", InputMode.APPLICATION_LOCK
                    ), SettingProfileModel(
                        getString(R.string.notification), "", InputMode.NOTIFICATION
                    )
                )
            )
            securityItems.observe(
                viewLifecycleOwner, ObserverAdapter(
                    19, AdapterBinder(this@SettingProfileFragment, binding, ItemBindingAdapter(2), 2)
                )
            )
            // Apart from the phone and email rows, this language row is the only one with filled
            // content, and it shows languageType.
            generalItems.setValue(
                listOf(
                    SettingProfileModel(
                        getString(R.string.language), languageType, InputMode.LANGUAGE
                    ), SettingProfileModel(
                        getString(R.string.unit_of_measure), "", InputMode.UNIT_OF_MEASURE
                    )
                )
            )
            generalItems.observe(
                viewLifecycleOwner, ObserverAdapter(
                    19, AdapterBinder(this@SettingProfileFragment, binding, ItemBindingAdapter(2), 3)
                )
            )
            communityItems.setValue(
                listOf(
                    SettingProfileModel(
                        getString(R.string.community_principles), "", InputMode.COMMUNITY_PRINCIPLES
                    ), SettingProfileModel(
                        getString(R.string.safety_tips), "", InputMode.SAFETY_TIPS
                    )
                )
            )
            communityItems.observe(
                viewLifecycleOwner, ObserverAdapter(
                    19, AdapterBinder(this@SettingProfileFragment, binding, ItemBindingAdapter(2), 1)
                )
            )
            supportItems.setValue(
                listOf(
                    SettingProfileModel(
                        getString(R.string.using), "", InputMode.USING
                    ), SettingProfileModel(
                        getString(R.string.usage_rights), "", InputMode.USAGE_RIGHTS
                    ), SettingProfileModel(
                        getString(R.string.term_of_use), "", InputMode.TERM_OF_USE
                    ), SettingProfileModel(
                        getString(R.string.privacy_policy), "", InputMode.PRIVACY_POLICY
                    ), SettingProfileModel(
                        getString(R.string.stop_using_hullo), "", InputMode.STOP_USING_HULLO
                    )
                )
            )
            supportItems.observe(
                viewLifecycleOwner, ObserverAdapter(
                    19, AdapterBinder(this@SettingProfileFragment, binding, ItemBindingAdapter(2), 5)
                )
            )
            signOutItems.setValue(
                listOf(
                    SettingProfileModel(
                        getString(R.string.sign_out), "", InputMode.SIGN_OUT
                    )
                )
            )
            signOutItems.observe(
                viewLifecycleOwner, ObserverAdapter(
                    19, AdapterBinder(this@SettingProfileFragment, binding, ItemBindingAdapter(2), 4)
                )
            )
        }

        ViewUtils.setClickListener(binding.imgBack, SettingsClickListener2(this@SettingProfileFragment, 0))
        binding.tvHeader.setOnClickListener(SettingsClickListener2(this@SettingProfileFragment, 1))
    }

    /**
     * The viewModel property already compiles to a JVM method named getViewModel(), so this
     * function needs another JVM name to avoid a clashing signature. Kotlin callers still write
     * getViewModel().
     */
    @JvmName("viewModelOf")
    fun getViewModel(): SettingProfileViewModel = viewModel

    /** The activity's loading dialog as a handle that close() hides; null while detached. */
    fun getLoadingDialog(): AutoCloseable? = activity?.let { AutoCloseable { hideDialog() } }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
