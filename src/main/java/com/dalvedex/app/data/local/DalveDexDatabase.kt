/*
 * Defines the app's Room database: the entity list fixes the schema at version 25, the abstract
 * accessors let Room generate one DAO per declared method, and RoomConverters handles field types
 * SQLite cannot store directly. The companion object holds the file name and a chain of Migration
 * objects. Each migration moves the file up exactly one version using raw SQL. When an older file
 * is opened, Room runs the applicable steps in ascending order. It then checks that the resulting
 * tables, columns and indexes match the entity classes, and refuses to open the database if they
 * differ.
 */
package com.dalvedex.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalvedex.app.data.local.dao.CalendarDao
import com.dalvedex.app.data.local.dao.CalendarSettingsDao
import com.dalvedex.app.data.local.dao.ChatMessageDao
import com.dalvedex.app.data.local.dao.FormSubmissionDao
import com.dalvedex.app.data.local.dao.FormTemplateDao
import com.dalvedex.app.data.local.dao.JobDao
import com.dalvedex.app.data.local.dao.JobParticipantDao
import com.dalvedex.app.data.local.dao.LeaveRequestDao
import com.dalvedex.app.data.local.dao.MediaDao
import com.dalvedex.app.data.local.dao.NotificationDao
import com.dalvedex.app.data.local.dao.OrganizationDao
import com.dalvedex.app.data.local.dao.PendingActionLogDao
import com.dalvedex.app.data.local.dao.PermissionDao
import com.dalvedex.app.data.local.dao.PublicHolidayDao
import com.dalvedex.app.data.local.dao.RecurringJobDao
import com.dalvedex.app.data.local.dao.TaskDao
import com.dalvedex.app.data.local.dao.TriggerDao
import com.dalvedex.app.data.local.dao.TriggerLogDao
import com.dalvedex.app.data.local.dao.UserDao
import com.dalvedex.app.data.local.converter.RoomConverters
import com.dalvedex.app.data.local.entity.CalendarEntity
import com.dalvedex.app.data.local.entity.CalendarSettingsEntity
import com.dalvedex.app.data.local.entity.ChatMessageEntity
import com.dalvedex.app.data.local.entity.FormSubmissionEntity
import com.dalvedex.app.data.local.entity.FormTemplateEntity
import com.dalvedex.app.data.local.entity.JobEntity
import com.dalvedex.app.data.local.entity.JobParticipantEntity
import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.data.local.entity.MediaEntity
import com.dalvedex.app.data.local.entity.NotificationEntity
import com.dalvedex.app.data.local.entity.OrganizationEntity
import com.dalvedex.app.data.local.entity.PendingActionLogEntity
import com.dalvedex.app.data.local.entity.PermissionEntity
import com.dalvedex.app.data.local.entity.PublicHolidayEntity
import com.dalvedex.app.data.local.entity.RecurringJobEntity
import com.dalvedex.app.data.local.entity.TaskEntity
import com.dalvedex.app.data.local.entity.TriggerEntity
import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.data.local.entity.UserEntity

/**
 * Room compares this version with the version stored in the database file; a lower stored version
 * triggers the migrations below, while equal versions skip them. Because exportSchema is false, no
 * schema JSON is written at build time. The nineteen entity classes listed here must agree column
 * for column with the tables the migrations leave behind.
 */
@Database(
    entities = [
        OrganizationEntity::class,
        UserEntity::class,
        JobEntity::class,
        JobParticipantEntity::class,
        ChatMessageEntity::class,
        MediaEntity::class,
        NotificationEntity::class,
        CalendarEntity::class,
        FormTemplateEntity::class,
        FormSubmissionEntity::class,
        TriggerEntity::class,
        TaskEntity::class,
        TriggerLogEntity::class,
        LeaveRequestEntity::class,
        PermissionEntity::class,
        RecurringJobEntity::class,
        CalendarSettingsEntity::class,
        PublicHolidayEntity::class,
        PendingActionLogEntity::class,
    ],
    version = 25,
    exportSchema = false,
)
/**
 * Registering converters at database level makes them apply to every entity field and DAO
 * parameter in this database, not just to a single entity or DAO.
 */
@TypeConverters(RoomConverters::class)
abstract class DalveDexDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these nineteen abstract accessors. Callers obtain DAOs only
     * through them, and every DAO returned shares this database's connection pool and
     * transactions.
     */
    abstract fun userDao(): UserDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun jobDao(): JobDao
    abstract fun mediaDao(): MediaDao
    abstract fun notificationDao(): NotificationDao
    abstract fun formTemplateDao(): FormTemplateDao
    abstract fun formSubmissionDao(): FormSubmissionDao
    abstract fun triggerDao(): TriggerDao
    abstract fun taskDao(): TaskDao
    abstract fun triggerLogDao(): TriggerLogDao
    abstract fun leaveRequestDao(): LeaveRequestDao
    abstract fun permissionDao(): PermissionDao
    abstract fun recurringJobDao(): RecurringJobDao
    abstract fun calendarSettingsDao(): CalendarSettingsDao
    abstract fun publicHolidayDao(): PublicHolidayDao
    abstract fun calendarDao(): CalendarDao
    abstract fun pendingActionLogDao(): PendingActionLogDao
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun jobParticipantDao(): JobParticipantDao

    /**
     * The migrations are plain values. They take effect only once they are passed to the Room
     * builder. Each one covers a single version step, so a file at version 5 passes through all
     * twenty steps (5→6 through 24→25) to reach 25.
     */
    companion object {
        /**
         * When this name is handed to the Room builder, it is used as the SQLite file name inside
         * the app's database directory.
         */
        const val DATABASE_NAME = "dalvedex.db"

        /**
         * Each migrate call runs inside the upgrade transaction Room opens. If any statement
         * throws, the whole step is rolled back and the file keeps its old version.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is also given.
                // Existing organization rows receive that default value.
                db.execSQL("ALTER TABLE organizations ADD COLUMN jobTabsJson TEXT NOT NULL DEFAULT ''")
            }
        }
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The column is nullable with a NULL default, so every organization that existed
                // before this step reads back with no logo path.
                db.execSQL("ALTER TABLE organizations ADD COLUMN companyLogoPath TEXT DEFAULT NULL")
            }
        }
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The same NOT NULL rule as for jobTabsJson applies: the default is needed so that
                // existing user rows get a value.
                db.execSQL("ALTER TABLE users ADD COLUMN email TEXT NOT NULL DEFAULT ''")
            }
        }
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets the statement succeed even if a notifications table already
                // exists. In that case the existing table is kept as it is, and Room's schema
                // check afterwards decides whether it is acceptable.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS notifications (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        userId TEXT NOT NULL,
                        title TEXT NOT NULL,
                        body TEXT NOT NULL,
                        type TEXT NOT NULL,
                        relatedJobId TEXT,
                        isRead INTEGER NOT NULL DEFAULT 0,
                        createdAt INTEGER NOT NULL
                    )
                """.trimIndent())
                // The index names follow Room's index_<table>_<column> pattern. Room's
                // post-migration check compares index names as well as columns, so a different
                // name would make the check fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_notifications_organizationId ON notifications(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_notifications_userId ON notifications(userId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_notifications_isRead ON notifications(isRead)")
            }
        }
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing users get 1 in isActive. Rows written later through Room carry whatever
                // value the entity holds.
                db.execSQL("ALTER TABLE users ADD COLUMN isActive INTEGER NOT NULL DEFAULT 1")
            }
        }
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This first calendars table has no indexes and lacks updatedAt. The 19→20 step
                // later replaces it entirely.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS calendars (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        name TEXT NOT NULL,
                        assignedUserId TEXT,
                        createdByUserId TEXT NOT NULL,
                        type TEXT NOT NULL,
                        createdAt INTEGER NOT NULL
                    )
                """.trimIndent())
            }
        }
        val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Media rows created before this version keep NULL in integrityHash.
                db.execSQL("ALTER TABLE media ADD COLUMN integrityHash TEXT DEFAULT NULL")
            }
        }
        val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The template table is created before the submission table that references it, in
                // the same step.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS form_templates (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        name TEXT NOT NULL,
                        description TEXT,
                        fieldsJson TEXT NOT NULL,
                        createdByUserId TEXT NOT NULL,
                        isActive INTEGER NOT NULL DEFAULT 1,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_form_templates_organizationId ON form_templates(organizationId)")
                // Because of ON DELETE CASCADE, deleting a template also removes its submissions,
                // provided SQLite foreign-key enforcement is on for the connection.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS form_submissions (
                        id TEXT NOT NULL PRIMARY KEY,
                        templateId TEXT NOT NULL,
                        organizationId TEXT NOT NULL,
                        jobId TEXT,
                        filledByUserId TEXT NOT NULL,
                        valuesJson TEXT NOT NULL,
                        status TEXT NOT NULL,
                        signatureMediaId TEXT,
                        rejectionNote TEXT,
                        approvedByUserId TEXT,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL,
                        submittedAt INTEGER,
                        approvedAt INTEGER,
                        FOREIGN KEY (templateId) REFERENCES form_templates(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                // Indexing templateId, the child key, lets SQLite find the dependent submissions
                // during a cascading delete without scanning the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_form_submissions_templateId ON form_submissions(templateId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_form_submissions_organizationId ON form_submissions(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_form_submissions_filledByUserId ON form_submissions(filledByUserId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_form_submissions_status ON form_submissions(status)")
            }
        }
        val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Several columns declare SQL defaults: assignedUserIdsJson defaults to the text
                // [] and triggerCount to 0. These defaults apply only to inserts that leave the
                // column out. Room-generated inserts list every column, so in those the entity's
                // values win.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS triggers (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        name TEXT NOT NULL,
                        type TEXT NOT NULL,
                        configJson TEXT NOT NULL,
                        actionJson TEXT NOT NULL,
                        status TEXT NOT NULL,
                        assignedUserIdsJson TEXT NOT NULL DEFAULT '[]',
                        jobId TEXT,
                        templateId TEXT,
                        lastTriggeredAt INTEGER,
                        triggerCount INTEGER NOT NULL DEFAULT 0,
                        maxTriggerCount INTEGER,
                        startsAt INTEGER,
                        expiresAt INTEGER,
                        createdByUserId TEXT NOT NULL,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL,
                        FOREIGN KEY (organizationId) REFERENCES organizations(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_triggers_organizationId ON triggers(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_triggers_type ON triggers(type)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_triggers_status ON triggers(status)")
                // Tasks cascade only from organizations. The jobId, templateId and triggerId
                // columns carry no foreign keys, so deleting a trigger leaves its tasks in place.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS tasks (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        title TEXT NOT NULL,
                        description TEXT,
                        assigneeUserId TEXT NOT NULL,
                        assignerUserId TEXT NOT NULL,
                        jobId TEXT,
                        templateId TEXT,
                        triggerId TEXT,
                        status TEXT NOT NULL,
                        priority INTEGER NOT NULL DEFAULT 0,
                        dueAt INTEGER,
                        completedAt INTEGER,
                        customerName TEXT,
                        customerAddress TEXT,
                        notes TEXT,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL,
                        FOREIGN KEY (organizationId) REFERENCES organizations(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tasks_organizationId ON tasks(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tasks_assigneeUserId ON tasks(assigneeUserId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tasks_assignerUserId ON tasks(assignerUserId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tasks_status ON tasks(status)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_tasks_jobId ON tasks(jobId)")
                // The cascades chain together. Deleting an organization removes its triggers, and
                // that in turn removes their trigger_logs rows, as long as foreign keys are
                // enforced.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS trigger_logs (
                        id TEXT NOT NULL PRIMARY KEY,
                        triggerId TEXT NOT NULL,
                        userId TEXT,
                        firedAt INTEGER NOT NULL,
                        resultJson TEXT,
                        FOREIGN KEY (triggerId) REFERENCES triggers(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_trigger_logs_triggerId ON trigger_logs(triggerId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_trigger_logs_userId ON trigger_logs(userId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_trigger_logs_firedAt ON trigger_logs(firedAt)")
            }
        }
        val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each leave request gets four indexes (organizationId, userId, status,
                // startDate). All of them are created here, within the same step as the table.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS leave_requests (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        userId TEXT NOT NULL,
                        type TEXT NOT NULL,
                        status TEXT NOT NULL,
                        startDate INTEGER NOT NULL,
                        endDate INTEGER NOT NULL,
                        reason TEXT,
                        reviewedByUserId TEXT,
                        reviewNote TEXT,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL,
                        FOREIGN KEY (organizationId) REFERENCES organizations(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_leave_requests_organizationId ON leave_requests(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_leave_requests_userId ON leave_requests(userId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_leave_requests_status ON leave_requests(status)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_leave_requests_startDate ON leave_requests(startDate)")
            }
        }
        val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The table is keyed by role, so it holds at most one row per role value. The
                // flags are INTEGER 0 or 1, and each column defaults to 0.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS permissions (
                        role TEXT NOT NULL PRIMARY KEY,
                        canCreateJob INTEGER NOT NULL DEFAULT 0,
                        canEditJob INTEGER NOT NULL DEFAULT 0,
                        canDeleteJob INTEGER NOT NULL DEFAULT 0,
                        canAssignJob INTEGER NOT NULL DEFAULT 0,
                        canViewAllJobs INTEGER NOT NULL DEFAULT 0,
                        canViewStats INTEGER NOT NULL DEFAULT 0,
                        canManageUsers INTEGER NOT NULL DEFAULT 0,
                        canApproveProgress INTEGER NOT NULL DEFAULT 0,
                        canApproveForm INTEGER NOT NULL DEFAULT 0,
                        canApproveLeave INTEGER NOT NULL DEFAULT 0,
                        canViewCheckinDetails INTEGER NOT NULL DEFAULT 0,
                        canViewCheckinMap INTEGER NOT NULL DEFAULT 0,
                        canManageTriggers INTEGER NOT NULL DEFAULT 0,
                        canAssignTasks INTEGER NOT NULL DEFAULT 0,
                        canExportReports INTEGER NOT NULL DEFAULT 0,
                        canManageCalendars INTEGER NOT NULL DEFAULT 0,
                        canManageTemplates INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // These inserts are positional. The seventeen numbers map, in declaration order,
                // onto the flag columns from canCreateJob through canManageTemplates. Adding or
                // reordering columns in the CREATE statement would therefore shift every value.
                db.execSQL("INSERT INTO permissions VALUES ('OWNER', 1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1)")
                // Counting positions, the only 0 here is the seventh, canManageUsers. Every other
                // flag for this role is 1.
                db.execSQL("INSERT INTO permissions VALUES ('MANAGER', 1,1,1,1,1,1,0,1,1,1,1,1,1,1,1,1,1)")
                // The 1 values fall at positions 8 to 12 and 14. That is canApproveProgress,
                // canApproveForm, canApproveLeave, canViewCheckinDetails, canViewCheckinMap and
                // canAssignTasks. All other flags are 0.
                db.execSQL("INSERT INTO permissions VALUES ('SUPERVISOR', 0,0,0,0,0,0,0,1,1,1,1,1,0,1,0,0,0)")
                // Every flag for this role is 0.
                db.execSQL("INSERT INTO permissions VALUES ('PERSONNEL', 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0)")
            }
        }
        val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing jobs read back with a NULL address.
                db.execSQL("ALTER TABLE jobs ADD COLUMN address TEXT DEFAULT NULL")
            }
        }
        val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Several columns carry SQL defaults: recurrenceInterval 1, endType NEVER,
                // autoCreate 1, advanceCreateDays 7, isActive 1 and totalCreatedCount 0. Like the
                // other defaults here, they affect only rows inserted without those columns. In
                // practice that means raw SQL inserts rather than Room-generated ones.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS recurring_jobs (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        title TEXT NOT NULL,
                        description TEXT,
                        categoryId TEXT,
                        recurrenceFrequency TEXT NOT NULL,
                        recurrenceInterval INTEGER NOT NULL DEFAULT 1,
                        daysOfWeek TEXT,
                        dayOfMonth INTEGER,
                        endType TEXT NOT NULL DEFAULT 'NEVER',
                        endDate INTEGER,
                        endCount INTEGER,
                        estimatedDurationMinutes INTEGER,
                        defaultPersonnelIds TEXT,
                        locationName TEXT,
                        autoCreate INTEGER NOT NULL DEFAULT 1,
                        advanceCreateDays INTEGER NOT NULL DEFAULT 7,
                        isActive INTEGER NOT NULL DEFAULT 1,
                        totalCreatedCount INTEGER NOT NULL DEFAULT 0,
                        notes TEXT,
                        createdByUserId TEXT NOT NULL,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL,
                        FOREIGN KEY (organizationId) REFERENCES organizations(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_recurring_jobs_organizationId ON recurring_jobs(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_recurring_jobs_isActive ON recurring_jobs(isActive)")

                // The settings rows are tied to organizations with a cascading delete, just like
                // recurring_jobs and public_holidays created in the same step.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS calendar_settings (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        workDays TEXT NOT NULL,
                        workStartTime TEXT NOT NULL,
                        workEndTime TEXT NOT NULL,
                        defaultView TEXT NOT NULL DEFAULT 'WEEKLY',
                        reminderHoursBefore INTEGER NOT NULL DEFAULT 2,
                        categoryColorsJson TEXT,
                        publicHolidaysJson TEXT,
                        FOREIGN KEY (organizationId) REFERENCES organizations(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                // Because this index is UNIQUE, a second settings row with the same organizationId
                // violates the constraint. Each organization can therefore have at most one row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_calendar_settings_organizationId ON calendar_settings(organizationId)")

                // The date column is stored as INTEGER, and an index on it is created alongside
                // the organization index.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS public_holidays (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        name TEXT NOT NULL,
                        date INTEGER NOT NULL,
                        isRecurringYearly INTEGER NOT NULL DEFAULT 0,
                        FOREIGN KEY (organizationId) REFERENCES organizations(id) ON DELETE CASCADE
                    )
                """.trimIndent())
                db.execSQL("CREATE INDEX IF NOT EXISTS index_public_holidays_organizationId ON public_holidays(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_public_holidays_date ON public_holidays(date)")
            }
        }
        val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Every submission that existed before this step starts with syncedToBackend set
                // to 0.
                db.execSQL("ALTER TABLE form_submissions ADD COLUMN syncedToBackend INTEGER NOT NULL DEFAULT 0")
            }
        }
        val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // calendars tablosunu yeni sütunlarla yeniden oluştur, mevcut kayıtları taşı
                db.execSQL("ALTER TABLE calendars RENAME TO calendars_old")
                // A rebuild is needed because the new table has an updatedAt column that is NOT
                // NULL with no default. ALTER TABLE ADD COLUMN cannot add such a column to a table
                // that already has rows.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS calendars (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        name TEXT NOT NULL,
                        description TEXT,
                        type TEXT NOT NULL,
                        jobId TEXT,
                        startTime INTEGER,
                        endTime INTEGER,
                        allDay INTEGER NOT NULL DEFAULT 0,
                        assignedUserId TEXT,
                        assignedPersonnelIds TEXT,
                        locationName TEXT,
                        locationLat REAL,
                        locationLng REAL,
                        color TEXT DEFAULT '#4A90D9',
                        status TEXT NOT NULL DEFAULT 'SCHEDULED',
                        recurrenceRuleJson TEXT,
                        deleted INTEGER NOT NULL DEFAULT 0,
                        createdByUserId TEXT NOT NULL,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL
                    )
                """.trimIndent())
                // Only the columns the old table had are copied. updatedAt is filled from
                // createdAt, so a row with createdAt 1000 gets updatedAt 1000. The new columns
                // take their declared defaults: allDay 0, color #4A90D9, status SCHEDULED and
                // deleted 0. The remaining new columns are NULL.
                db.execSQL("""
                    INSERT INTO calendars (id, organizationId, name, type, assignedUserId, createdByUserId, createdAt, updatedAt)
                    SELECT id, organizationId, name, type, assignedUserId, createdByUserId, createdAt, createdAt
                    FROM calendars_old
                """.trimIndent())
                // The old table is dropped only after the copy. If the copy fails, the step's
                // transaction rolls back and both the rename and the new table are undone.
                db.execSQL("DROP TABLE calendars_old")
                // The indexes are built after the rows have been copied in, so each index is
                // filled in a single pass.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_calendars_organizationId ON calendars(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_calendars_startTime ON calendars(startTime)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_calendars_status ON calendars(status)")
            }
        }
        val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // SQLite adds only one column per ALTER TABLE statement, so the seven new columns
                // across users, jobs, notifications and form_submissions each need their own
                // statement.
                db.execSQL("ALTER TABLE users ADD COLUMN profilePhotoUrl TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE users ADD COLUMN fcmToken TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE jobs ADD COLUMN createdByUserId TEXT DEFAULT NULL")
                // The NOT NULL deleted columns default to 0, so every existing job and
                // notification starts with deleted set to 0.
                db.execSQL("ALTER TABLE jobs ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE notifications ADD COLUMN referenceId TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE notifications ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE form_submissions ADD COLUMN approvalDecision TEXT DEFAULT NULL")
            }
        }

        val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing tasks get deleted set to 0, while existing recurring jobs get NULL
                // coordinates.
                db.execSQL("ALTER TABLE tasks ADD COLUMN deleted INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE recurring_jobs ADD COLUMN locationLat REAL DEFAULT NULL")
                db.execSQL("ALTER TABLE recurring_jobs ADD COLUMN locationLng REAL DEFAULT NULL")
            }
        }

        val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // On a file that already went through 19→20, these indexes already exist, so IF
                // NOT EXISTS makes all three statements do nothing.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_calendars_organizationId ON calendars(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_calendars_startTime ON calendars(startTime)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_calendars_status ON calendars(status)")
            }
        }

        val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // This table has no foreign key to organizations. Its rows therefore remain when
                // an organization is deleted, unlike the cascading tables created above.
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS pending_action_logs (
                        id TEXT NOT NULL PRIMARY KEY,
                        organizationId TEXT NOT NULL,
                        actorId TEXT NOT NULL,
                        actorRole TEXT NOT NULL,
                        category TEXT NOT NULL,
                        actionCode TEXT NOT NULL,
                        resourceId TEXT,
                        resourceType TEXT,
                        payloadJson TEXT,
                        timestamp INTEGER NOT NULL,
                        synced INTEGER NOT NULL DEFAULT 0
                    )
                """.trimIndent())
                // Like the other tables, this one gets three secondary indexes, here on
                // organizationId, synced and timestamp.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_action_logs_organizationId ON pending_action_logs(organizationId)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_action_logs_synced ON pending_action_logs(synced)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_pending_action_logs_timestamp ON pending_action_logs(timestamp)")
            }
        }

        val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Jobs that existed before this step read back with NULL in both new columns until
                // something writes to them.
                db.execSQL("ALTER TABLE jobs ADD COLUMN lastMessageText TEXT DEFAULT NULL")
                db.execSQL("ALTER TABLE jobs ADD COLUMN lastSenderName TEXT DEFAULT NULL")
            }
        }

    }
}
