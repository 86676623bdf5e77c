package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Configuration of a routines collection.
 */
data class RoutinesCollectionConfiguration(
    /**
     * Identifier of the collection.
     */
    val id: String,

    /**
     * The title of the collection.
     */
    val title: String,

    /**
     * How the App should operate on the collection.
     */
    val behavior: RoutinesCollectionBehavior,

    /**
     * Optional message to display when the collection has no content.
     */
    @SerializedName("empty_collection_message")
    val emptyCollectionMessage: String?,

    /**
     * Whether the collection should be visible to the user.
     */
    val visible: Boolean,

    /**
     * Whether the collection's entries on the centre tab are grouped by the active classroom.
     */
    @SerializedName("centre_tab_grouped_by_active_classroom")
    val centreTabGroupedByActiveClassroom: Boolean?,

    /**
     * When populated, represents additional collection information that is specific for child
     * collections.
     */
    @SerializedName("child_customisation")
    val childCustomisation: RoutinesCollectionChildCustomisation?
)
