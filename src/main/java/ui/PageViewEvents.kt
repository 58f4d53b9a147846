/*
 * Suspending contract for sending one page view, reporting the outcome as a Result.
 */
package ui

import pageview.PageView
import result.Result

internal interface PageViewEvents {
    suspend fun sendPageViewEvent(pageView: PageView): Result<Unit, Throwable>
}
