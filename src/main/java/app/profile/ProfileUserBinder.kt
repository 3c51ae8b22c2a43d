/*
 * Function object that repaints the profile screen from a possibly-null User. It updates, in
 * order, the name and verification badges, the avatar, the credits, the selected mood, the
 * verify-method row and the premium block, then refreshes the sale-off banner. It writes straight
 * into the fragment's bindings, so it must only run while those views exist.
 */
package app.profile

import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.ui.helpers.ViewUtils
import com.bumptech.glide.Glide
import me.melsavex.app.R
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class ProfileUserBinder(private val fragment: ProfileFragment) : (User?) -> Unit {
    override fun invoke(user: User?) {
        fragment.binding.tvAlias.text = user?.name // update name
        // Clears any shader left by an earlier bind so the plain text colour set below shows
        // through. Only the first branch can add a gradient back.
        fragment.binding.tvAlias.paint.shader = null

        // The first status is checked before the ordinary verify status, so a user with both equal
        // to 2 gets only the first badge set.
        if (user?.verifyAccountByHulloStatus == 2) {
            ViewUtils.applyGradientText(fragment.binding.tvAlias)
            ViewUtils.setVisibleIf(fragment.binding.imgVerifyHulo, true)
            ViewUtils.setVisibleIf(fragment.binding.imgVerify, false)
            ViewUtils.setVisibleIf(fragment.binding.imgBackgroundHulo, true)
        } else if (user?.verifyAccountStatus == 2) {
            fragment.binding.tvAlias.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.black_riel
                )
            )
            ViewUtils.setVisibleIf(fragment.binding.imgVerifyHulo, false)
            ViewUtils.setVisibleIf(fragment.binding.imgVerify, true)
            ViewUtils.setVisibleIf(fragment.binding.imgBackgroundHulo, false)
        } else {
            fragment.binding.tvAlias.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.black_riel
                )
            )
            ViewUtils.setVisibleIf(fragment.binding.imgVerifyHulo, false)
            ViewUtils.setVisibleIf(fragment.binding.imgVerify, false)
            ViewUtils.setVisibleIf(fragment.binding.imgBackgroundHulo, false)
        }

        // load profile image
        Glide.with(fragment.requireContext())
            .load(user?.photo ?: "")
            .transform(CircleCrop())
            .into(fragment.binding.avatarImage)

        // update credit
        user?.let {
            fragment.viewProfileInfoBinding.creditsText.text = "${it.credits}"
        }

        // A negative mood_state or missing configs falls back to item 11. For example, mood_state
        // 3 selects item 3, while null configs or -1 selects 11.
        val configs = Configs.getConfigFromJsonString(user?.configs)
        if (configs != null && configs.mood_state >= 0) {
            fragment.selectItem(configs.mood_state)
        } else {
            fragment.selectItem(11)
        }

        // hide setting item after verified
        if (user?.verifyAccountStatus == 2) {
            ViewUtils.hideView(fragment.binding.llVerifyMethod)
        } else if (user?.verifyAccountStatus == 0) {
            ViewUtils.showView(fragment.binding.llVerifyMethod)
        }

        // A null user fails this check and falls into the non-premium branch, which shows the
        // banner and the "get" prompt.
        if (user?.isPremiumAccount() == 1) {
            ViewUtils.hideView(fragment.viewPremiumBinding.llBanner)
            fragment.viewProfileInfoBinding.premiumIcon.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_circle_green)
            fragment.viewProfileInfoBinding.premiumIcon.setImageResource(
                R.drawable.ic_check_premium
            )
            fragment.viewProfileInfoBinding.premiumTitle.text =
                fragment.getString(R.string.txt_premium)
            fragment.viewProfileInfoBinding.premiumSubtitle.text =
                fragment.getString(R.string.joined_premium)
        } else {
            ViewUtils.showView(fragment.viewPremiumBinding.llBanner)
            fragment.viewProfileInfoBinding.premiumIcon.background =
                ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_circle_gray_with_hex)
            fragment.viewProfileInfoBinding.premiumIcon.setImageResource(R.drawable.ic_plus)
            fragment.viewProfileInfoBinding.premiumTitle.text = fragment.getString(R.string.get)
            fragment.viewProfileInfoBinding.premiumSubtitle.text =
                fragment.getString(R.string.txt_premium)
        }

        // Runs after the premium views are set, so the banner refresh sees the final premium
        // layout.
        fragment.refreshSaleOffBanner()

    }
}
