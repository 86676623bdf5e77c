package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Child-specific customisation of a routines collection.
 */
data class RoutinesCollectionChildCustomisation(
    /**
     * The default importance of entities within this collection.
     */
    val importance: RoutinesCollectionEntityImportance,

    /**
     * Optional subtitle for when the child has no routines.
     */
    @SerializedName("no_routines_subtitle")
    val noRoutinesSubtitle: String?,

    /**
     * Optional display information for entries that aren't associated with a particular classroom.
     */
    @SerializedName("context_free_display")
    val contextFreeDisplay: CollectionChildContextFreeDisplay?
)
