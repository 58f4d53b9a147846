package app.realtime

import auth.AuthenticationType
import connection.ConnectionFactory
import connection.DefaultConnectionFactory
import kotlinx.coroutines.CoroutineScope
import positioning.PositionCalc
import zendesk.conversationkit.android.model.RealtimeSettings

/**
 * A class that is responsible for creating realtime connections.
 */
internal class RealtimeConnectionManager(private val scope: CoroutineScope) {
    /**
     * The [ConnectionFactory] handed to every connection created here.
     */
    internal var connectionFactory: ConnectionFactory = DefaultConnectionFactory()

    /**
     * This creates a connection with the given settings.
     */
    fun createConnection(
        realtimeSettings: RealtimeSettings,
        authenticationType: AuthenticationType
    ): RealtimeConnection {
        // Each call builds a new connection sharing this manager's scope; connectionFactory is
        // read at call time, so replacing it affects only later connections.
        return RealtimeConnectionImpl(
            PositionCalc(realtimeSettings.l()).calculate(),
            realtimeSettings,
            authenticationType, connectionFactory, scope
        )
    }
}
