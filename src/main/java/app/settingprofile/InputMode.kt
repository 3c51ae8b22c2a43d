package app.settingprofile

/**
 * What a settings row or a user-name input screen is for. The settings rows come first, in the
 * order the settings screen's click handler switches on (by ordinal); NAME and PHONE_INPUT are
 * the input screen's own modes.
 */
enum class InputMode {
    /**
     * Rows are matched by ordinal, so adding or moving an entry before SIGN_OUT changes which row
     * does what.
     */
    PHONE_NUMBER,
    EMAIL,
    ACCOUNT_AUTHENTICATION,
    ACCOUNT_LINK,
    BLOCK_CONTACT,
    APPLICATION_LOCK,
    NOTIFICATION,
    LANGUAGE,
    UNIT_OF_MEASURE,
    COMMUNITY_PRINCIPLES,
    SAFETY_TIPS,
    USING,
    USAGE_RIGHTS,
    TERM_OF_USE,
    PRIVACY_POLICY,
    STOP_USING_HULLO,
    SIGN_OUT,
    NAME,
    PHONE_INPUT,
}
