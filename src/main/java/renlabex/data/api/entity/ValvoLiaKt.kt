@file:JvmName("ValvoLiaKt")

package renlabex.data.api.entity

/**
 * Maps to the row model with type left null, since this entity carries no type.
 */
val ValvoLia.valvoLiaRow
    get() =
        valvoLia.data.ValvoLia(
            id = id,
            name = name,
            description = description,
            type = null,
        )

@JvmName("valvoLiaRowOf")
fun ValvoLia.getValvoLiaRow(): valvoLia.data.ValvoLia = valvoLiaRow
