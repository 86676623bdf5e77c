@file:JvmName("ValvoLiaKt")

package com.renlabex.common.android.data.api.entity

/**
 * Maps to the row type in valvoLia.data, leaving its fourth argument null.
 */
val ValvoLia.valvoLiaRow:
        valvoLia.data.ValvoLia
    get() = valvoLia.data.ValvoLia(
        this.id, this.name, this.description, null
    )
