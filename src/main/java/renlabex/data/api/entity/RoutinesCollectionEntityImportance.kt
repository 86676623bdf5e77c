package renlabex.data.api.entity

/**
 * Importance of the entities in a collection.
 */
sealed class RoutinesCollectionEntityImportance {
    object Default : RoutinesCollectionEntityImportance()

    object Low : RoutinesCollectionEntityImportance()

    /**
     * Holds the raw value when it matches neither Default nor Low.
     */
    data class Unknown(val value: String) : RoutinesCollectionEntityImportance()
}
