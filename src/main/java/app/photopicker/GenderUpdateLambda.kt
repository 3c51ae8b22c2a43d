package app.photopicker

/**
 * The GenderPickerFragment's callback when it is opened from the profile editor: after a save,
 * MultiActionLambda hands the editor ([fragment]) the new user, its configs, and a refresh.
 */
class GenderUpdateLambda(val fragment: ProfileEditFragment)
