/*
 * Routes clicks by type. With type 0 the target is a ProfileGeneralAdapter, and the row position
 * picks which profile field editor the main activity shows. Any other type treats the target as a
 * GroupLinearImageView and passes the position to its clickImage callback. Each editor receives
 * the current user or configs, plus a callback object that writes the edited User and its parsed
 * configs back to the ProfileEditFragment and refreshes it.
 */
package app.photopicker

import android.os.Bundle
import android.view.View
import app.settingprofile.InputMode
import app.ui.body.BodyPickerFragment
import me.melsavex.common.table.User
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import me.melsavex.app.ui.loginRegister.register.genderPicker.GenderPickerFragment
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.common.model.main.Bmi
import me.melsavex.common.model.main.Body
import me.melsavex.common.model.main.Unit
import me.melsavex.customlibs.customview.GroupLinearImageView
import ui.fragment.BmiInputFragment

/**
 * position is the row or image index; type decides how target is cast, so a mismatched target
 * throws ClassCastException.
 */
class ProfileItemClickListener(private val position: Int, private val type: Int, private val target: Any): View.OnClickListener {
    override fun onClick(p0: View?) {
        when (type) {
            0 -> {
                val adapter = target as ProfileGeneralAdapter
                // No host means nothing opens; a host that is not a ProfileEditFragment makes the
                // cast below throw.
                val host = adapter.callback ?: return
                val profileFragment = host as ProfileEditFragment

                // The item position selects which profile field editor is opened
                when (position) {
                    0 -> {
                        // Every branch returns without opening anything when the fragment has no
                        // main activity.
                        val activity = profileFragment.mainActivity ?: return
                        // The name editor gets InputMode.NAME and the user; its callback also
                        // forwards the result to the fragment's own callback.
                        val fragment = InputUserNameFragment.newInstance(
                            InputMode.NAME, profileFragment.user, UserSelectedLambda(profileFragment)
                        )
                        activity.showFragment(fragment)
                    }
                    1 -> {
                        val activity = profileFragment.mainActivity ?: return
                        val fragment = InputBirthdayFragment()
                        // The birthday editor takes the user as a property, and UserNonNullLambda
                        // casts its result to a non-null User.
                        fragment.user = profileFragment.user
                        fragment.onUserUpdated = UserNonNullLambda(profileFragment)
                        activity.showFragment(fragment)
                    }
                    2 -> {
                        val activity = profileFragment.mainActivity ?: return
                        val fragment = ObleNiaFragment()
                        // This editor, SolsaVo and RelationStatus receive configs rather than the
                        // user; their callbacks still replace both user and configs.
                        fragment.configs = profileFragment.configs
                        fragment.onItemSelected = UserRefreshLambda(profileFragment)
                        activity.showFragment(fragment)
                    }
                    3 -> {
                        val activity = profileFragment.mainActivity ?: return
                        val fragment = SolsaVoFragment()
                        fragment.configs = profileFragment.configs
                        fragment.onDone = UserReloadLambda(profileFragment)
                        activity.showFragment(fragment)
                    }
                    4 -> {
                        val activity = profileFragment.mainActivity ?: return
                        val fragment = RelationStatusFragment()
                        fragment.configs = profileFragment.configs
                        fragment.onDone = UserSyncLambda(profileFragment)
                        activity.showFragment(fragment)
                    }
                    5 -> {
                        // Falls back to a blank Bmi when configs or its bmi is null, so the editor
                        // always gets a value; the fallback is not stored back into configs.
                        val bmi = if (profileFragment.configs?.bmi == null) {
                            Bmi("", 0, "", "", "", "", "")
                        } else {
                            profileFragment.configs!!.bmi!!
                        }
                        // When configs has no unit, a fixed default Unit is used, the same one the
                        // body branch uses.
                        val unit = if (profileFragment.configs?.unit == null) {
                            Unit("in", "ft", "lb", "km")
                        } else {
                            profileFragment.configs!!.unit!!
                        }
                        val activity = profileFragment.mainActivity ?: return
                        val fragment = BmiInputFragment()
                        fragment.bmi = bmi
                        fragment.unit = unit
                        fragment.onUserSavedCallback = UserApplyLambda(profileFragment)
                        activity.showFragment(fragment)
                    }
                    6 -> {
                        // Same fallback as the BMI branch, here with a blank Body.
                        val body = if (profileFragment.configs?.body == null) {
                            Body("", "", 0, "", "", "", "", "", "", "", 1)
                        } else {
                            profileFragment.configs!!.body!!
                        }
                        val unit = if (profileFragment.configs?.unit == null) {
                            Unit("in", "ft", "lb", "km")
                        } else {
                            profileFragment.configs!!.unit!!
                        }
                        val activity = profileFragment.mainActivity ?: return
                        val fragment = BodyPickerFragment()
                        fragment.body = body
                        fragment.unit = unit
                        // The saved value is cast to User before UserApplyLambda applies it, so
                        // any other type throws.
                        fragment.onSuccess = { saved -> UserApplyLambda(profileFragment).invoke(saved as User) }
                        activity.showFragment(fragment)
                    }
                    7 -> {
                        // The gender pickers receive the user through a Bundle under "arg_user".
                        // The fragment is built before the activity check, so it is created even
                        // when it is never shown.
                        val fragment = GenderPickerFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("arg_user", profileFragment.user)
                        fragment.arguments = bundle
                        fragment.callback = GenderUpdateLambda(profileFragment)
                        val activity = profileFragment.mainActivity ?: return
                        activity.showFragment(fragment)
                    }
                    8 -> {
                        val fragment = Gender2PickerFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("arg_user", profileFragment.user)
                        fragment.arguments = bundle
                        fragment.callback = Gender2UpdateLambda(profileFragment)
                        val activity = profileFragment.mainActivity ?: return
                        activity.showFragment(fragment)
                    }
                    else -> return
                }
            }
            else -> {
                // clickImage may be null, in which case the click does nothing.
                val imageView = target as GroupLinearImageView
                imageView.clickImage?.invoke(position)
            }
        }
    }
}
