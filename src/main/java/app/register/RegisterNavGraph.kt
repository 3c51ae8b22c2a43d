package app.register

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.fragment
import me.melsavex.app.ui.questionselection.QuestionSelectionFragment
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import me.melsavex.app.ui.loginRegister.register.genderPicker.GenderPickerFragment
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment
import me.melsavex.app.ui.loginRegister.register.profilePhoto.ProfilePhotoPickerFragment
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import me.melsavex.app.ui.loginRegister.register.verifyaccount.VerifyAccountFragment

/**
 * The registration wizard's part of the login navigation graph. The app's aapt takes no
 * navigation resources, so the graph is built in code: the login graph (LoginControlActivity)
 * adds these destinations with `registerDestinations()`, and starts the wizard at
 * R.id.inputUserNameFragment. Destination and action ids are in values/ids_register.xml.
 */
fun NavGraphBuilder.registerDestinations() {
    fragment<InputUserNameFragment>(R.id.inputUserNameFragment) {
        action(R.id.action_inputUserNameFragment_to_genderPickerFragment) { destinationId = R.id.genderPickerFragment }
    }
    fragment<GenderPickerFragment>(R.id.genderPickerFragment) {
        action(R.id.action_genderPickerFragment_to_gender2PickerFragment) { destinationId = R.id.gender2PickerFragment }
    }
    fragment<Gender2PickerFragment>(R.id.gender2PickerFragment) {
        action(R.id.action_gender2PickerFragment_to_inputBirthdayFragment) { destinationId = R.id.inputBirthdayFragment }
    }
    fragment<InputBirthdayFragment>(R.id.inputBirthdayFragment) {
        action(R.id.action_inputBirthdayFragment_to_solsaVoFragment) { destinationId = R.id.solsaVoFragment }
    }
    fragment<SolsaVoFragment>(R.id.solsaVoFragment) {
        action(R.id.action_solsaVoFragment_to_relationSatusFragment) { destinationId = R.id.relationSatusFragment }
    }
    fragment<RelationStatusFragment>(R.id.relationSatusFragment) {
        action(R.id.action_relationSatusFragment_to_obleNiaFragment) { destinationId = R.id.obleNiaFragment }
    }
    fragment<ObleNiaFragment>(R.id.obleNiaFragment) {
        action(R.id.action_obleNiaFragment_to_verifyAccountFragment) { destinationId = R.id.verifyAccountFragment }
    }
    fragment<VerifyAccountFragment>(R.id.verifyAccountFragment) {
        action(R.id.action_verifyAccountFragment_to_profilePhotoPickerFragment) { destinationId = R.id.profilePhotoPickerFragment }
    }
    fragment<ProfilePhotoPickerFragment>(R.id.profilePhotoPickerFragment) {
        action(R.id.action_profilePhotoPickerFragment_to_questionFragment) { destinationId = R.id.questionFragment }
    }
    fragment<QuestionSelectionFragment>(R.id.questionFragment) {
        action(R.id.action_questionFragment_to_inputBioFragment) { destinationId = R.id.inputBioFragment }
    }
    fragment<InputBioFragment>(R.id.inputBioFragment)
}
