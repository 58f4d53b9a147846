/*
 * Converts a user-merge DTO into UserMerge, lifting both ids out of its nested mergedUsers object
 * and keeping the conversation id.
 */
package app.lorlavex.mapping

import zendesk.conversationkit.android.internal.rest.model.UserMergeDataDTO
import zendesk.conversationkit.android.model.UserMerge

internal fun UserMergeDataDTO.toUserMerge(): UserMerge {
    return UserMerge(
        appUserId = mergedUsers.appUserId,
        zeroVisitorId = mergedUsers.zeroVisitorId,
        conversationId = conversationId
    )
}
