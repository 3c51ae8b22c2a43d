/*
 * Routes clicks on profile screen controls by a fixed action code that is set when the listener is
 * built. Most codes call into the ProfileFragment or its host activity. Some codes open a sheet or
 * screen and hand it a UserCallback, whose index decides what happens with the result. When the
 * activity reference is null, the activity-based branches do nothing.
 */
package app.profile

import android.view.View
import android.widget.TextView
import app.chat.BottomSheetShowListener
import app.explore.ExploreStageLambda as ExploreStage
import app.photopicker.EditProfileFragment
import app.verify.VerifyUserFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.melsavex.app.R
import me.melsavex.app.ui.invite.InviteActivity

/**
 * One instance is made per control. The control's meaning lives only in `action`, so the codes
 * must match the ones used where the listeners are attached.
 */
class ProfileActionListener(private val fragment: ProfileFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.checkVerificationStatus()
            }

            1 -> {
                fragment.rateApp()
            }

            2 -> {
                // UserCallback index 6 treats the sheet's result as an Int mood position and saves
                // it before selecting it.
                fragment.mainActivity?.showMoodSheet(
                    ExploreStage.Stage16,
                    UserCallback(fragment, 6)
                )
            }

            3 -> {
                // Codes 3 and 4 both request the location permission.
                fragment.mainActivity?.requestLocationPermission()
            }

            4 -> {
                fragment.mainActivity?.requestLocationPermission()
            }

            5 -> {
                fragment.mainActivity?.showBackgroundLocationDialog()
            }

            6 -> {
                // Codes 6 and 7 both open a new EditProfileFragment.
                fragment.mainActivity?.showFragment(EditProfileFragment())
            }

            7 -> {
                fragment.mainActivity?.showFragment(EditProfileFragment())
            }

            8 -> {
                fragment.mainActivity?.showPremiumSheet()
            }

            9 -> {
                fragment.mainActivity?.let { activity ->
                    activity.startActivity(InviteActivity.newIntent(activity))
                    // Passing 0 as the exit animation leaves the profile screen without its own
                    // exit transition while the invite screen slides in.
                    activity.overridePendingTransition(R.anim.slide_in_right, 0)
                }
            }

            10 -> {
                fragment.mainActivity?.let { activity ->
                    val user = fragment.mainActivity?.user!!
                    activity.showFragment(
                        VerifyUserFragment.newInstance(user, UserCallback(fragment, 7))
                    )
                }
            }

            11 -> {
                // The support sheet is built fresh on each click. Each option listener gets this
                // dialog so it can dismiss the sheet once an option is chosen.
                val dialog = BottomSheetDialog(fragment.requireContext())
                val view = fragment.layoutInflater.inflate(R.layout.bottom_sheet_support, null)
                val txtEmail = view.findViewById<TextView>(R.id.text_email)
                val txtFacebook = view.findViewById<TextView>(R.id.text_facebook)
                val txtTelegram = view.findViewById<TextView>(R.id.text_telegram)
                txtEmail.setOnClickListener(
                    SupportOptionListener(
                        fragment,
                        dialog,
                        0
                    )
                )
                txtFacebook.setOnClickListener(
                    SupportOptionListener(
                        fragment,
                        dialog,
                        1
                    )
                )
                txtTelegram.setOnClickListener(
                    SupportOptionListener(
                        fragment,
                        dialog,
                        2
                    )
                )
                dialog.setCancelable(true)
                dialog.setContentView(view)
                dialog.setOnShowListener(
                    BottomSheetShowListener(
                        dialog,
                        fragment,
                        3
                    )
                )
                dialog.show()
            }

            else -> {
                // Any code other than 0 to 11 launches a verification intent carrying the view
                // model's last sync time through the fragment's result launcher. If the fragment
                // has no activity, nothing happens.
                fragment.activity?.let {
                    val intent =
                        it.newVerificationIntent(fragment.viewModel.lastSyncTime)
                    fragment.activityResultLauncher.launch(intent)
                }
            }
        }
    }
}
