/*
 * Immutable holder for sign-up values; as a data class it supplies value equality, copy and
 * toString.
 */
package me.melsavex.common.model.signup

data class SignUpModel(
    val name:String,
    val gender:Int,
    val gender2:Int,
    val birthdayInterval:Long,
    val reason:Int,
    val relation:Int,
    val passions:List<Int>,
    val timeZone:String,
    val deviceName:String,
    val deviceUid:String,
    val birthday:String
)
