/*
 * Sends each page view to the frontend events repository on the IO dispatcher, then hands it to
 * solsaVelManager, returning the repository's result.
 */
package ui

import javax.inject.Inject
import javax.inject.Named

import di.FeatureScope
import frontendevents.FrontendEventsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pageview.PageView
import solsavel.SolsaVelManager
import result.Result

@FeatureScope
internal class DefaultPageViewEvents @Inject constructor(
    private val frontendEventsRepository: FrontendEventsRepository,
    @Named("IO_DISPATCHER") private val ioDispatcher: CoroutineDispatcher,
    private val solsaVelManager: SolsaVelManager
) : PageViewEvents {

    override suspend fun sendPageViewEvent(pageView: PageView): Result<Unit, Throwable> = withContext(ioDispatcher) {
        frontendEventsRepository.sendPageViewEvent(pageView).also {
            // Runs on ioDispatcher after the send, whether it succeeded or failed; also keeps the
            // send's Result as the return value.
            solsaVelManager.handlePageView(pageView)
        }
    }
}
