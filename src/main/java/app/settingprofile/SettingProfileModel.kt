/*
 * Data for one settings row: its title, its shown content and the InputMode identifying it.
 */
package app.settingprofile

data class SettingProfileModel(val title:String, val content:String, val type:InputMode)
