/*
 * Navigation action that carries a verification id and a phone number to the OTP verification
 * destination, with value equality over those two fields.
 */
package app.ui

import android.os.Bundle

import androidx.navigation.NavDirections

import me.melsavex.app.R

public class InputPhoneToVerifyOtpAction(
    public val verifyId: String,
    public val phone: String,
) : NavDirections {
    override val actionId: Int = R.id.action_inputPhoneNumberFragment_to_verifyOtpFragment

    /**
     * A new Bundle is built on every read under the keys verifyId and phone, so changes a caller
     * makes to it never reach this action.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("verifyId", this.verifyId)
            result.putString("phone", this.phone)
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputPhoneToVerifyOtpAction) return false
        if (this.verifyId != other.verifyId) return false
        if (this.phone != other.phone) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = verifyId.hashCode()
        // Combines both fields, so actions that are equal under equals also hash equally.
        result = 31 * result + phone.hashCode()
        return result
    }

    public override fun toString(): kotlin.String =
            "ActionInputPhoneNumberFragmentToVerifyOtpFragment(verifyId=${verifyId}, phone=$phone)"
}
