package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Conditions a routines rule is matched against.
 */
data class RoutinesCollectionMatching(
    /**
     * Type of the matching.
     */
    val type: RoutinesCollectionMatchingType,

    /**
     * Optional event type to match.
     */
    @SerializedName("event_type")
    val eventType: RoutinesCollectionMatchingEventType?,

    /**
     * Optional property of the event to match.
     */
    @SerializedName("event_property")
    val eventProperty: RoutinesCollectionMatchingEventProperty?,

    /**
     * Optional conditions that must all be matched.
     */
    @SerializedName("and")
    val logicalAndOperator: RoutinesCollectionMatchingLogicalAndOperator?
)
