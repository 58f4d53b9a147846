/*
 * String names for the conversations-list storage; the factory passes STORAGE_PACKAGE when
 * creating it.
 */
package conversations.cache

const val STORAGE_PACKAGE = "zendesk.messaging.android.internal.conversationslistscreen"
const val STORAGE_NAME: String = "MultiConvoLocalStorage"
const val STORAGE_TYPE_KEY: String = "MultiConvoLocalStorageType"
