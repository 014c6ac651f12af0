/*
 * Gives each subclass test a fresh app database and a StandInSignIn session. The database file is
 * deleted before DatabaseModule builds it, and tearDown closes the database before stopping the
 * server.
 */
package com.dalvedex.app.data.auth

import com.dalvedex.app.data.local.DalveDexDatabase
import com.dalvedex.app.di.DatabaseModule
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the use case and worker tests share: a session with the backend stand-in and a new app database. */
@RunWith(RobolectricTestRunner::class)
abstract class SignedInDatabaseTest {
    protected val session = StandInSignIn()
    protected lateinit var db: DalveDexDatabase

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // Deleting the file by DATABASE_NAME removes whatever an earlier test left on disk.
        context.deleteDatabase(DalveDexDatabase.DATABASE_NAME)
        db = DatabaseModule.provideDatabase(context)
    }

    @After
    fun tearDown() {
        db.close()
        session.close()
    }
}
