package renlabex.data.diff

/**
 * The steps that turn an old list into a new one; no steps means the lists hold the same items.
 */
data class DiffResult<T>(val operations: List<DiffOperation<T>>)
