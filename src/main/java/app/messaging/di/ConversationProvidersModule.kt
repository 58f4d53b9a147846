/*
 * Supplies Dagger with the helpers that turn conversation data into message-log entries. The label
 * provider and timestamp formatter are built from the activity bound in the component factory. The
 * container factory and entry mapper are assembled from those two, and Dagger orders the calls by
 * parameter type. No method is scoped, so each injection point may get its own instance.
 */
package app.messaging.di

import androidx.appcompat.app.AppCompatActivity
import app.conversation.MessageContainerFactory
import app.conversation.MessageLogEntryMapper
import app.conversation.MessageLogLabelProvider
import app.conversation.MessageLogTimestampFormatter
import dagger.Module
import dagger.Provides

@Module
internal class ConversationProvidersModule {

    @Provides
    fun provideMessageContainerFactory(
        messageLogLabelProvider: MessageLogLabelProvider,
        messageLogTimestampFormatter: MessageLogTimestampFormatter
    ): MessageContainerFactory {
        return MessageContainerFactory(
            messageLogLabelProvider,
            messageLogTimestampFormatter
        )
    }

    /**
     * The mapper takes the label provider and formatter both directly and again through the
     * container factory.
     */
    @Provides
    fun provideMessageLogEntryMapper(
        messageContainerFactory: MessageContainerFactory,
        messageLogLabelProvider: MessageLogLabelProvider,
        messageLogTimestampFormatter: MessageLogTimestampFormatter
    ): MessageLogEntryMapper {
        return MessageLogEntryMapper(
            messageContainerFactory,
            messageLogLabelProvider,
            messageLogTimestampFormatter
        )
    }

    @Provides
    fun provideMessageLogLabelProvider(activity: AppCompatActivity): MessageLogLabelProvider {
        return MessageLogLabelProvider(activity)
    }

    @Provides
    fun provideMessageLogTimestampFormatter(activity: AppCompatActivity): MessageLogTimestampFormatter {
        return MessageLogTimestampFormatter(activity)
    }
}
