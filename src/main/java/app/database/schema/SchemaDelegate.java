/*
 * Creates and then checks the SQLite tables for one of two fixed schemas, chosen by the schemaId
 * given to the constructor: 0 selects the work scheduling tables, and any other value selects the
 * chat tables. Method c runs the CREATE TABLE and CREATE INDEX statements for every table of the
 * chosen schema and writes an identity string into room_master_table. Method o builds, table by
 * table, an in-memory TableDefinition matching what c creates, reads the live definition with
 * TableDefinition.readFrom, and compares the two with equals. Both methods switch on the same
 * final schemaId, so the SQL strings in c and the column, foreign key and index lists in o must be
 * kept in step whenever either is edited.
 */
package app.database.schema;

import androidx.recyclerview.widget.g0_2;

import app.receivers.r0_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import schemainfo.TableColumn;
import schemainfo.TableDefinition;
import schemainfo.TableForeignKey;
import schemainfo.TableIndex;
import sqlitedb.SqlDatabase;
import t2.a0_2;

/**
 * Creates and validates one of two database schemas: the work scheduling tables
 * (schemaId 0) or the chat app tables (any other schemaId).
 */
public final class SchemaDelegate extends g0_2 {

    /**
     * Only version is passed to the superclass constructor. schemaId is kept here and read by both
     * c and o; because it is final, the schema one delegate handles is fixed for its lifetime.
     */
    public SchemaDelegate(final a0_2 database, int version, int schemaId) {
        super(version);
        this.schemaId = schemaId;
        this.database = database;
    }

    /**
     * Only the value 0 is tested. 0 picks the work tables, and every other int, negatives
     * included, falls to the default chat branch in both switches, so c and o always agree on the
     * branch.
     */
    public final int schemaId;
    public final a0_2 database;


    /**
     * Runs every statement on db in order with no early exit, so any failure comes from executeSql
     * itself. Each CREATE uses IF NOT EXISTS, so calling c on a database that already has these
     * tables leaves them and their rows untouched rather than failing. It also means an existing
     * table with a different layout is not altered here.
     */
    @Override
    public final void c(final SqlDatabase db) {
        switch (schemaId){
            case 0:
                // Dependency names WorkSpec as its parent before WorkSpec is created. SQLite
                // accepts this because foreign key targets are checked when rows are written, not
                // when a table is created. The composite primary key makes each (work_spec_id,
                // prerequisite_id) pair unique. With foreign key enforcement on, CASCADE on both
                // keys rewrites or removes dependency rows when either referenced WorkSpec id is
                // updated or deleted.
                db.executeSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The two index names created here must match the two TableIndex entries that o
                // builds for Dependency, one per key column.
                db.executeSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.executeSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // The TEXT id is the primary key that every other work table points at. Of the 25
                // columns, only input_merger_class_name, required_network_type and
                // content_uri_triggers lack NOT NULL, and o marks exactly those three with a false
                // not-null flag.
                db.executeSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                // These two single-column indexes match the workSpecIndices set in o. Renaming
                // either here requires the same rename there.
                db.executeSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.executeSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // Keying on (tag, work_spec_id) lets one work spec carry many tags and one tag
                // cover many specs, but each pair is stored only once. work_spec_id is second in
                // that key, so it gets its own index on the next line.
                db.executeSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.executeSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // work_spec_id alone is the primary key, so each work spec has at most one
                // system_id. No separate index is created for this table, which matches the empty
                // index set in o.
                db.executeSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Same layout as WorkTag: a (name, work_spec_id) pair is unique, and work_spec_id
                // has its own index because it is the second key column.
                db.executeSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.executeSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                // Holds one progress blob per work spec, keyed by work_spec_id. The cascading
                // foreign key removes the row along with its spec.
                db.executeSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Standalone key/value table with no foreign key or index. long_value is the only
                // nullable column, which o mirrors with a false flag.
                db.executeSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // Written without backticks, unlike the other tables. o never validates this
                // table.
                db.executeSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Because id is the PRIMARY KEY, INSERT OR REPLACE with the fixed id 42 overwrites
                // the earlier row, so repeated calls still leave a single row. The identity string
                // here differs from the one the chat branch writes.
                db.executeSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                // Without this break, control would fall into the default branch and also create
                // every chat table in the same database.
                break;
            default:
                // id uses AUTOINCREMENT, so SQLite hands out ids that increase and are not reused
                // after deletes. The last two columns are NOT NULL with DEFAULT 0, which lets
                // inserts omit them. They are the only columns with a default in either schema,
                // and o mirrors them by passing "0" as their default text.
                db.executeSql("CREATE TABLE IF NOT EXISTS `user_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `column_uid` TEXT NOT NULL, `column_name` TEXT NOT NULL, `column_avatar` TEXT NOT NULL, `column_photos` TEXT NOT NULL, `column_gender` INTEGER NOT NULL, `column_gender_2` INTEGER NOT NULL, `column_age` INTEGER NOT NULL, `column_phone` TEXT NOT NULL, `column_email` TEXT NOT NULL, `column_lat` INTEGER NOT NULL, `column_lng` INTEGER NOT NULL, `column_birthday` TEXT NOT NULL, `column_apple_provider` INTEGER NOT NULL, `column_facebook_provider` INTEGER NOT NULL, `column_configs` TEXT NOT NULL, `column_configs_profile` INTEGER NOT NULL, `column_free_reaction` INTEGER NOT NULL, `column_free_chat_request` INTEGER NOT NULL, `column_public_profile` INTEGER NOT NULL, `column_verify_account_status` INTEGER NOT NULL, `column_credits` INTEGER NOT NULL, `column_is_premium_account` INTEGER NOT NULL, `column_verify_email_status` INTEGER NOT NULL, `column_verify_account_by_hullo_status` INTEGER NOT NULL, `column_free_matching_request` INTEGER NOT NULL, `column_step_success` TEXT NOT NULL, `column_is_offer_premium` INTEGER NOT NULL DEFAULT 0, `column_is_new_subscriber` INTEGER NOT NULL DEFAULT 0)");
                // Keyed by the TEXT column_group_identity rather than a numeric id.
                // column_matching is the only nullable column, which o mirrors with a false flag.
                db.executeSql("CREATE TABLE IF NOT EXISTS `group_table` (`column_group_identity` TEXT NOT NULL, `column_owner_id` TEXT NOT NULL, `column_unread_count` INTEGER NOT NULL, `column_recent_messages` TEXT NOT NULL, `column_last_seen_id` INTEGER NOT NULL, `column_update_at` INTEGER NOT NULL, `column_status` INTEGER NOT NULL, `column_friend_type` INTEGER NOT NULL, `column_priority_message` INTEGER NOT NULL, `column_matching` INTEGER, PRIMARY KEY(`column_group_identity`))");
                // Only the key column is NOT NULL, and the other three accept null.
                // column_group_id carries no foreign key, so nothing in SQLite ties or cascades
                // these rows to group_table.
                db.executeSql("CREATE TABLE IF NOT EXISTS `messages_table` (`column_message_identity` TEXT NOT NULL, `column_time` INTEGER, `column_body` TEXT, `column_group_id` TEXT, PRIMARY KEY(`column_message_identity`))");
                // Every column here is NOT NULL, and there are no foreign keys or indexes. o lists
                // all 14 columns with a true flag.
                db.executeSql("CREATE TABLE IF NOT EXISTS `recent_file_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `column_message_id` INTEGER NOT NULL, `column_group_id` INTEGER NOT NULL, `column_local_path` TEXT NOT NULL, `column_name` TEXT NOT NULL, `column_author` TEXT NOT NULL, `column_server_url` TEXT NOT NULL, `column_extension` TEXT NOT NULL, `column_width` INTEGER NOT NULL, `column_height` INTEGER NOT NULL, `column_time` INTEGER NOT NULL, `column_sort` TEXT NOT NULL, `column_status` INTEGER NOT NULL, `column_duration` INTEGER NOT NULL)");
                // Seven columns, all NOT NULL, under an autoincrementing id, with no foreign keys
                // or indexes.
                db.executeSql("CREATE TABLE IF NOT EXISTS `call_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `column_channel_id` TEXT NOT NULL, `column_friend_uid` INTEGER NOT NULL, `column_call_kind` INTEGER NOT NULL, `column_call_status` INTEGER NOT NULL, `column_call_duration` INTEGER NOT NULL, `column_time` INTEGER NOT NULL)");
                // column_online_time is the only REAL column in either schema, so o must list its
                // type as "REAL" for the check to match.
                db.executeSql("CREATE TABLE IF NOT EXISTS `contact_table` (`column_contacts_identity` TEXT NOT NULL, `column_name` TEXT NOT NULL, `column_online_time` REAL NOT NULL, `column_photo` TEXT NOT NULL, `column_language` TEXT NOT NULL, `column_update_at` INTEGER NOT NULL, `column_verify_status` INTEGER NOT NULL, `column_account_status` INTEGER NOT NULL, PRIMARY KEY(`column_contacts_identity`))");
                // Same master table and statement shape as the work branch. Only the identity
                // string on the next line differs, and it is kept in the single row with id 42.
                db.executeSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.executeSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34d6212ae617c83b8cf4b77d3565542e')");
                break;

        }

    }

    /**
     * Checks the tables of the chosen schema one after another and stops at the first whose live
     * definition differs. It then returns an r0_2 built with false, a message and 2, so tables
     * after the failing one are never read. When every table matches, control leaves the switch
     * and the last line returns true with a null message. room_master_table is not checked here.
     */
    @Override
    public final r0_2 o(final SqlDatabase db) {
        switch (schemaId){

            case 0: {

                // Each TableColumn receives a leading int, the name, the SQL type text, the
                // default text or null, a not-null flag mirroring NOT NULL in c, and 1. The
                // leading int is the column's place in the primary key and 0 outside it. Here
                // work_spec_id is 1 and prerequisite_id is 2 because PRIMARY KEY(work_spec_id,
                // prerequisite_id) lists them in that order. The map capacity is only a sizing
                // hint equal to the column count.
                final HashMap<String, TableColumn> dependencyColumns = new HashMap<String, TableColumn>(2);
                dependencyColumns.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
                dependencyColumns.put("prerequisite_id", new TableColumn(2, "prerequisite_id", "TEXT", null, true, 1));
                // Two foreign keys share the same parent table and column and differ only in their
                // child column list, matching the two FOREIGN KEY clauses in c. The two CASCADE
                // strings stand for the ON UPDATE and ON DELETE actions, both CASCADE in the SQL.
                final HashSet<TableForeignKey> dependencyForeignKeys = new HashSet<TableForeignKey>(2);
                dependencyForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                dependencyForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                // The index names and column lists must equal those in the two CREATE INDEX
                // statements for Dependency in c.
                final HashSet<TableIndex> dependencyIndices = new HashSet<TableIndex>(2);
                dependencyIndices.add(new TableIndex(Arrays.asList("work_spec_id"), "index_Dependency_work_spec_id"));
                dependencyIndices.add(new TableIndex(Arrays.asList("prerequisite_id"), "index_Dependency_prerequisite_id"));
                final TableDefinition expectedDependency = new TableDefinition("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
                // The live definition is read from db only after the expected one is built, so a
                // mismatch message can show both.
                final TableDefinition existingDependency = TableDefinition.readFrom(db, "Dependency");
                // equals is called on the freshly built expected definition, so the receiver is
                // never null, whatever readFrom returns.
                if (!expectedDependency.equals(existingDependency)) {
                    // The message gives the table name, the class name in parentheses, and then
                    // the expected and found definitions through their string forms. Returning
                    // here skips every work table after Dependency.
                    return new r0_2(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expectedDependency + "\n Found:\n" + existingDependency, 2);
                }
                // Only id is a primary key column, marked 1; all 24 other columns carry 0.
                final HashMap<String, TableColumn> workSpecColumns = new HashMap<String, TableColumn>(25);
                workSpecColumns.put("id", new TableColumn(1, "id", "TEXT", null, true, 1));
                workSpecColumns.put("state", new TableColumn(0, "state", "INTEGER", null, true, 1));
                workSpecColumns.put("worker_class_name", new TableColumn(0, "worker_class_name", "TEXT", null, true, 1));
                // false marks input_merger_class_name as nullable, matching the missing NOT NULL
                // in c.
                workSpecColumns.put("input_merger_class_name", new TableColumn(0, "input_merger_class_name", "TEXT", null, false, 1));
                workSpecColumns.put("input", new TableColumn(0, "input", "BLOB", null, true, 1));
                workSpecColumns.put("output", new TableColumn(0, "output", "BLOB", null, true, 1));
                workSpecColumns.put("initial_delay", new TableColumn(0, "initial_delay", "INTEGER", null, true, 1));
                workSpecColumns.put("interval_duration", new TableColumn(0, "interval_duration", "INTEGER", null, true, 1));
                workSpecColumns.put("flex_duration", new TableColumn(0, "flex_duration", "INTEGER", null, true, 1));
                workSpecColumns.put("run_attempt_count", new TableColumn(0, "run_attempt_count", "INTEGER", null, true, 1));
                workSpecColumns.put("backoff_policy", new TableColumn(0, "backoff_policy", "INTEGER", null, true, 1));
                workSpecColumns.put("backoff_delay_duration", new TableColumn(0, "backoff_delay_duration", "INTEGER", null, true, 1));
                workSpecColumns.put("period_start_time", new TableColumn(0, "period_start_time", "INTEGER", null, true, 1));
                workSpecColumns.put("minimum_retention_duration", new TableColumn(0, "minimum_retention_duration", "INTEGER", null, true, 1));
                workSpecColumns.put("schedule_requested_at", new TableColumn(0, "schedule_requested_at", "INTEGER", null, true, 1));
                workSpecColumns.put("run_in_foreground", new TableColumn(0, "run_in_foreground", "INTEGER", null, true, 1));
                workSpecColumns.put("out_of_quota_policy", new TableColumn(0, "out_of_quota_policy", "INTEGER", null, true, 1));
                // required_network_type is nullable in c, hence false.
                workSpecColumns.put("required_network_type", new TableColumn(0, "required_network_type", "INTEGER", null, false, 1));
                workSpecColumns.put("requires_charging", new TableColumn(0, "requires_charging", "INTEGER", null, true, 1));
                workSpecColumns.put("requires_device_idle", new TableColumn(0, "requires_device_idle", "INTEGER", null, true, 1));
                workSpecColumns.put("requires_battery_not_low", new TableColumn(0, "requires_battery_not_low", "INTEGER", null, true, 1));
                workSpecColumns.put("requires_storage_not_low", new TableColumn(0, "requires_storage_not_low", "INTEGER", null, true, 1));
                workSpecColumns.put("trigger_content_update_delay", new TableColumn(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
                workSpecColumns.put("trigger_max_content_delay", new TableColumn(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
                // content_uri_triggers is the third and last nullable WorkSpec column.
                workSpecColumns.put("content_uri_triggers", new TableColumn(0, "content_uri_triggers", "BLOB", null, false, 1));
                // Empty because WorkSpec only serves as a parent and declares no foreign key of
                // its own.
                final HashSet<TableForeignKey> workSpecForeignKeys = new HashSet<TableForeignKey>(0);
                // Two entries, one per CREATE INDEX on WorkSpec in c.
                final HashSet<TableIndex> workSpecIndices = new HashSet<TableIndex>(2);
                workSpecIndices.add(new TableIndex(Arrays.asList("schedule_requested_at"), "index_WorkSpec_schedule_requested_at"));
                workSpecIndices.add(new TableIndex(Arrays.asList("period_start_time"), "index_WorkSpec_period_start_time"));
                final TableDefinition expectedWorkSpec = new TableDefinition("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
                final TableDefinition existingWorkSpec = TableDefinition.readFrom(db, "WorkSpec");
                if (!expectedWorkSpec.equals(existingWorkSpec)) {
                    return new r0_2(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expectedWorkSpec + "\n Found:\n" + existingWorkSpec, 2);
                }
                // tag is 1 and work_spec_id is 2, following the order in PRIMARY KEY(tag,
                // work_spec_id).
                final HashMap<String, TableColumn> workTagColumns = new HashMap<String, TableColumn>(2);
                workTagColumns.put("tag", new TableColumn(1, "tag", "TEXT", null, true, 1));
                workTagColumns.put("work_spec_id", new TableColumn(2, "work_spec_id", "TEXT", null, true, 1));
                // One foreign key from work_spec_id to WorkSpec.id with cascading update and
                // delete, as in c.
                final HashSet<TableForeignKey> workTagForeignKeys = new HashSet<TableForeignKey>(1);
                workTagForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<TableIndex> workTagIndices = new HashSet<TableIndex>(1);
                workTagIndices.add(new TableIndex(Arrays.asList("work_spec_id"), "index_WorkTag_work_spec_id"));
                final TableDefinition expectedWorkTag = new TableDefinition("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
                final TableDefinition existingWorkTag = TableDefinition.readFrom(db, "WorkTag");
                if (!expectedWorkTag.equals(existingWorkTag)) {
                    return new r0_2(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expectedWorkTag + "\n Found:\n" + existingWorkTag, 2);
                }
                // work_spec_id is the whole primary key here, so it alone is marked 1 and
                // system_id is 0.
                final HashMap<String, TableColumn> systemIdInfoColumns = new HashMap<String, TableColumn>(2);
                systemIdInfoColumns.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
                systemIdInfoColumns.put("system_id", new TableColumn(0, "system_id", "INTEGER", null, true, 1));
                final HashSet<TableForeignKey> systemIdInfoForeignKeys = new HashSet<TableForeignKey>(1);
                systemIdInfoForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                // Empty because c creates no index for SystemIdInfo.
                final HashSet<TableIndex> systemIdInfoIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedSystemIdInfo = new TableDefinition("SystemIdInfo", systemIdInfoColumns, systemIdInfoForeignKeys, systemIdInfoIndices);
                final TableDefinition existingSystemIdInfo = TableDefinition.readFrom(db, "SystemIdInfo");
                if (!expectedSystemIdInfo.equals(existingSystemIdInfo)) {
                    return new r0_2(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expectedSystemIdInfo + "\n Found:\n" + existingSystemIdInfo, 2);
                }
                // name is 1 and work_spec_id is 2, following PRIMARY KEY(name, work_spec_id).
                final HashMap<String, TableColumn> workNameColumns = new HashMap<String, TableColumn>(2);
                workNameColumns.put("name", new TableColumn(1, "name", "TEXT", null, true, 1));
                workNameColumns.put("work_spec_id", new TableColumn(2, "work_spec_id", "TEXT", null, true, 1));
                final HashSet<TableForeignKey> workNameForeignKeys = new HashSet<TableForeignKey>(1);
                workNameForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<TableIndex> workNameIndices = new HashSet<TableIndex>(1);
                workNameIndices.add(new TableIndex(Arrays.asList("work_spec_id"), "index_WorkName_work_spec_id"));
                final TableDefinition expectedWorkName = new TableDefinition("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
                final TableDefinition existingWorkName = TableDefinition.readFrom(db, "WorkName");
                if (!expectedWorkName.equals(existingWorkName)) {
                    return new r0_2(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expectedWorkName + "\n Found:\n" + existingWorkName, 2);
                }
                // work_spec_id is the only primary key column, and progress is a non-null BLOB.
                final HashMap<String, TableColumn> workProgressColumns = new HashMap<String, TableColumn>(2);
                workProgressColumns.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
                workProgressColumns.put("progress", new TableColumn(0, "progress", "BLOB", null, true, 1));
                final HashSet<TableForeignKey> workProgressForeignKeys = new HashSet<TableForeignKey>(1);
                workProgressForeignKeys.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                // Empty to match c, which creates no index on WorkProgress.
                final HashSet<TableIndex> workProgressIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedWorkProgress = new TableDefinition("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices);
                final TableDefinition existingWorkProgress = TableDefinition.readFrom(db, "WorkProgress");
                if (!expectedWorkProgress.equals(existingWorkProgress)) {
                    return new r0_2(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expectedWorkProgress + "\n Found:\n" + existingWorkProgress, 2);
                }
                // key is the primary key, and long_value is the one nullable column.
                final HashMap<String, TableColumn> preferenceColumns = new HashMap<String, TableColumn>(2);
                preferenceColumns.put("key", new TableColumn(1, "key", "TEXT", null, true, 1));
                preferenceColumns.put("long_value", new TableColumn(0, "long_value", "INTEGER", null, false, 1));
                // Both sets are empty because Preference declares no foreign key or index in c.
                final HashSet<TableForeignKey> preferenceForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> preferenceIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedPreference = new TableDefinition("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
                final TableDefinition existingPreference = TableDefinition.readFrom(db, "Preference");
                if (!expectedPreference.equals(existingPreference)) {
                    return new r0_2(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expectedPreference + "\n Found:\n" + existingPreference, 2);
                }
                // Reaching this break means all seven work tables matched. Control goes to the
                // success return at the end rather than into the default branch.
                break;
            }
            default: {
                // 29 entries, one per column of user_table in c.
                final HashMap<String, TableColumn> userColumns = new HashMap<String, TableColumn>(29);
                // The AUTOINCREMENT id is described as an INTEGER primary key column marked 1 and
                // not null. AUTOINCREMENT is not among the TableColumn arguments.
                userColumns.put("id", new TableColumn(1, "id", "INTEGER", null, true, 1));
                userColumns.put("column_uid", new TableColumn(0, "column_uid", "TEXT", null, true, 1));
                userColumns.put("column_name", new TableColumn(0, "column_name", "TEXT", null, true, 1));
                userColumns.put("column_avatar", new TableColumn(0, "column_avatar", "TEXT", null, true, 1));
                userColumns.put("column_photos", new TableColumn(0, "column_photos", "TEXT", null, true, 1));
                userColumns.put("column_gender", new TableColumn(0, "column_gender", "INTEGER", null, true, 1));
                userColumns.put("column_gender_2", new TableColumn(0, "column_gender_2", "INTEGER", null, true, 1));
                userColumns.put("column_age", new TableColumn(0, "column_age", "INTEGER", null, true, 1));
                userColumns.put("column_phone", new TableColumn(0, "column_phone", "TEXT", null, true, 1));
                userColumns.put("column_email", new TableColumn(0, "column_email", "TEXT", null, true, 1));
                userColumns.put("column_lat", new TableColumn(0, "column_lat", "INTEGER", null, true, 1));
                userColumns.put("column_lng", new TableColumn(0, "column_lng", "INTEGER", null, true, 1));
                userColumns.put("column_birthday", new TableColumn(0, "column_birthday", "TEXT", null, true, 1));
                userColumns.put("column_apple_provider", new TableColumn(0, "column_apple_provider", "INTEGER", null, true, 1));
                userColumns.put("column_facebook_provider", new TableColumn(0, "column_facebook_provider", "INTEGER", null, true, 1));
                userColumns.put("column_configs", new TableColumn(0, "column_configs", "TEXT", null, true, 1));
                userColumns.put("column_configs_profile", new TableColumn(0, "column_configs_profile", "INTEGER", null, true, 1));
                userColumns.put("column_free_reaction", new TableColumn(0, "column_free_reaction", "INTEGER", null, true, 1));
                userColumns.put("column_free_chat_request", new TableColumn(0, "column_free_chat_request", "INTEGER", null, true, 1));
                userColumns.put("column_public_profile", new TableColumn(0, "column_public_profile", "INTEGER", null, true, 1));
                userColumns.put("column_verify_account_status", new TableColumn(0, "column_verify_account_status", "INTEGER", null, true, 1));
                userColumns.put("column_credits", new TableColumn(0, "column_credits", "INTEGER", null, true, 1));
                userColumns.put("column_is_premium_account", new TableColumn(0, "column_is_premium_account", "INTEGER", null, true, 1));
                userColumns.put("column_verify_email_status", new TableColumn(0, "column_verify_email_status", "INTEGER", null, true, 1));
                userColumns.put("column_verify_account_by_hullo_status", new TableColumn(0, "column_verify_account_by_hullo_status", "INTEGER", null, true, 1));
                userColumns.put("column_free_matching_request", new TableColumn(0, "column_free_matching_request", "INTEGER", null, true, 1));
                userColumns.put("column_step_success", new TableColumn(0, "column_step_success", "TEXT", null, true, 1));
                // The default is given as the string "0" to mirror DEFAULT 0 in the CREATE
                // statement. Changing that default in c needs the same change here and on the next
                // line.
                userColumns.put("column_is_offer_premium", new TableColumn(0, "column_is_offer_premium", "INTEGER", "0", true, 1));
                userColumns.put("column_is_new_subscriber", new TableColumn(0, "column_is_new_subscriber", "INTEGER", "0", true, 1));
                final HashSet<TableForeignKey> userForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> userIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedUser = new TableDefinition("user_table", userColumns, userForeignKeys, userIndices);
                final TableDefinition existingUser = TableDefinition.readFrom(db, "user_table");
                // On a mismatch, the chat tables after user_table are not checked.
                if (!expectedUser.equals(existingUser)) {
                    return new r0_2(false, "user_table(me.melsavex.common.table.User).\n Expected:\n" + expectedUser + "\n Found:\n" + existingUser, 2);
                }
                // Ten columns. Only column_matching has a false flag, matching its lack of NOT
                // NULL in c.
                final HashMap<String, TableColumn> groupColumns = new HashMap<String, TableColumn>(10);
                groupColumns.put("column_group_identity", new TableColumn(1, "column_group_identity", "TEXT", null, true, 1));
                groupColumns.put("column_owner_id", new TableColumn(0, "column_owner_id", "TEXT", null, true, 1));
                groupColumns.put("column_unread_count", new TableColumn(0, "column_unread_count", "INTEGER", null, true, 1));
                groupColumns.put("column_recent_messages", new TableColumn(0, "column_recent_messages", "TEXT", null, true, 1));
                groupColumns.put("column_last_seen_id", new TableColumn(0, "column_last_seen_id", "INTEGER", null, true, 1));
                groupColumns.put("column_update_at", new TableColumn(0, "column_update_at", "INTEGER", null, true, 1));
                groupColumns.put("column_status", new TableColumn(0, "column_status", "INTEGER", null, true, 1));
                groupColumns.put("column_friend_type", new TableColumn(0, "column_friend_type", "INTEGER", null, true, 1));
                groupColumns.put("column_priority_message", new TableColumn(0, "column_priority_message", "INTEGER", null, true, 1));
                groupColumns.put("column_matching", new TableColumn(0, "column_matching", "INTEGER", null, false, 1));
                final HashSet<TableForeignKey> groupForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> groupIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedGroup = new TableDefinition("group_table", groupColumns, groupForeignKeys, groupIndices);
                final TableDefinition existingGroup = TableDefinition.readFrom(db, "group_table");
                if (!expectedGroup.equals(existingGroup)) {
                    return new r0_2(false, "group_table(me.melsavex.common.table.Conversation).\n Expected:\n" + expectedGroup + "\n Found:\n" + existingGroup, 2);
                }
                // Only the key column is not null, and the three other columns take false.
                final HashMap<String, TableColumn> messageColumns = new HashMap<String, TableColumn>(4);
                messageColumns.put("column_message_identity", new TableColumn(1, "column_message_identity", "TEXT", null, true, 1));
                messageColumns.put("column_time", new TableColumn(0, "column_time", "INTEGER", null, false, 1));
                messageColumns.put("column_body", new TableColumn(0, "column_body", "TEXT", null, false, 1));
                messageColumns.put("column_group_id", new TableColumn(0, "column_group_id", "TEXT", null, false, 1));
                final HashSet<TableForeignKey> messageForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> messageIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedMessages = new TableDefinition("messages_table", messageColumns, messageForeignKeys, messageIndices);
                final TableDefinition existingMessages = TableDefinition.readFrom(db, "messages_table");
                if (!expectedMessages.equals(existingMessages)) {
                    return new r0_2(false, "messages_table(me.melsavex.common.table.Message).\n Expected:\n" + expectedMessages + "\n Found:\n" + existingMessages, 2);
                }
                // 14 columns, all with a true flag, and id marked 1 as the autoincrementing key.
                final HashMap<String, TableColumn> recentFileColumns = new HashMap<String, TableColumn>(14);
                recentFileColumns.put("id", new TableColumn(1, "id", "INTEGER", null, true, 1));
                recentFileColumns.put("column_message_id", new TableColumn(0, "column_message_id", "INTEGER", null, true, 1));
                recentFileColumns.put("column_group_id", new TableColumn(0, "column_group_id", "INTEGER", null, true, 1));
                recentFileColumns.put("column_local_path", new TableColumn(0, "column_local_path", "TEXT", null, true, 1));
                recentFileColumns.put("column_name", new TableColumn(0, "column_name", "TEXT", null, true, 1));
                recentFileColumns.put("column_author", new TableColumn(0, "column_author", "TEXT", null, true, 1));
                recentFileColumns.put("column_server_url", new TableColumn(0, "column_server_url", "TEXT", null, true, 1));
                recentFileColumns.put("column_extension", new TableColumn(0, "column_extension", "TEXT", null, true, 1));
                recentFileColumns.put("column_width", new TableColumn(0, "column_width", "INTEGER", null, true, 1));
                recentFileColumns.put("column_height", new TableColumn(0, "column_height", "INTEGER", null, true, 1));
                recentFileColumns.put("column_time", new TableColumn(0, "column_time", "INTEGER", null, true, 1));
                recentFileColumns.put("column_sort", new TableColumn(0, "column_sort", "TEXT", null, true, 1));
                recentFileColumns.put("column_status", new TableColumn(0, "column_status", "INTEGER", null, true, 1));
                recentFileColumns.put("column_duration", new TableColumn(0, "column_duration", "INTEGER", null, true, 1));
                final HashSet<TableForeignKey> recentFileForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> recentFileIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedRecentFiles = new TableDefinition("recent_file_table", recentFileColumns, recentFileForeignKeys, recentFileIndices);
                final TableDefinition existingRecentFiles = TableDefinition.readFrom(db, "recent_file_table");
                if (!expectedRecentFiles.equals(existingRecentFiles)) {
                    return new r0_2(false, "recent_file_table(me.melsavex.common.table.RecentFiles).\n Expected:\n" + expectedRecentFiles + "\n Found:\n" + existingRecentFiles, 2);
                }
                // Seven columns, all not null, with id as the only primary key column.
                final HashMap<String, TableColumn> callColumns = new HashMap<String, TableColumn>(7);
                callColumns.put("id", new TableColumn(1, "id", "INTEGER", null, true, 1));
                callColumns.put("column_channel_id", new TableColumn(0, "column_channel_id", "TEXT", null, true, 1));
                callColumns.put("column_friend_uid", new TableColumn(0, "column_friend_uid", "INTEGER", null, true, 1));
                callColumns.put("column_call_kind", new TableColumn(0, "column_call_kind", "INTEGER", null, true, 1));
                callColumns.put("column_call_status", new TableColumn(0, "column_call_status", "INTEGER", null, true, 1));
                callColumns.put("column_call_duration", new TableColumn(0, "column_call_duration", "INTEGER", null, true, 1));
                callColumns.put("column_time", new TableColumn(0, "column_time", "INTEGER", null, true, 1));
                final HashSet<TableForeignKey> callForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> callIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedCall = new TableDefinition("call_table", callColumns, callForeignKeys, callIndices);
                final TableDefinition existingCall = TableDefinition.readFrom(db, "call_table");
                if (!expectedCall.equals(existingCall)) {
                    return new r0_2(false, "call_table(me.melsavex.common.table.Call).\n Expected:\n" + expectedCall + "\n Found:\n" + existingCall, 2);
                }
                // Eight columns keyed by the TEXT column_contacts_identity, all not null.
                final HashMap<String, TableColumn> contactColumns = new HashMap<String, TableColumn>(8);
                contactColumns.put("column_contacts_identity", new TableColumn(1, "column_contacts_identity", "TEXT", null, true, 1));
                contactColumns.put("column_name", new TableColumn(0, "column_name", "TEXT", null, true, 1));
                // The type text must read "REAL" to match the column type declared in c.
                contactColumns.put("column_online_time", new TableColumn(0, "column_online_time", "REAL", null, true, 1));
                contactColumns.put("column_photo", new TableColumn(0, "column_photo", "TEXT", null, true, 1));
                contactColumns.put("column_language", new TableColumn(0, "column_language", "TEXT", null, true, 1));
                contactColumns.put("column_update_at", new TableColumn(0, "column_update_at", "INTEGER", null, true, 1));
                contactColumns.put("column_verify_status", new TableColumn(0, "column_verify_status", "INTEGER", null, true, 1));
                contactColumns.put("column_account_status", new TableColumn(0, "column_account_status", "INTEGER", null, true, 1));
                // Both sets are empty because contact_table declares no foreign key or index.
                final HashSet<TableForeignKey> contactForeignKeys = new HashSet<TableForeignKey>(0);
                final HashSet<TableIndex> contactIndices = new HashSet<TableIndex>(0);
                final TableDefinition expectedContacts = new TableDefinition("contact_table", contactColumns, contactForeignKeys, contactIndices);
                final TableDefinition existingContacts = TableDefinition.readFrom(db, "contact_table");
                if (!expectedContacts.equals(existingContacts)) {
                    return new r0_2(false, "contact_table(me.melsavex.common.table.Contacts).\n Expected:\n" + expectedContacts + "\n Found:\n" + existingContacts, 2);
                }
                // Reaching this break means all six chat tables matched.
                break;
            }

        }
        // Reached only when every table of the chosen branch compared equal. The null message and
        // true flag mark the schema as valid.
        return new r0_2(true, null, 2);
    }
}
