package ui

import errors.PageViewError
import pageview.PageView
import result.Result

/**
 * A NoOp implementation that results in an Result.Failure
 */
internal object NoOpPageViewEvents : PageViewEvents {
    override suspend fun sendPageViewEvent(pageView: PageView): Result<Unit, Throwable> {
        // Never sends anything; every call reports PageViewError.Ignored.
        return Result.Failure(PageViewError.Ignored)
    }
}
