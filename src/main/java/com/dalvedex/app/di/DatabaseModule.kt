/*
 * Builds the app's Room database once for the singleton graph and exposes each of its DAOs as an
 * injectable dependency. provideDatabase opens the file "dalvedex.db" with the listed migrations
 * registered. Every DAO provider takes that one database instance as its parameter, so all DAOs
 * work against the same database object. The DAO providers carry no scope of their own, so Hilt
 * may call them on each injection, but each one only forwards to an accessor on the single
 * database.
 */
package com.dalvedex.app.di

import android.content.Context
import androidx.room.Room
import com.dalvedex.app.data.local.DalveDexDatabase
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
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent so the database lives as long as the application process and is
 * shared by every consumer.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Room chains the registered migrations by their start and end versions, from the installed
     * schema version up to the current one, and runs each step in order. When no complete chain
     * exists, fallbackToDestructiveMigration drops and recreates the tables instead of failing, so
     * any local data is lost. A new schema version therefore needs its migration added to this
     * list. Without it, upgrading users fall through to the destructive path rather than getting
     * an error.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): DalveDexDatabase =
        Room.databaseBuilder(context, DalveDexDatabase::class.java, "dalvedex.db")
            .addMigrations(
                DalveDexDatabase.MIGRATION_5_6,
                DalveDexDatabase.MIGRATION_6_7,
                DalveDexDatabase.MIGRATION_7_8,
                DalveDexDatabase.MIGRATION_8_9,
                DalveDexDatabase.MIGRATION_9_10,
                DalveDexDatabase.MIGRATION_10_11,
                DalveDexDatabase.MIGRATION_11_12,
                DalveDexDatabase.MIGRATION_12_13,
                DalveDexDatabase.MIGRATION_13_14,
                DalveDexDatabase.MIGRATION_14_15,
                DalveDexDatabase.MIGRATION_15_16,
                DalveDexDatabase.MIGRATION_16_17,
                DalveDexDatabase.MIGRATION_17_18,
                DalveDexDatabase.MIGRATION_18_19,
                DalveDexDatabase.MIGRATION_19_20,
                DalveDexDatabase.MIGRATION_20_21,
                DalveDexDatabase.MIGRATION_21_22,
                DalveDexDatabase.MIGRATION_22_23,
                DalveDexDatabase.MIGRATION_23_24,
                DalveDexDatabase.MIGRATION_24_25
            )
            .fallbackToDestructiveMigration()
            .build()

    /**
     * A DAO declared on the database can only be injected once a provider like these exists here.
     * Injecting one without a provider fails the build with a missing binding.
     */
    @Provides fun provideOrganizationDao(db: DalveDexDatabase): OrganizationDao = db.organizationDao()
    @Provides fun provideUserDao(db: DalveDexDatabase): UserDao = db.userDao()
    @Provides fun provideJobDao(db: DalveDexDatabase): JobDao = db.jobDao()
    @Provides fun provideJobParticipantDao(db: DalveDexDatabase): JobParticipantDao = db.jobParticipantDao()
    @Provides fun provideChatMessageDao(db: DalveDexDatabase): ChatMessageDao = db.chatMessageDao()
    @Provides fun provideMediaDao(db: DalveDexDatabase): MediaDao = db.mediaDao()
    @Provides fun provideNotificationDao(db: DalveDexDatabase): NotificationDao = db.notificationDao()
    @Provides fun provideCalendarDao(db: DalveDexDatabase): CalendarDao = db.calendarDao()
    @Provides fun provideFormTemplateDao(db: DalveDexDatabase): FormTemplateDao = db.formTemplateDao()
    @Provides fun provideFormSubmissionDao(db: DalveDexDatabase): FormSubmissionDao = db.formSubmissionDao()
    @Provides fun provideTriggerDao(db: DalveDexDatabase): TriggerDao = db.triggerDao()
    @Provides fun provideTaskDao(db: DalveDexDatabase): TaskDao = db.taskDao()
    @Provides fun provideTriggerLogDao(db: DalveDexDatabase): TriggerLogDao = db.triggerLogDao()
    @Provides fun provideLeaveRequestDao(db: DalveDexDatabase): LeaveRequestDao = db.leaveRequestDao()
    @Provides fun providePermissionDao(db: DalveDexDatabase): PermissionDao = db.permissionDao()
    @Provides fun provideRecurringJobDao(db: DalveDexDatabase): RecurringJobDao = db.recurringJobDao()
    @Provides fun provideCalendarSettingsDao(db: DalveDexDatabase): CalendarSettingsDao = db.calendarSettingsDao()
    @Provides fun providePublicHolidayDao(db: DalveDexDatabase): PublicHolidayDao = db.publicHolidayDao()
    /**
     * Every provider depends on the database parameter, so the first injection of any DAO makes
     * Hilt run provideDatabase. Later injections reuse that singleton.
     */
    @Provides fun providePendingActionLogDao(db: DalveDexDatabase): PendingActionLogDao = db.pendingActionLogDao()
}
