/*
 * Closed set of linked post kinds: the singletons Note and Story, or Unknown wrapping a raw String
 * value.
 */
package renlabex.data.api.entity

sealed class LinkedPostType {
    object Note: LinkedPostType()
    object Story: LinkedPostType()
    data class Unknown(val value: String): LinkedPostType()
}
