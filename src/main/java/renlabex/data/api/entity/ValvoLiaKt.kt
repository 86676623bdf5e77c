@file:JvmName("ValvoLiaKt")

package renlabex.data.api.entity

/**
 * Maps to the row model with isSelected left null, since selection is not part of this entity.
 */
val ValvoLia.valvoLiaRow
    get() =
        valvoLia.data.ValvoLia(
            id = id,
            name = name,
            description = description,
            isSelected = null,
        )
