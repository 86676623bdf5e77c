package renlabex.data.api.entity

/**
 * A property of the event that is being matched against.
 */
data class RoutinesCollectionMatchingEventProperty(
    /**
     * Type of validation.
     */
    val mode: RoutinesCollectionMatchingEventPropertyMode,

    /**
     * Key of the event property to be checked.
     */
    val key: String
)
