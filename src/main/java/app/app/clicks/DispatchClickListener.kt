/*
 * Routes taps from many screens through one View.OnClickListener. The constructor's switchId picks
 * which branch of onClick runs. ref1 and ref2 hold the two objects that branch needs, usually a
 * screen or adapter plus a binding, view holder, dialog or item. Each branch casts both references
 * to the types it expects, so a listener built with an id and references that do not match fails
 * with a ClassCastException at tap time, not at construction. One branch builds another instance
 * of this class with id 4 for the dialog it shows, and the private extensions at the end give
 * short names to screen and view model members the branches call.
 */
package app.clicks

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.edit
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit

import ads.RewardListener

import base.AdapterUtils
import ui.base.BaseFragment

import ui.fragment.BmiInputFragment
import ui.fragment.ResultCallback

import app.ui.body.BodyPickerFragment
import app.ui.body.ResultCallback as BodyResultCallback

import feed.items.CardItem
import feed.items.DescriptionItem
import feed.items.LargeImageItem

import app.feed.AdCardViewHolder

import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.sangcomz.fishbun.ui.album.adapter.AlbumListAdapter
import com.sangcomz.fishbun.ui.album.adapter.AlbumViewHolder
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity
import com.sangcomz.fishbun.ui.picker.PickerActivity

import databinding.ActivityInviteBinding
import databinding.FragmentInputBodyBinding as BodyBinding
import databinding.FragmentBmiBinding
import databinding.FragmentInputBirthdayBinding
import me.melsavex.app.databinding.CallInfoBinding as FragmentInputUserNameBinding
import app.databinding.FragmentMapBinding
import app.databinding.VariantBinding as SharedLayoutBinding

import explorecallback.ExploreCallback
import explore.NearbyHolder

import app.chat2.FeedItemHolder

import freecoin.FreeCoinAdLoadCallback
import freecoin.FreeCoinAdapter
import freecoin.FreeCoinModel

import header.HeaderItem as GenderItem

import app.hobby.HobbyItem

import me.InviteActionLambda as InviteCallback
import me.UseCaseCallbackCoroutine as SubmitInviteCodeRoutine

import java.util.ArrayList

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import app.flow.MultiActionLambda

import app.explore.CardMatchCallback as ChatItemListener

import app.lockconfig.AppLockConfig as AppLockHelper

import main.MainActionRoutine

import app.locationmap.MapFragment

import me.melsavex.app.R
import me.melsavex.app.ui.applock.AppLockActivity
import me.melsavex.app.ui.applock.LockscreenHulloActivity
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.freecoin.FreeCoinActivity
import me.melsavex.app.ui.invite.InviteActivity
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User
import me.melsavex.common.table.isSubscriberNew
import me.melsavex.data.response.authenticate.ListStepSuccess

import app.measure.MeasureModel

import app.nearby.MoodAdapter
import app.nearby.MoodViewHolder

import androidx.navigation.ActionOnlyNavDirections as ActionDirections

import org.json.JSONObject

import p32929.easypasscodelock.Activities.LockscreenActivity

import app.profile.UserQueryCallback
import coin.ClaimDailyRewardRoutine
import app.profile.ItemBindingAdapter
import app.profile.UserLookupCallback
import app.profile.UserCallback as ProfileCallback
import app.profile.ProfileFragment
import app.profile.PurchaseLauncher as PurchaseRoutine

import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment as AddPhotoFragment
import app.photopicker.BioBinder
import app.photopicker.ProfileEditFragment as EditProfileFragment

import reason.ItemReason

import app.chatlist.holders.RecentChatViewHolder

import app.relation.RelationStatusItem

import app.dialog.ConfirmDialog as SheetDialog

import app.sticker.StickerAdapter
import app.sticker.StickerListFragment
import app.sticker.StickerViewHolder
import app.profile.ServiceTypeW
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.login.LoginViewModel
import ui.adapter.LayoutListAdapter

import app.settingprofile.InputMode as UserInputType

import username.UserNameUpdateCallback

import app.ui.helpers.ViewUtils

/**
 * Holds no state beyond its three constructor values. Each tap reads the current state of the
 * objects behind ref1 and ref2, so one instance can serve repeated taps on the same view.
 */
class DispatchClickListener(
    val switchId: Int,
    val ref1: Any?,
    val ref2: Any?,
) : View.OnClickListener {

    /**
     * The tapped view v is not read by any branch; everything comes from switchId, ref1 and ref2.
     * Ids 0 to 24 and 26 to 28 have their own branches, and every other id falls to the else
     * branch, which expects a MoodViewHolder and a MeasureModel.
     */
    override fun onClick(v: View) {
        when (switchId) {
            0 -> {
                // Album tap → open the picker for that album
                val adapter = ref1 as AlbumListAdapter
                val vh = ref2 as AlbumViewHolder
                val listener = adapter.listener
                // The same adapter position is both the index into albums and the value sent as
                // album_position, so the picker receives the album's place in this list.
                val position = vh.adapterPosition
                val album = adapter.albums[vh.adapterPosition]
                // The adapter's listener must be the AlbumActivity itself, so the picker is
                // started from that activity and its result comes back to it.
                val activity = listener as AlbumActivity
                val albumId = album.id
                val intent = Intent(activity, PickerActivity::class.java)
                intent.putExtra("album_id", albumId)
                intent.putExtra("album_name", album.name)
                intent.putExtra("album_position", position)
                // Started for a result, so AlbumActivity's result handling receives the picker's
                // outcome under this request code.
                activity.startActivityForResult(intent, 129)
            }

            1 -> {
                // Sticker tap → listener callback
                val adapter = ref1 as StickerAdapter
                val vh = ref2 as StickerViewHolder
                // Without a listener the tap is ignored. With one, the sticker at the holder's
                // binding position goes to the owner's onStickerClick, which may itself be null,
                // in which case nothing is called.
                val listener = adapter.listener ?: return
                val sticker = adapter.stickerList.items[vh.bindingAdapterPosition]
                (listener as StickerListFragment).owner.onStickerClick?.invoke(sticker)
            }

            2 -> {
                // Disable AppLock
                val binding = ref1 as SharedLayoutBinding
                val activity = ref2 as AppLockActivity
                (binding.switchView as SwitchCompat).isChecked = false
                // The switch is turned off just before this, so the row shows the disabled state
                // while the lock screen opens. Both flags are cleared in one edit, so biometric
                // unlock does not stay on once the app lock is off.
                activity.sharedPreferences.edit {
                    putBoolean("is_app_lock", false)
                    putBoolean("is_biometric", false)
                }
                // The stored app language, or "en" when none is saved, is passed to the lock
                // screen as its language extra.
                val lang = activity.sharedPreferences.getString("LANGUAGE_APP", "en")
                AppLockHelper.init(activity)
                // The lock screen's next destination is set on the class, not on the intent, so it
                // is written before the activity starts.
                LockscreenActivity.classToGoAfter = MainActivity::class.java
                // The intent carries the "disable" pass status together with the language read
                // above.
                val intent = Intent(activity, LockscreenHulloActivity::class.java).apply {
                    putExtra("passStatus", "disable")
                    putExtra("language", lang)
                }
                activity.startActivity(intent)
            }

            3 -> {
                // Dialog confirm in ChatActivity
                val activity = ref1 as ChatActivity
                val dialog = ref2 as SheetDialog
                // The activity's confirm handling runs before the dismiss, so it runs while the
                // dialog is still showing.
                activity.handleDialogConfirm()
                dialog.dismiss()
            }

            4 -> {
                // Claim the daily reward and remember it
                val activity = ref1 as FreeCoinActivity
                val dialog = ref2 as AlertDialog
                val vm = activity.getViewModel()
                // ClaimDailyRewardRoutine gets the view model. The is_get_daily flag below is
                // written straight after, without waiting for the claim's result.
                d_2.N(d_2.D(vm), null, ClaimDailyRewardRoutine(vm, null), 3)
                val editor = activity.sharedPreferences.edit()
                // is_get_daily is stored as true whatever the claim's outcome. Branch 16 in
                // MainActivity writes the same key.
                editor.putBoolean("is_get_daily", true)
                editor.apply()
                dialog.dismiss()
            }

            5 -> {
                // Free coin item click dispatch
                val adapter = ref1 as FreeCoinAdapter
                val item = ref2 as FreeCoinModel
                // The adapter's listener must be the FreeCoinActivity; when it is null the tap
                // does nothing. Dispatch is on the ordinal of the item's type, so reordering that
                // enum's constants changes which action each item runs.
                val activity = adapter.listener as FreeCoinActivity? ?: return
                when (item.type.ordinal) {
                    0 -> {
                        // Rewarded ad
                        activity.showDialog()
                        activity.showDialog()
                        // Only a load is started here. What follows a loaded or failed ad is left
                        // to FreeCoinAdLoadCallback, which receives the activity.
                        RewardedAd.load(
                            activity,
                            activity.getString(R.string.ad_reward),
                            AdRequest.Builder().build(),
                            FreeCoinAdLoadCallback(activity),
                        )
                    }

                    1 -> {
                        // Invite friends
                        activity.startActivity(InviteActivity.newIntent(activity))
                        // A zero exit animation keeps this screen still while the invite screen
                        // slides in from the right.
                        activity.overridePendingTransition(R.anim.slide_in_right, 0)
                    }

                    2 -> {
                        // Email verification
                        if (activity.isEmailVerified) return
                        val fragment: BaseFragment<*> = InputUserNameFragment.newInstance(
                            UserInputType.EMAIL,
                            activity.getViewModel().user.d(),
                            MultiActionLambda(activity, 14),
                        )
                        // The replace is added to the back stack, so Back returns to the coin list
                        // instead of closing the activity. Only the enter animation is set.
                        activity.supportFragmentManager.commit {
                            setCustomAnimations(R.anim.slide_in_right, 0, 0, 0)
                            replace(R.id.fragment_container, fragment, null)
                            addToBackStack(null)
                        }
                    }

                    3 -> {
                        // Daily reward dialog
                        if (activity.isDailyRewardClaimed) return
                        val view = activity.layoutInflater.inflate(R.layout.dialog_daily_reward, null)
                        val buttonClaim: TextView = view.findViewById(R.id.text_claim)
                        val alertDialog = AlertDialog
                            .Builder(activity, R.style.TransparentDialogTheme)
                            .apply { setView(view) }
                            .create()
                        // Not cancelable, so Back and outside taps do not close it. The claim
                        // button, through branch 4, dismisses it.
                        alertDialog.setCancelable(false)
                        alertDialog.show()
                        // The listener is attached after show. Branch 4 receives the activity as
                        // ref1 and this dialog as ref2, matching the casts there.
                        buttonClaim.setOnClickListener(DispatchClickListener(4, activity, alertDialog))
                    }

                    4 -> {
                        // Account verification
                        if (activity.isAccountVerified) return
                        // Created without arguments and opened the same way as the email screen
                        // above, onto the back stack.
                        val fragment: BaseFragment<*> = VerifyAccountFragment()
                        activity.supportFragmentManager.commit {
                            setCustomAnimations(R.anim.slide_in_right, 0, 0, 0)
                            replace(R.id.fragment_container, fragment, null)
                            addToBackStack(null)
                        }
                    }
                }
            }

            6 -> {
                // InviteActivity — submit the entered invite code
                val binding = ref1 as ActivityInviteBinding
                val activity = ref2 as InviteActivity
                val editInviteCode = binding.editInviteCode as AppCompatEditText
                // A null text ends the tap. An empty text fails the emptiness test. In neither
                // case does the progress dialog appear or a request go out.
                val code = editInviteCode.text ?: return
                if (code.isNotEmpty()) {
                    activity.showDialog()
                    val vm = activity.viewModel
                    // The code is read again as a plain String, so the routine gets a snapshot
                    // instead of the editable buffer.
                    val inviteCode = editInviteCode.text.toString()
                    // The two InviteCallback instances, built with 0 and 1, are passed as
                    // onSuccess and onError. SubmitInviteCodeRoutine gets them together with the
                    // view model and the code.
                    val onSuccess = InviteCallback(activity, 0)
                    val onError = InviteCallback(activity, 1)
                    d_2.N(d_2.D(vm), null, SubmitInviteCodeRoutine(vm, inviteCode, onSuccess, onError, null), 3)
                }
            }

            7 -> {
                // GenderPicker2 item click
                val holder = ref1 as FeedItemHolder
                val item = ref2 as GenderItem
                // The holder's listener is its binding (see the extension below), which here must
                // be the Gender2PickerFragment.
                val fragment = holder.listener as Gender2PickerFragment
                fragment.selectedGender = item
                // Fresh GenderItem copies are built instead of changing the old ones, so the
                // adapter update receives new objects. An item is selected exactly when its id
                // equals the tapped one. For ids 1, 2 and 3 and a tap on 2, the flags become
                // false, true, false.
                val updated = ArrayList<GenderItem>().apply {
                    for (h in fragment.genderList) add(GenderItem(h.id, h.name).apply { isSelected = h.id == item.id })
                }
                AdapterUtils.updateItems(fragment.mAdapter, updated)
                // Next is enabled after any pick and is not disabled again in this branch.
                ViewUtils.enable(fragment.getBinding().btnNext as AppCompatButton)
            }

            8 -> {
                // HobbyFragment item toggle
                val holder = ref1 as FeedItemHolder
                val item = ref2 as HobbyItem
                val fragment = holder.callback as ObleNiaFragment
                // selectedIds is a map used as a set of hobby ids, with each id stored as its own
                // value.
                val ids = fragment.selectedIds
                // The tapped hobby toggles: an absent id is added as selected, and a present id is
                // removed as unselected.
                val selected = !ids.containsKey(item.id)
                if (selected) ids[item.id] = item.id else ids.remove(item.id)
                // Each hobby is rebuilt with its flag taken from the map, and the tapped one from
                // the toggle result. With {1, 3} selected and a tap on 3, the map becomes {1} and
                // only hobby 1 is marked.
                val updated = ArrayList<HobbyItem>().apply {
                    for (item2 in fragment.hobbies)
                        add(
                            HobbyItem(
                                item2.id,
                                item2.name,
                                item2.icon,
                                if (item.id == item2.id) selected else ids.containsKey(item2.id),
                            ),
                        )
                }
                AdapterUtils.updateItems(fragment.adapter, updated)
                // Next is enabled even when the last selected hobby has just been unselected.
                ViewUtils.enable(fragment.getBinding().btnNext)
            }

            9 -> {
                // InputBirthday → Next
                val fragment = ref1 as InputBirthdayFragment
                val binding = ref2 as FragmentInputBirthdayBinding
                val user = fragment.user
                // With a user, the birthday text is sent through updateProfile. Without one, the
                // date and its text are stored in the view model and the navigation action to the
                // next destination runs, with no server call.
                if (user != null) {
                    fragment.showDialog()
                    // Only the birthday argument is set; the other positions are null.
                    // MultiActionLambda(fragment, 17) receives the result.
                    fragment.viewModel.updateProfile(
                        null,
                        (binding.textBirthday as AppCompatTextView).text.toString(),
                        null,
                        null,
                        null,
                        null,
                        MultiActionLambda(fragment, 17),
                    )
                } else {
                    fragment.hasNavigated = true
                    fragment.viewModel.birthDate = fragment.selectedDate
                    fragment.viewModel.birthday = fragment.birthdayText
                    d_2.r0(
                        fragment.findNavController(),
                        ActionDirections(R.id.action_inputBirthdayFragment_to_solsaVoFragment),
                    )
                }
            }

            10 -> {
                // BmiInputFragment save
                val fragment = ref1 as BmiInputFragment
                val binding = ref2 as FragmentBmiBinding
                // With no loaded bmi, the tap does nothing and no progress dialog appears.
                if (fragment.bmi == null) return
                fragment.showDialog()
                val activity = fragment.getMainActivity()
                val configs = activity?.getConfigs()
                // The edited values are written into the fragment's bmi object, which then becomes
                // the activity's configs.bmi. The in-memory settings therefore change before the
                // server answers.
                fragment.bmi!!.weight = (binding.editWeight as AppCompatEditText).text.toString()
                fragment.bmi!!.tall = (binding.editTall as AppCompatEditText).text.toString()
                fragment.bmi!!.public = if ((binding.switchPublic as SwitchCompat).isChecked) 1 else 0
                configs!!.bmi = fragment.bmi!!
                // The JSON is built by hand. tall and weight go through JSONObject.quote, which
                // adds quotes and escapes the text, while public is a bare 0 or 1. Weight "70",
                // tall "175" and the switch on give
                // {"bmi":{"public":1,"tall":"175","weight":"70"}}.
                fragment.viewModel
                    .updateSettings(
                        """{"bmi":{"public":${fragment.bmi!!.public},"tall":${JSONObject.quote(fragment.bmi!!.tall)},"weight":${JSONObject.quote(fragment.bmi!!.weight)}}}""",
                        ResultCallback(fragment, 0),
                        ResultCallback(fragment, 1),
                    )
            }

            11 -> {
                // BodyPickerFragment save
                val fragment = ref1 as BodyPickerFragment
                val binding = ref2 as BodyBinding
                if (fragment.body == null) return
                fragment.showDialog()
                val activity = fragment.getMainActivity()
                val configs = activity?.getConfigs()
                // Follows the bmi branch: the body object and the activity configs are updated
                // first, then the JSON is sent with callbacks 0 and 1.
                fragment.body!!.bust = binding.editBust.text.toString()
                fragment.body!!.waist = binding.editWaist.text.toString()
                fragment.body!!.hip = binding.editHip.text.toString()
                fragment.body!!.public = if (binding.switchPublic.isChecked) 1 else 0
                configs!!.body = fragment.body!!
                // Keys are in alphabetical order. The three measurements are quoted strings, and
                // public and pulic are written unquoted as they stand. Bust "90", waist "60", hip
                // "90" and the switch off give "bust":"90","hip":"90","public":0, then pulic's
                // value, then "waist":"60".
                fragment.viewModel.updateSettings(
                    """{"body":{"bust":${JSONObject.quote(fragment.body!!.bust)},"hip":${JSONObject.quote(fragment.body!!.hip)},"public":${fragment.body!!.public},"pulic":${fragment.body!!.pulic},"waist":${JSONObject.quote(fragment.body!!.waist)}}}""",
                    BodyResultCallback(fragment, 0),
                    BodyResultCallback(fragment, 1),
                )
            }

            12 -> {
                // InputUserName → Next
                val fragment = ref1 as InputUserNameFragment
                val binding = ref2 as FragmentInputUserNameBinding
                val user = fragment.user
                if (user != null) {
                    fragment.showDialog()
                    when (fragment.inputType.ordinal) {
                        0 -> {
                            // Phone number: country code plus the number without its first digit
                            val number = if (binding.editPhone.text.toString().length >= 10) {
                                binding.editPhone.text.toString().substring(1)
                            } else {
                                ""
                            }
                            // Only the phone argument is set here. The email and name branches
                            // instead pass the user's other fields through unchanged.
                            fragment.viewModel.updateProfile(
                                null,
                                null,
                                null,
                                null,
                                null,
                                "+" + fragment.getBinding().countryCodePicker.selectedCountryCode + number,
                                UserNameUpdateCallback(fragment, 2),
                            )
                        }

                        1 -> {
                            // Email
                            fragment.viewModel.updateProfile(
                                fragment.user?.name,
                                fragment.user?.birthday,
                                fragment.user?.gender,
                                fragment.user?.gender2,
                                binding.editInput.text.toString(),
                                fragment.user?.phone,
                                UserNameUpdateCallback(fragment, 0),
                            )
                        }

                        else -> {
                            // Name
                            fragment.viewModel.updateProfile(
                                binding.editInput.text.toString(),
                                fragment.user?.birthday,
                                fragment.user?.gender,
                                fragment.user?.gender2,
                                fragment.user?.email,
                                fragment.user?.phone,
                                UserNameUpdateCallback(fragment, 1),
                            )
                        }
                    }
                } else {
                    fragment.hideKeyboard()
                    fragment.hasNavigated = true
                    val name = binding.editInput.text.toString()
                    fragment.viewModel.userName = name
                    d_2.r0(
                        fragment.findNavController(),
                        ActionDirections(R.id.action_inputUserNameFragment_to_genderPickerFragment),
                    )
                }
            }

            13 -> {
                // SolsaVo item click
                val holder = ref1 as FeedItemHolder
                val item = ref2 as ItemReason
                val fragment = holder.listener as SolsaVoFragment
                // Tapping the reason already selected returns early, so neither the list nor the
                // button is touched.
                if (item.id == fragment.selectedReason.id) return
                fragment.selectedReason = item
                // Each ItemReason is copied, and its selected flag is true only for the tapped id.
                val updated = ArrayList<ItemReason>().apply {
                    for (r in fragment.reasons)
                        add(ItemReason(r.id, r.title, r.desc, r.icon, item.id == r.id))
                }
                AdapterUtils.updateItems(fragment.adapter, updated)
                ViewUtils.enable(fragment.binding.btnNext)
            }

            14 -> {
                // RelationStatus pick
                val holder = ref1 as FeedItemHolder
                val item = ref2 as RelationStatusItem
                // Unlike the gender branch, this one reads the holder's callback, not its
                // listener. A tap on the current status rebuilds the list again, since there is no
                // early return.
                val fragment = holder.callback as RelationStatusFragment
                fragment.selectedStatus = item
                val updated = ArrayList<RelationStatusItem>().apply {
                    for (r in fragment.statuses) add(RelationStatusItem(r.id, r.name, r.id == item.id))
                }
                AdapterUtils.updateItems(
                    fragment.adapter,
                    updated
                )
                ViewUtils.enable(fragment.binding.btnNext)
            }

            15 -> {
                // Dismiss + advance the photo count by one
                val fragment = ref1 as VerifyAccountFragment
                val dialog = ref2 as SheetDialog
                // Both the counter and its LiveData are updated: photoCount holds the number and
                // the LiveData publishes it to observers. Setting value needs the main thread,
                // where click handlers run. With photoCount 2, observers receive 3.
                val vm = fragment.viewModel
                vm.photoCount = vm.photoCount + 1
                vm.photoCountLiveData.value = vm.photoCount
                dialog.dismiss()
            }

            16 -> {
                // Main activity daily reward → show rewarded ad
                val activity = ref1 as MainActivity
                val dialog = ref2 as AlertDialog
                // When no rewarded ad is loaded, show is skipped, yet is_get_daily is still stored
                // as true and the dialog closes.
                activity.rewardedAd?.show(activity, RewardListener())
                val editor = activity.sharedPreferences.edit()
                editor.putBoolean("is_get_daily", true)
                editor.apply()
                dialog.dismiss()
            }

            17 -> {
                // Launch the main action in the activity's scope
                val activity = ref1 as MainActivity
                val binding = ref2 as FragmentMapBinding
                // MainActionRoutine receives the map binding and the activity, and the activity's
                // lifecycleScope is passed along with it.
                d_2.N(activity.lifecycleScope, null, MainActionRoutine(binding, activity, null), 3)
            }

            18 -> {
                // Map → premium vs. other offer
                val fragment = ref1 as MapFragment
                val binding = ref2 as FragmentMapBinding
                // Only premiumStatus 1 takes this path. The card is made visible before the
                // simulated click, so the container's click handling runs with the card shown.
                if (fragment.premiumStatus == 1) {
                    (binding.cardView as CardView).visibility = View.VISIBLE
                    (binding.fragmentContainer as FragmentContainerView).performClick()
                } else {
                    // Every other status passes the MainActivity to a helper; without a
                    // MainActivity, nothing happens.
                    fragment.getMainActivity()?.let { d_2.f0(it) }
                }
            }

            19 -> {
                // Ad card tap
                val holder = ref1 as AdCardViewHolder
                val card = ref2 as CardItem
                // The tapped card's rows go to the screen's chat options sheet.
                holder.callback.showChatOptions(card.items)
            }

            20 -> {
                // Open the item if it is clickable
                val desc = ref1 as DescriptionItem
                val holder = ref2 as RecentChatViewHolder
                // A null listener skips the call. openItem shares the profile whose uid is the
                // item's target.
                if (desc.isClickable) (holder.listener as ChatItemListener?)?.openItem(desc.target)
            }

            21 -> {
                // Image tile tap → open the images at the tapped index
                val item = ref1 as LargeImageItem
                val holder = ref2 as FeedItemHolder
                var position = 0
                // The loop keeps the last index whose URL equals the shown image, or 0 when none
                // matches. With images a, b, a and image a, the gallery opens at index 2.
                for (i2 in item.images.indices) if (item.images[i2] == item.image) position = i2
                (holder.callback as ChatItemListener).openImages(position, item.images, false)
            }

            22 -> {
                // Explore tile tap → listener
                val holder = ref1 as NearbyHolder
                val explore = ref2 as Explore
                // The listener is optional here, and a null one makes the tap do nothing.
                holder.listener?.onExploreClick(explore)
            }

            23 -> {
                // Explore item → open it
                val holder = ref1 as FeedItemHolder
                val explore = ref2 as Explore
                (holder.callback as ExploreCallback).onItemClick(explore)
            }

            24 -> {
                // Explore item → open it
                val holder = ref1 as FeedItemHolder
                val explore = ref2 as Explore
                (holder.callback as ExploreCallback).onItemClick(explore)
            }

            26 -> {
                // Profile fragment → buy subscription
                val fragment = ref1 as ProfileFragment
                val user = ref2 as User
                // A detached fragment has no activity, and the tap is then ignored, because the
                // purchase routine needs one.
                val activity = fragment.activity ?: return
                // Users for whom isSubscriberNew is true get the monthly discount product; all
                // others get the half-year one.
                val productId = if (user.isSubscriberNew) "month_discount.hullo.dating"
                else "half_year_discount.hullo.dating"
                // The product is looked up in the current product list. When that list is not
                // loaded or holds no matching id, nothing is bought.
                val product = fragment.getViewModel().products.d()
                    ?.firstOrNull { it.productId == productId }
                    ?: return
                val vm = fragment.getViewModel()
                // PurchaseRoutine gets the view model, the chosen product and the activity.
                d_2.N(d_2.D(vm), null, PurchaseRoutine(vm, product, activity, null), 3)
            }

            27 -> {
                // Profile setup step click → open corresponding screen
                val adapter = ref1 as ItemBindingAdapter
                val item = ref2 as ListStepSuccess
                // The adapter's listener must be the ProfileFragment. A null listener or an item
                // without an id ends the tap, and ids not listed below are ignored.
                val host = adapter.listener ?: return
                val fragment = host as ProfileFragment
                val itemId = item.id ?: return
                when (itemId) {
                    "photo_verifed" -> {
                        fragment.showPhotoVerification()
                    }

                    "page_rating" -> {
                        // The page opens first, then UserLookupCallback is started with
                        // ProfileCallback 9. Nothing waits on what the user does on the page.
                        fragment.openUrl("https://social.example/sample-page")
                        val vm = fragment.getViewModel()
                        val callback = ProfileCallback(fragment, 9)
                        d_2.N(d_2.D(vm), null, UserLookupCallback(vm, callback, null), 3)
                    }

                    "update_bio" -> {
                        val activity = fragment.getMainActivity() ?: return
                        // The current user value, which may be null, goes to the bio editor with
                        // ProfileCallback 0.
                        val profileUser = fragment.getViewModel().user.d()
                        val callback = ProfileCallback(fragment, 0)
                        activity.showFragment(
                            InputBioFragment().apply {
                                user = profileUser
                                callBack = callback
                            },
                        )
                    }

                    "verify_email" -> {
                        val activity = fragment.getMainActivity() ?: return
                        val user = fragment.getViewModel().user.d()
                        // The email and phone steps reuse InputUserNameFragment, with different
                        // input types and callbacks 1 and 2.
                        activity.showFragment(
                            InputUserNameFragment.newInstance(
                                UserInputType.EMAIL,
                                user,
                                ProfileCallback(fragment, 1),
                            ),
                        )
                    }

                    "add_photo" -> {
                        val activity = fragment.getMainActivity() ?: return
                        activity.showFragment(AddPhotoFragment())
                    }

                    "add_phone_number" -> {
                        val activity = fragment.getMainActivity() ?: return
                        val user = fragment.getViewModel().user.d()
                        activity.showFragment(
                            InputUserNameFragment.newInstance(
                                UserInputType.PHONE_NUMBER,
                                user,
                                ProfileCallback(fragment, 2),
                            ),
                        )
                    }

                    "add_question" -> {
                        val activity = fragment.getMainActivity() ?: return
                        activity.showFragment(
                            QuestionSelectionFragment().apply { openedFromProfile = true },
                        )
                    }

                    "app_rating" -> {
                        // Follows the page step: the rating screen opens, then UserQueryCallback
                        // is started with ProfileCallback 8.
                        fragment.openAppRating()
                        val vm = fragment.getViewModel()
                        val callback = ProfileCallback(fragment, 8)
                        d_2.N(d_2.D(vm), null, UserQueryCallback(vm, callback, null), 3)
                    }
                }
            }

            28 -> {
                // EditProfile → Bio editor
                val fragment = ref1 as EditProfileFragment
                val binding = ref2 as SharedLayoutBinding
                // Needs a MainActivity host. The bio editor gets the fragment's user and, as its
                // callBack, a BioBinder over this fragment and binding.
                val activity = fragment.getMainActivity() ?: return
                val profileUser = fragment.user
                val callback = BioBinder(fragment, binding)
                activity.showFragment(
                    InputBioFragment().apply {
                        user = profileUser
                        callBack = callback
                    },
                )
            }

            else -> {
                // Single-select on tap
                val holder = ref1 as MoodViewHolder
                val item = ref2 as MeasureModel
                val adapter = holder.adapter as MoodAdapter
                // Every item is unselected before the tapped one is selected, so at most one
                // MeasureModel in the list stays selected. Every item must be a MeasureModel, or
                // the cast throws.
                repeat(adapter.getItems().size) { i2 ->
                    (adapter.getItems()[i2] as MeasureModel).isSelected = false
                }
                item.isSelected = true
                // Every mode value picks onItemSelected, and a null callback is skipped.
                val callback = when (adapter.mode) {
                    0 -> adapter.onItemSelected
                    else -> adapter.onItemSelected
                }
                callback?.invoke(item)
                // The whole list is redrawn because two rows change: the old selection and the new
                // one.
                adapter.notifyDataSetChanged()
            }
        }
    }
}

/** The share row's tap: the profile whose uid the row carries is shared. */
private fun ChatItemListener.openItem(uid: String) = shareProfile(uid)

/** An image tile's tap: the images open at the tapped one. */
private fun ChatItemListener.openImages(index: Int, urls: List<String>, isEditable: Boolean) =
    showImages(index, urls, isEditable)

/** The screen callback of the crosswise view types (2 and 4), which keep it in binding. */
private val FeedItemHolder.listener: Any? get() = binding

/** LiveData's current value. */
private fun <T> LiveData<T>.d(): T? = value

/**
 * Used by branches 4 and 5 to reach the activity's view model through its viewModel() function.
 */
private fun FreeCoinActivity.getViewModel() = viewModel()

/**
 * Exposes the fragment's view model as ServiceTypeW, the type the product, user and routine calls
 * in branches 26 and 27 work with.
 */
private fun ProfileFragment.getViewModel(): ServiceTypeW = viewModel

/**
 * productsData is read with the d() helper as the list searched for a matching productId.
 */
private val ServiceTypeW.products get() = productsData

/**
 * userData supplies the current user handed to the profile step screens.
 */
private val ServiceTypeW.user get() = userData

/** The "photo verified" step: the verification state is checked or verification starts. */
private fun ProfileFragment.showPhotoVerification() = checkVerificationStatus()

/** The "rate the app" step: the store page opens. */
private fun ProfileFragment.openAppRating() = rateApp()

/**
 * Gives branches 10 and 11 the activity's configs, where the edited bmi or body object is stored.
 */
private fun MainActivity.getConfigs() = configs

/**
 * Sends the [configs] JSON of a settings screen (the sign-up view model saves it with the user);
 * [onSuccess] gets the saved user, [onError] a string resource id or -1.
 */
private fun ViewModel.updateSettings(configs: String, onSuccess: (Any) -> Unit, onError: (Any) -> Unit) =
    (this as LoginViewModel).fetchUser(configs, { user -> if (user != null) onSuccess(user) }, { onError(it) })

/**
 * Exposes the adapter's items to the mood branch, which casts each one to MeasureModel.
 */
private fun LayoutListAdapter.getItems(): List<Any?> = items

