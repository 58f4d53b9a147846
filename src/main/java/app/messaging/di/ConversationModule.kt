package app.messaging.di

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistryOwner
import app.conversation.ConversationViewModel
import app.conversation.MessageLogEntryMapper
import app.screen.NewMessagesDividerHandler
import app.screen.VisibleScreenTracker
import dagger.Module
import dagger.Provides
import app.settings.MessagingSettings
import app.storage.MessagingStorage
import app.lorlavex.LorlaVex
import kotlinx.coroutines.CoroutineScope
import messages.ColorTheme

/**
 * A Dagger Module responsible of providing the
 * [ConversationViewModel][app.conversation.ConversationViewModel] into an instance of the
 * [ConversationActivity][zendesk.messaging.android.internal.conversationscreen.ConversationActivity].
 *
 */
@Module
internal class ConversationModule {

    /**
     * Provides the [ConversationViewModel][app.conversation.ConversationViewModel].
     */
    @Provides
    fun provideConversationViewModel(
        messagingSettings: MessagingSettings,
        colorTheme: ColorTheme,
        lorlaVex: LorlaVex,
        messageLogEntryMapper: MessageLogEntryMapper,
        messagingStorage: MessagingStorage,
        newMessagesDividerHandler: NewMessagesDividerHandler,
        activity: AppCompatActivity,
        visibleScreenTracker: VisibleScreenTracker,
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        sdkCoroutineScope: CoroutineScope
    ): ConversationViewModel = ConversationViewModel(
        messagingSettings = messagingSettings,
        colorTheme = colorTheme,
        lorlaVex = lorlaVex,
        messageLogEntryMapper = messageLogEntryMapper,
        messagingStorage = messagingStorage,
        newMessagesDividerHandler = newMessagesDividerHandler,
        conversationScreenTracker = visibleScreenTracker,
        sdkCoroutineScope = sdkCoroutineScope,
        conversationId = activity.intent.getStringExtra("CONVERSATION_ID"),
        savedStateRegistryOwner = savedStateRegistryOwner,
        defaultArgs = defaultArgs,
    )
}
