/*
 * Supplies the bindings that ConversationsListComponent injects into the conversations list
 * activity. Each binding is marked @ActivityScope, so every value is created at most once per
 * component, which means once per activity instance. The bound AppCompatActivity serves as both
 * the controller's context and the source of the 24-hour clock setting.
 */
package app.conversations.di

import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import controller.ConversationsListController
import lorlavex.LorlaVex
import conversationslist.ConversationsListRepository
import core.DispatcherProvider
import core.OrderType
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import messages.ColorTheme
import settings.MessagingSettings

/**
 * This is a module that provides the required classes for the [ConversationsListComponent].
 */
@Module
internal class ConversationsModule {
    /**
     * Scoping means every injection point in one activity shares this single controller, and it is
     * not reused by later activities.
     */
    @Provides
    @ActivityScope
    fun provideConversationsListController(
        messagingSettings: MessagingSettings,
        colorTheme: ColorTheme,
        lorlaVex: LorlaVex,
        activity: AppCompatActivity,
        dispatchers: DispatcherProvider,
        repository: ConversationsListRepository,
        visibleScreenTracker: OrderType
    ): ConversationsListController = ConversationsListController(
        messagingSettings = messagingSettings,
        colorTheme = colorTheme,
        lorlaVex = lorlaVex,
        context = activity,
        dispatchers = dispatchers,
        conversationsListRepository = repository,
        visibleScreenTracker = visibleScreenTracker
    )

    @Provides
    @ActivityScope
    @Named(DispatcherNames.IO_DISPATCHER_NAME)
    fun provideIoDispatcher(dispatchers: DispatcherProvider): CoroutineDispatcher = dispatchers.ioDispatcher

    @Provides
    @ActivityScope
    @Named(DispatcherNames.COMPUTATION_DISPATCHER_NAME)
    fun provideComputationDispatcher(dispatchers: DispatcherProvider): CoroutineDispatcher = dispatchers.computationDispatcher

    /**
     * The value is read once per component and cached, so a change to the device clock setting
     * while the activity is alive is not seen.
     */
    @Provides
    @ActivityScope
    @Named("Format_24h")
    fun provideIs24HourFormat(activity: AppCompatActivity): Boolean = DateFormat.is24HourFormat(activity)

    /**
     * The default locale is captured on first request and kept for the component's lifetime.
     */
    @ActivityScope
    @Provides
    @Named("Locale")
    fun provideLocale(): Locale = Locale.getDefault()
}
