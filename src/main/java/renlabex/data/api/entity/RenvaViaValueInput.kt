package renlabex.data.api.entity

/**
 * Value input spec: a fixed value the event sends as is, with no field shown to the user.
 */
data class RenvaViaValueInput(
    val value: Any?
)
