/*
 * Handles clicks for several screens from one OnClickListener, choosing the behavior by the
 * integer kind and casting owner and payload to the types that kind expects. Kind 0 serves the
 * settings rows: most rows open a screen, dialog or activity and return early, and only the help
 * and legal rows reach the shared code that opens a web page. Kinds 1 and 3 select a single
 * question or answer by rebuilding the view model's list with one item flagged. Kind 2 sends the
 * chosen answer. Kinds 4 and 5 act for a dialog's button and then dismiss that dialog.
 */
package app.settingprofile

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.melsavex.app.R
import me.melsavex.app.databinding.BottomSheetLanguageBinding
import app.databinding.ContentBinding
import me.melsavex.app.ui.applock.AppLockActivity
import me.melsavex.app.ui.applock.LockscreenHulloActivity
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.question.QuestionActivity
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import me.melsavex.app.ui.subscription.SubscriptionActivity
import me.melsavex.customlibs.tagview.TagView
import p32929.easypasscodelock.Activities.LockscreenActivity
import callbacks.ClickAction
import base.submitItems
import app.profile.ItemBindingAdapter
import app.quiz.QuestionItem
import app.chat.answer.AnswerItem
import app.chatdetail.actions.ReportReasonAdapter
import app.chat.BottomSheetShowListener
import app.util.disable
import app.util.enable
import app.util.gone
import app.chat2.FeedItemHolder
import app.intents.putScreenExtra
import app.lockconfig.AppLockConfig
import app.lockscreen.ColorConfig
import app.measure.MeasureProfileFragment
import app.profile.block.PhotoListFragment
import questionselection.QuestionSelectionLambda
import app.subscription.SubscriptionScreen
import tags.TagItem
import app.verify.VerifyUserFragment

/**
 * The meaning of owner and payload depends on kind, so each creator must pass the matching pair. A
 * mismatched pair makes a cast in onClick throw a ClassCastException.
 */
class SettingsClickListener(val kind: Int, val owner: Any?, val payload: Any?) : View.OnClickListener {

    /**
     * Nothing here reads the clicked view, so null is accepted. All input comes from the three
     * constructor values.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val item = payload as SettingProfileModel
                // The settings callback is held in the adapter's tag. If that tag is null, the
                // whole settings branch does nothing.
                val fragment = (owner as ItemBindingAdapter).tag as SettingProfileCallback?
                if (fragment != null) {
                    fragment as SettingProfileFragment

                    // Branches are chosen by the row type's ordinal, so reordering that enum's
                    // constants changes which action each row runs. Every branch except 9 to 14
                    // returns early, so only those produce the URL used below.
                    val url = when (item.type.ordinal) {
                        // verify account by phone
                        0 -> {
                            // The input screen opens only when no phone number is stored. A user
                            // who already has one gets no response from this row.
                            if (fragment.mainActivity?.user?.phone.isNullOrEmpty()) {
                                fragment.mainActivity?.let {
                                    it.showFragment(
                                        InputUserNameFragment.newInstance(
                                            InputMode.PHONE_NUMBER,
                                            fragment.mainActivity?.user,
                                            ResultCallback(fragment, 2)
                                        )
                                    )
                                }
                            }
                            // This return skips the web-page code after the when.
                            return
                        }
                        // verify account by email
                        1 -> {
                            // This mirrors the phone row, keyed on the stored email and with its
                            // own result code.
                            if (fragment.mainActivity?.user?.email.isNullOrEmpty()) {
                                fragment.mainActivity?.let {
                                    it.showFragment(
                                        InputUserNameFragment.newInstance(
                                            InputMode.EMAIL,
                                            fragment.mainActivity?.user,
                                            ResultCallback(fragment, 1)
                                        )
                                    )
                                }
                            }
                            return
                        }
                        // verify account by status
                        2 -> {
                            val user = fragment.mainActivity?.user
                            // Status 0 opens the verification screen for the current user. Status
                            // 1 shows an information dialog with empty actions. Any other status
                            // does nothing.
                            when (user!!.verifyAccountByHulloStatus) {
                                0 -> {
                                    fragment.mainActivity?.let { a ->
                                        val verifyUser = fragment.mainActivity?.user!!
                                        val callBack = ResultCallback(fragment, 0)
                                        a.showFragment(VerifyUserFragment().also {
                                            it.user = verifyUser
                                            it.onUserSelected = callBack
                                        })
                                    }
                                }
                                1 -> {
                                    // The third label is empty and both actions are no-ops, so the
                                    // dialog only informs the user.
                                    fragment.showConfirmDialog(
                                        fragment.getString(R.string.app_name),
                                        fragment.getString(R.string.your_information_is_being_approved),
                                        "",
                                        fragment.getString(R.string.cancel),
                                        {},
                                        {}
                                    )
                                }
                            }
                            return
                        }
                        // Rows 3 and 4 open the same photo list, which receives the row item so it
                        // can tell which of the two rows opened it.
                        3, 4 -> {
                            fragment.mainActivity?.let { a ->
                                a.showFragment(PhotoListFragment().also {
                                    it.profileState = item
                                })
                            }
                            return
                        }
                        // app lock
                        5 -> {
                            val editor = fragment.sharedPreferences.edit()

                            // When is_app_lock is false, the passcode is set up for the first
                            // time. Otherwise the lock settings screen opens.
                            if (!fragment.sharedPreferences.getBoolean(
                                    "is_app_lock",
                                    false
                                )
                            ) {
                                // is_set_app_lock records which path was taken. It is saved only
                                // by the single apply() call below.
                                editor.putBoolean("is_set_app_lock", true)

                                // The theme color and lock config are set before the lock screen
                                // starts, so that screen can use them.
                                ColorConfig.themeColor =
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.primary
                                    )
                                val context = fragment.requireContext()
                                val languageSelected =
                                    fragment.sharedPreferences.getString("LANGUAGE_APP", "en")
                                AppLockConfig.init(context)
                                // After the passcode is set, the lock flow continues to the lock
                                // settings activity.
                                LockscreenActivity.classToGoAfter = AppLockActivity::class.java
                                val intent =
                                    Intent(context, LockscreenHulloActivity::class.java)
                                // passStatus "set" asks the lock screen to create a passcode. The
                                // language falls back to "en" when none is stored.
                                intent.putExtra("passStatus", "set")
                                intent.putExtra("language", languageSelected)
                                context.startActivity(intent)
                            } else {
                                editor.putBoolean("is_set_app_lock", false)

                                fragment.activity?.let { activity ->
                                    activity.startActivity(Intent(activity, AppLockActivity::class.java))
                                    // Passing 0 and 0 turns off the open animation.
                                    activity.overridePendingTransition(0, 0)
                                }
                            }
                            // apply() commits the flag from whichever branch ran. Without it,
                            // is_set_app_lock would not be saved.
                            editor.apply()
                            return
                        }
                        // notification settings of the app
                        6 -> {
                            val uri: Uri =
                                Uri.parse("package:" + fragment.requireContext().packageName)
                            fragment.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri
                                )
                            )
                            return
                        }
                        // language picker
                        7 -> {
                            val bottomSheetDialog = BottomSheetDialog(fragment.requireContext())
                            val bindingBottomSheet = BottomSheetLanguageBinding.inflate(
                                fragment.layoutInflater, null, false
                            )

                            val languageAdapter = ReportReasonAdapter(1)
                            // Each language row's click goes to this callback, together with the
                            // fragment and the dialog.
                            languageAdapter.callBack = ClickAction(28, fragment, bottomSheetDialog)

                            bindingBottomSheet.rcv.layoutManager =
                                LinearLayoutManager(
                                    fragment.requireContext(),
                                    RecyclerView.VERTICAL,
                                    false
                                )

                            bindingBottomSheet.rcv.adapter = languageAdapter
                            // The stored language defaults to "en", the same default the app-lock
                            // row uses.
                            val languageSelected = fragment.sharedPreferences.getString("LANGUAGE_APP", "en")
                            val languages: List<Pair<String, String>> = fragment.languages
                            // A language is checked only when its code equals the stored one. For
                            // example, with "fr" stored and the list (en, English), (fr, French),
                            // only French is checked. If the stored code matches none of them, no
                            // row is checked.
                            val languagesAll = languages.map { LanguageItem(it.first, it.second, languageSelected == it.first) }
                            languageAdapter.submitItems(languagesAll)

                            bottomSheetDialog.setCancelable(true)
                            // setContentView must run first, because the design_bottom_sheet
                            // container looked up next exists only after content is set.
                            bottomSheetDialog.setContentView(bindingBottomSheet.root)
                            val parent = bottomSheetDialog
                                .findViewById<View>(
                                    com.google.android.material.R.id.design_bottom_sheet
                                )
                            // Setting the sheet to full height and opening it expanded means the
                            // whole list shows without dragging the sheet up.
                            parent?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                            val bottomSheetBehavior = BottomSheetBehavior.from(parent!!)
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            // The listener is added before show() so that it runs when the sheet
                            // first appears.
                            bottomSheetDialog.setOnShowListener(
                                BottomSheetShowListener(bottomSheetDialog, fragment, 4)
                            )
                            bottomSheetDialog.show()
                            return
                        }
                        8 -> {
                            fragment.mainActivity?.let { mainActivity ->
                                mainActivity.showFragment(MeasureProfileFragment())
                            }
                            return
                        }
                        9 -> "https://app.example/community-guidelines/"
                        10 -> "https://app.example/safety-tips/"
                        11 -> "https://app.example/faqs/"
                        // Rows 12 and 13 open the same page.
                        12, 13 -> "https://app.example/terms-of-use/"
                        14 -> "https://app.example/privacy-policy/"
                        // delete account
                        15 -> {
                            // The positive action, SettingProfileAction with code 1, runs only
                            // when the user confirms. Cancel does nothing.
                            fragment.showConfirmDialog(
                                fragment.getString(R.string.app_name),
                                fragment.getString(R.string.stopping_using_hullo_means_all_your_data),
                                fragment.getString(R.string.cancel),
                                fragment.getString(R.string.yes_delete),
                                { },
                                SettingProfileAction(fragment, 1)
                            )
                            return
                        }
                        16 -> {
                            // Sign-out is called with false and needs no confirmation step.
                            fragment.signOut(false)
                            return
                        }
                        else -> return
                    }

                    // open the page in a custom tab if a browser handles it, else with a plain view intent
                    val builder = CustomTabsIntent.Builder()
                    // The builder, query and launch below run only for rows 9 to 14.
                    val uri = Uri.parse(url)
                    builder.setShowTitle(true)
                    val customTabsIntent = builder.build()
                    val browserIntent = Intent().setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE).setType("text/plain")
                        .setData(uri)
                    // This asks which activities handle a browsable view intent for this URI.
                    val resolveInfos = fragment.requireContext().packageManager
                        .queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (resolveInfos.isNotEmpty()) {
                        // The custom tab is pinned to the first matching package. When nothing
                        // matches, the code falls through to a plain view intent instead.
                        customTabsIntent.intent.setPackage(resolveInfos[0].activityInfo.packageName)
                        customTabsIntent.launchUrl(fragment.requireContext(), uri)
                        return
                    }
                    fragment.requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
                }

            }
            1 -> {
                // The owner is the row's view holder, and its callback must be the question
                // screen.
                val holder = owner as FeedItemHolder
                val item = payload as QuestionItem
                (holder.callback as QuestionActivity).let {
                    // An unset list becomes empty, so setValue then posts an empty list. For
                    // example, with question ids 3 and 7 and a click on 7, the new list flags them
                    // false and true.
                    val questions = it.viewModel.mutableQuestions.value ?: listOf()
                    it.viewModel.mutableQuestions.setValue(questions.map { question ->
                        QuestionItem(question.question, question.question.id == item.question.id)
                    })
                    // The Next button is hidden whenever a question is picked.
                    it.binding.btnNext.gone()
                }
            }
            2 -> {
                // Here the owner is the answer screen itself, and the payload is its content
                // binding.
                val fragment = owner as QuestionSelectionFragment
                val item = payload as ContentBinding
                fragment.loadNativeAd()
                // Next stays disabled after sending, and kind 3 enables it again on the next
                // answer pick.
                item.btnNext.disable()
                // When no question is set, nothing is sent, but the ad load and the disabled Next
                // button above still take effect.
                val question = fragment.question
                if (question != null) {
                    fragment.viewModel.addAnswer(
                        question.id.toInt(),
                        fragment.itemSelected.answer,
                        QuestionSelectionLambda(fragment, 1)
                    )
                }
            }
            3 -> {
                val holder = owner as FeedItemHolder
                val item = payload as AnswerItem
                (holder.callback as QuestionSelectionFragment).let {
                    // The pick is stored before the list is rebuilt, so kind 2 can read it.
                    it.itemSelected = item
                    val answers = it.viewModel.mutableAnswers.value ?: listOf()
                    // Each answer is copied with a flag that is true only for the clicked id. For
                    // example, with ids 1, 2 and 5 and a click on 5, the flags become false, false
                    // and true.
                    it.viewModel.mutableAnswers.setValue(answers.map { answer ->
                        AnswerItem(answer.answer, answer.answer.id == item.answer.id)
                    })
                    // An answer is picked, so Next (disabled until then) can send it.
                    it.binding.btnNext.enable()
                }
            }
            4 -> {
                val context = owner as Context
                // The payload must be an AlertDialog. It is held as a Dialog only to be dismissed.
                val dialog: Dialog = payload as AlertDialog
                val screen = SubscriptionScreen()
                val intent = Intent(context, SubscriptionActivity::class.java)
                // The screen object is put into the intent's extras before the subscription
                // activity starts.
                putScreenExtra(intent, screen)
                context.startActivity(intent)
                // The dialog is dismissed only after the new activity has been started.
                dialog.dismiss()
            }
            5 -> {
                // The owner is any no-argument function, and its result is ignored.
                val callback = owner as Function0<*>
                val dialog = payload as Dialog
                // The callback runs before dismissal, so it still sees the dialog open.
                callback.invoke()
                dialog.dismiss()
            }
            else -> {
                val tagView = owner as TagView<*>
                val item = payload as TagItem
            }
        }
    }
}
