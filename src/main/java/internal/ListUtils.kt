/*
 * Helpers that return new lists with predicate-matching elements replaced.
 */
package internal

@InternalApi
fun <T> List<T>.replaceMatching(entry: T, predicate: (T) -> Boolean): List<T> = map { if (predicate(it)) entry else it }

/**
 * Replaces every match; appends the entry only when nothing matches.
 */
@InternalApi
fun <T> List<T>.replaceOrAppend(entry: T, predicate: (T) -> Boolean): List<T> = if (any(predicate)) replaceMatching(entry, predicate) else plus(entry)
