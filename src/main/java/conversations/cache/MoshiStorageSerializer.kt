/*
 * Turns values into JSON strings and back with a Moshi adapter for the given class, as the
 * storage's serializer.
 */
package conversations.cache

import com.squareup.moshi.Moshi
import storage.StorageSerializer
import javax.inject.Inject
import javax.inject.Named

internal class MoshiStorageSerializer @Inject constructor(
    @Named("MoshiStorageSerializer")
    private val moshi: Moshi
) : StorageSerializer {

    override fun <T> deserialize(source: String, type: Class<T>): T? {
        return try {
            moshi.adapter(type).fromJson(source)
        } catch (e: Exception) {
            // Malformed or mismatched JSON gives null instead of an exception, while serialize has
            // no such guard.
            null
        }
    }

    override fun <T> serialize(data: T, type: Class<T>): String {
        return moshi.adapter(type).toJson(data)
    }
}
