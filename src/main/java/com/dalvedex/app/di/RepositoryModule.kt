/*
 * Maps each domain repository interface to its data-layer implementation, so callers depend only
 * on the interfaces. The @Binds methods have no body. Hilt obtains the Impl from the graph and
 * returns it wherever the matching interface is requested. @Singleton on each binding makes every
 * interface resolve to one shared instance for the app process.
 */
package com.dalvedex.app.di

import com.dalvedex.app.data.repository.CalendarRepositoryImpl
import com.dalvedex.app.data.repository.CalendarSettingsRepositoryImpl
import com.dalvedex.app.data.repository.ChatRepositoryImpl
import com.dalvedex.app.data.repository.FormRepositoryImpl
import com.dalvedex.app.data.repository.JobRepositoryImpl
import com.dalvedex.app.data.repository.LeaveRepositoryImpl
import com.dalvedex.app.data.repository.MediaRepositoryImpl
import com.dalvedex.app.data.repository.NotificationRepositoryImpl
import com.dalvedex.app.data.repository.OrganizationRepositoryImpl
import com.dalvedex.app.data.repository.PermissionRepositoryImpl
import com.dalvedex.app.data.repository.RecurringJobRepositoryImpl
import com.dalvedex.app.data.repository.TaskRepositoryImpl
import com.dalvedex.app.data.repository.TriggerRepositoryImpl
import com.dalvedex.app.data.repository.UserRepositoryImpl
import com.dalvedex.app.domain.repository.ICalendarRepository
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.ILeaveRepository
import com.dalvedex.app.domain.repository.IMediaRepository
import com.dalvedex.app.domain.repository.INotificationRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IPermissionRepository
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import com.dalvedex.app.domain.repository.ITaskRepository
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.repository.IUserRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Each parameter type must be something Hilt can supply, and each interface may be bound only
     * once in this component. A second binding for the same interface fails the build as a
     * duplicate.
     */
    @Binds @Singleton abstract fun bindOrganizationRepo(impl: OrganizationRepositoryImpl): IOrganizationRepository
    @Binds @Singleton abstract fun bindUserRepo(impl: UserRepositoryImpl): IUserRepository
    /**
     * Because these bindings are singletons, any state an Impl keeps in its fields is shared by
     * every screen and worker that injects the interface.
     */
    @Binds @Singleton abstract fun bindJobRepo(impl: JobRepositoryImpl): IJobRepository
    @Binds @Singleton abstract fun bindChatRepo(impl: ChatRepositoryImpl): IChatRepository
    @Binds @Singleton abstract fun bindMediaRepo(impl: MediaRepositoryImpl): IMediaRepository
    @Binds @Singleton abstract fun bindNotificationRepo(impl: NotificationRepositoryImpl): INotificationRepository
    @Binds @Singleton abstract fun bindCalendarRepo(impl: CalendarRepositoryImpl): ICalendarRepository
    @Binds @Singleton abstract fun bindFormRepo(impl: FormRepositoryImpl): IFormRepository
    @Binds @Singleton abstract fun bindTriggerRepo(impl: TriggerRepositoryImpl): ITriggerRepository
    @Binds @Singleton abstract fun bindLeaveRepo(impl: LeaveRepositoryImpl): ILeaveRepository
    @Binds @Singleton abstract fun bindPermissionRepo(impl: PermissionRepositoryImpl): IPermissionRepository
    @Binds @Singleton abstract fun bindRecurringJobRepo(impl: RecurringJobRepositoryImpl): IRecurringJobRepository
    @Binds @Singleton abstract fun bindTaskRepo(impl: TaskRepositoryImpl): ITaskRepository
    /**
     * Injecting a repository interface that has no line in this list fails at compile time with a
     * missing binding, not at runtime.
     */
    @Binds @Singleton abstract fun bindCalendarSettingsRepo(impl: CalendarSettingsRepositoryImpl): ICalendarSettingsRepository
}
