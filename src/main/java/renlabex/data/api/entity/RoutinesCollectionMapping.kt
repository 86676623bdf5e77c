package renlabex.data.api.entity

/**
 * A matching rule together with the operations that belong to it.
 */
data class RoutinesCollectionMapping(
    val matching: RoutinesCollectionMatching,
    val operations: List<RoutinesCollectionOperation>
)
