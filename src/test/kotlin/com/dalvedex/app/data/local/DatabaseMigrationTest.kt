package com.dalvedex.app.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalvedex.app.di.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The database DatabaseModule builds: a new one opens at version 25, and a version-5 file goes
 * through every registered migration and passes Room's schema check, ending with the same tables,
 * columns, defaults, indices and foreign keys as the new one.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Every instance from open is added here. The migration test clears the list before reopening,
     * because it later takes the migrated instance with single(), so at that point the list must
     * hold exactly one database.
     */
    private val opened = mutableListOf<DalveDexDatabase>()

    @Before
    fun clean() {
        // Both tests use the same file name, so removing the file first keeps one test from
        // starting on a database left by another.
        context.deleteDatabase(DalveDexDatabase.DATABASE_NAME)
    }

    @After
    fun close() {
        opened.forEach { it.close() }
    }

    /**
     * Room opens the file lazily: reading writableDatabase is what creates the schema or runs the
     * migrations and the schema check.
     */
    private fun open(): SupportSQLiteDatabase =
        DatabaseModule.provideDatabase(context).also { opened += it }.openHelper.writableDatabase

    @Test
    fun freshDatabaseOpensAtVersion25() {
        val db = open()
        assertEquals(25, db.version)
        // 19 counts only the entity tables, since schema leaves out sqlite_ internals,
        // android_metadata and room_master_table.
        assertEquals(19, schema(db).size)
    }

    @Test
    fun version5DatabaseMigratesTo25AndMatchesFreshSchema() {
        // The fresh schema is captured first. Its instance is then closed and removed from opened,
        // and the file is deleted, so the version-5 file can be written at the same path with no
        // Room connection holding it.
        val fresh = schema(open())
        opened.forEach { it.close() }
        opened.clear()
        context.deleteDatabase(DalveDexDatabase.DATABASE_NAME)

        // The tables that exist before MIGRATION_5_6, with one row each that must survive.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DalveDexDatabase.DATABASE_NAME), null).use { v5 ->
            VERSION_5_SCHEMA.forEach(v5::execSQL)
            // Values follow the column order of VERSION_5_SCHEMA: id, name, timezone,
            // profitLossEnabled, checkinDetailVisibility, progressFieldsJson.
            v5.execSQL("INSERT INTO organizations VALUES (?, 'Eski Firma', 'Europe/Istanbul', 1, 3, '')", arrayOf(ORG))
            v5.execSQL("INSERT INTO users VALUES (?, ?, 'OWNER', 'Ayşe', '+900000000000')", arrayOf(USER, ORG))
            // Room reads this user_version to choose where the migration chain starts.
            v5.version = 5
        }

        // Room runs 5→6 … 24→25, then validates every table against the entities.
        val db = open()
        assertEquals(25, db.version)
        // Each table maps to three sets, so the order of columns, indices and foreign keys doesn't
        // matter. Any change in a column's type, nullability, default or key position, in an
        // index's uniqueness or columns, or in a foreign key makes the maps unequal.
        assertEquals(fresh, schema(db))

        // After the clear above, this migrated instance is the only one left and serves as the DAO
        // source.
        val dao = opened.single()
        runBlocking {
            val org = dao.organizationDao().getById(java.util.UUID.fromString(ORG))!!
            // Columns added by later migrations must read back as the empty string on a row that
            // existed before them, and isActive must read true.
            assertEquals("", org.jobTabsJson)
            val user = dao.userDao().getById(java.util.UUID.fromString(USER))!!
            assertEquals("", user.email)
            assertTrue(user.isActive)
            // 15→16 seeds the four role rows, read back through the committed PermissionDao_Impl.
            val manager = dao.permissionDao().getByRole("MANAGER")!!
            // The seeded MANAGER role may create jobs but may not manage users.
            assertTrue(manager.canCreateJob)
            assertFalse(manager.canManageUsers)
        }
    }

    /** Per table: columns (name, type, not null, default, pk), indices and foreign keys. */
    private fun schema(db: SupportSQLiteDatabase): Map<String, List<Set<List<String?>>>> {
        // Only table names are collected. SQLite's internal tables, Android's locale table and
        // Room's identity table are not entity tables and are skipped.
        val tables = rows(db, "SELECT name FROM sqlite_master WHERE type = 'table' " +
            "AND name NOT LIKE 'sqlite_%' AND name NOT IN ('android_metadata', 'room_master_table')").map { it[0]!! }
        return tables.associateWith { t ->
            val indices = rows(db, "PRAGMA index_list(`$t`)").filter { it[3] == "c" }.map { idx ->
                listOf(idx[1], idx[2]) + rows(db, "PRAGMA index_info(`${idx[1]}`)").map { it[2] }
            }.toSet()
            // table_info rows lose cid, leaving name, type, notnull, dflt_value and pk.
            // foreign_key_list rows lose id and seq, leaving table, from, to, on_update, on_delete
            // and match. Dropping these numbers keeps the comparison independent of the order and
            // ids SQLite assigns.
            listOf(
                rows(db, "PRAGMA table_info(`$t`)").map { it.drop(1) }.toSet(),
                indices,
                rows(db, "PRAGMA foreign_key_list(`$t`)").map { it.drop(2) }.toSet(),
            )
        }
    }

    /**
     * Reads every row as strings: getString converts numbers to text and returns null for SQL
     * NULL. The sequence ends when moveToNext returns false, and use then closes the cursor.
     */
    private fun rows(db: SupportSQLiteDatabase, sql: String): List<List<String?>> =
        db.query(sql).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }

    private companion object {
        /**
         * Fixed ids, so the rows inserted before the upgrade can be found afterwards through
         * UUID.fromString.
         */
        const val ORG = "00000000-0000-0000-0000-000000000001"
        const val USER = "00000000-0000-0000-0000-000000000002"

        // Version 5 as the migrations imply it: today's six oldest tables less every column the
        // later steps add (organizations.jobTabsJson, companyLogoPath; users.email, isActive,
        // profilePhotoUrl, fcmToken; media.integrityHash; jobs.address, createdByUserId, deleted,
        // lastMessageText, lastSenderName).
        val VERSION_5_SCHEMA = listOf(
            "CREATE TABLE organizations (id TEXT NOT NULL, name TEXT NOT NULL, timezone TEXT NOT NULL, " +
                "profitLossEnabled INTEGER NOT NULL, checkinDetailVisibility INTEGER NOT NULL, " +
                "progressFieldsJson TEXT NOT NULL, PRIMARY KEY(id))",
            "CREATE TABLE users (id TEXT NOT NULL, organizationId TEXT NOT NULL, role TEXT NOT NULL, " +
                "displayName TEXT NOT NULL, phone TEXT NOT NULL, PRIMARY KEY(id))",
            "CREATE TABLE jobs (id TEXT NOT NULL, organizationId TEXT NOT NULL, title TEXT NOT NULL, " +
                "description TEXT, tab TEXT NOT NULL, timeMode TEXT NOT NULL, startAt INTEGER, endAt INTEGER, " +
                "scheduleType TEXT NOT NULL, scheduleEvery INTEGER, locationEnabled INTEGER NOT NULL, lat REAL, " +
                "lng REAL, radiusMeters INTEGER, status TEXT NOT NULL, createdAt INTEGER NOT NULL, " +
                "checkInToleranceMinutes INTEGER NOT NULL, workStartTime TEXT, workEndTime TEXT, " +
                "plannedTotal REAL NOT NULL, plannedUnit TEXT NOT NULL, lastActivityAt INTEGER, " +
                "unreadCount INTEGER NOT NULL, isTemplate INTEGER NOT NULL, templateName TEXT, PRIMARY KEY(id))",
            "CREATE TABLE job_participants (id TEXT NOT NULL, jobId TEXT NOT NULL, userId TEXT NOT NULL, " +
                "roleInJob TEXT NOT NULL, PRIMARY KEY(id))",
            "CREATE TABLE chat_messages (id TEXT NOT NULL, jobId TEXT NOT NULL, type TEXT NOT NULL, subtype TEXT, " +
                "senderUserId TEXT, createdAt INTEGER NOT NULL, payloadJson TEXT NOT NULL, " +
                "deliveryState TEXT NOT NULL, isDeleted INTEGER NOT NULL, deletedAt INTEGER, " +
                "deletedByUserId TEXT, seenByJson TEXT NOT NULL, PRIMARY KEY(id))",
            "CREATE TABLE media (id TEXT NOT NULL, messageId TEXT NOT NULL, type TEXT NOT NULL, " +
                "localPath TEXT NOT NULL, mimeType TEXT NOT NULL, width INTEGER, height INTEGER, " +
                "durationMs INTEGER, uploadState TEXT NOT NULL, PRIMARY KEY(id))",
        )
    }
}
