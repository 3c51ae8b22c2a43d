package app.photopicker

import adapter.ListItem
import me.melsavex.app.R
import me.melsavex.data.response.authenticate.Photos

/** The host of the photo grid (ItemBindingAdapter's photo rows): pick into a slot, remove one. */
interface BillingViewModel {
    /**
     * Gets the tapped slot's Photos, which may be an empty slot to fill.
     */
    fun selectPhoto(data: Photos)

    fun deletePhoto(data: Photos)
}

/** The host of the profile information rows (ProfileGeneralAdapter). */
interface ProfileHost

/** One profile information row: the field's name and its current value. */
data class ProfileInfoItem(val titleString: String, val detailString: String) : ListItem

/** The profile fields the edit screen lists, by their row title. */
enum class ProfileEditField(val title: Int) {
    Name(R.string.edit_name),
    Birthday(R.string.edit_birthday),
    Passion(R.string.edit_passion),
    WhyYouHere(R.string.edit_why_you_here),
    RelationshipStatus(R.string.edit_relationship_status),
    Bmi(R.string.edit_bmi),
    Body(R.string.edit_body),
    Gender(R.string.edit_gender),
    Gender2(R.string.edit_gender2)
}

/** The sign-up reasons (reason_here) by their label; None for an unset value. */
enum class ReasonHere(val title: Int) {
    /**
     * None stands for an unset reason_here, so it is the value to fall back on when nothing was
     * chosen.
     */
    None(R.string.reason_none),
    GoOut(R.string.reason_go_out),
    Talking(R.string.reason_talking),
    Finding(R.string.reason_finding)
}
