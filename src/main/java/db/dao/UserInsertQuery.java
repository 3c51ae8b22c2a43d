/*
 * Builds and fills the insert statement for user_table. queryType picks the conflict rule: 0
 * replaces an existing row, and any other value aborts on a conflict. The values bound are the
 * same in both cases. createQuery supplies 29 positional placeholders in column order, and bind
 * casts the value to User and fills those placeholders through bindUser. Because placeholders are
 * matched purely by position, any column added to or removed from the SQL must be mirrored at the
 * same index in both branches of bindUser.
 */
package db.dao;

import org.jetbrains.annotations.NotNull;

import me.melsavex.common.table.User;

import roomdb.RoomDatabase;

import app.config.SqlStatement;

public final class UserInsertQuery extends adapters.EntityInserter {
    public final int queryType;

    public UserInsertQuery(@NotNull RoomDatabase database, int queryType) {
        super(database, 1);
        this.queryType = queryType;
    }

    @Override
    public final void bind(@NotNull SqlStatement statement, Object value) {
        // Both branches do the same thing. A value that is not a User throws ClassCastException at
        // the cast.
        switch (this.queryType) {
            case 0:
                this.bindUser(statement, (User) value);
                return;
            default:
                this.bindUser(statement, (User) value);
        }
    }

    /**
     * The two switch branches bind identical sequences, and queryType matters only for the SQL
     * text. Each branch must bind exactly 29 positions, from 1 to 29, in the order of the column
     * list.
     */
    public final void bindUser(@NotNull SqlStatement statement, User user) {
        switch (this.queryType) {
            case 0:
                // Position 1 is matched by nullif(?, 0) in the SQL. For example, an id of 0 is
                // stored as NULL while 42 is stored as 42.
                statement.bindLong(1, user.getId());
                if (user.getUid() == null) {
                    // Nullable text fields bind an explicit NULL rather than being skipped, so
                    // every position always receives a value.
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getUid());
                }

                if (user.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getName());
                }

                if (user.getPhoto() == null) {
                    statement.bindNull(4);
                } else {
                    // getPhoto fills column_avatar; the getter names and the column names do not
                    // always match.
                    statement.bindString(4, user.getPhoto());
                }

                if (user.getPhotos() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.getPhotos());
                }

                // Numeric fields go through bindLong and are never null.
                statement.bindLong(6, user.getGender());
                statement.bindLong(7, user.getGender2());
                statement.bindLong(8, user.getAge());
                if (user.getPhone() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, user.getPhone());
                }

                if (user.getEmail() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, user.getEmail());
                }

                // Latitude and longitude are bound as integers, the same as the other numeric
                // fields.
                statement.bindLong(11, user.getLat());
                statement.bindLong(12, user.getLng());
                if (user.getBirthday() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, user.getBirthday());
                }

                statement.bindLong(14, user.getAppleProvider());
                statement.bindLong(15, user.getFacebookProvider());
                if (user.getConfigs() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, user.getConfigs());
                }

                // getCompleteProfile fills column_configs_profile at position 17, right after the
                // configs text at 16.
                statement.bindLong(17, user.getCompleteProfile());
                statement.bindLong(18, user.getFreeReaction());
                statement.bindLong(19, user.getFreeChatRequest());
                statement.bindLong(20, user.getPublicProfile());
                statement.bindLong(21, user.getVerifyAccountStatus());
                statement.bindLong(22, user.getCredits());
                // isPremiumAccount is passed to bindLong, so it yields a number, not a Java
                // boolean.
                statement.bindLong(23, user.isPremiumAccount());
                statement.bindLong(24, user.getVerifyEmailStatus());
                statement.bindLong(25, user.getVerifyAccountByHulloStatus());
                statement.bindLong(26, user.getFreeMatchingRequest());
                if (user.getStepSuccess() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, user.getStepSuccess());
                }

                // Positions 28 and 29 are the last two placeholders. Adding a column means adding
                // a 30th here and in the default branch.
                statement.bindLong(28, user.isOfferPremium());
                statement.bindLong(29, user.isNewSubscriber());
                return;
            default:
                // Same binding as case 0, for the INSERT OR ABORT form.
                statement.bindLong(1, user.getId());
                if (user.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getUid());
                }

                if (user.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getName());
                }

                if (user.getPhoto() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getPhoto());
                }

                if (user.getPhotos() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.getPhotos());
                }

                statement.bindLong(6, user.getGender());
                statement.bindLong(7, user.getGender2());
                statement.bindLong(8, user.getAge());
                if (user.getPhone() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, user.getPhone());
                }

                if (user.getEmail() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, user.getEmail());
                }

                statement.bindLong(11, user.getLat());
                statement.bindLong(12, user.getLng());
                if (user.getBirthday() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, user.getBirthday());
                }

                statement.bindLong(14, user.getAppleProvider());
                statement.bindLong(15, user.getFacebookProvider());
                if (user.getConfigs() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, user.getConfigs());
                }

                statement.bindLong(17, user.getCompleteProfile());
                statement.bindLong(18, user.getFreeReaction());
                statement.bindLong(19, user.getFreeChatRequest());
                statement.bindLong(20, user.getPublicProfile());
                statement.bindLong(21, user.getVerifyAccountStatus());
                statement.bindLong(22, user.getCredits());
                statement.bindLong(23, user.isPremiumAccount());
                statement.bindLong(24, user.getVerifyEmailStatus());
                statement.bindLong(25, user.getVerifyAccountByHulloStatus());
                statement.bindLong(26, user.getFreeMatchingRequest());
                if (user.getStepSuccess() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, user.getStepSuccess());
                }

                statement.bindLong(28, user.isOfferPremium());
                statement.bindLong(29, user.isNewSubscriber());
        }
    }

    @NotNull
    @Override
    public final String createQuery() {
        switch (this.queryType) {
            case 0:
                // With OR REPLACE, a row that clashes on a unique key is deleted and replaced by
                // this one.
                return "INSERT OR REPLACE INTO `user_table` (`id`,`column_uid`,`column_name`,`column_avatar`,`column_photos`,`column_gender`,`column_gender_2`,`column_age`,`column_phone`,`column_email`,`column_lat`,`column_lng`,`column_birthday`,`column_apple_provider`,`column_facebook_provider`,`column_configs`,`column_configs_profile`,`column_free_reaction`,`column_free_chat_request`,`column_public_profile`,`column_verify_account_status`,`column_credits`,`column_is_premium_account`,`column_verify_email_status`,`column_verify_account_by_hullo_status`,`column_free_matching_request`,`column_step_success`,`column_is_offer_premium`,`column_is_new_subscriber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // With OR ABORT, a clashing insert fails and leaves the existing row unchanged.
                return "INSERT OR ABORT INTO `user_table` (`id`,`column_uid`,`column_name`,`column_avatar`,`column_photos`,`column_gender`,`column_gender_2`,`column_age`,`column_phone`,`column_email`,`column_lat`,`column_lng`,`column_birthday`,`column_apple_provider`,`column_facebook_provider`,`column_configs`,`column_configs_profile`,`column_free_reaction`,`column_free_chat_request`,`column_public_profile`,`column_verify_account_status`,`column_credits`,`column_is_premium_account`,`column_verify_email_status`,`column_verify_account_by_hullo_status`,`column_free_matching_request`,`column_step_success`,`column_is_offer_premium`,`column_is_new_subscriber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
