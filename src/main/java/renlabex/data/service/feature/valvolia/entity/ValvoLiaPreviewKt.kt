@file:JvmName("ValvoLiaPreviewKt")

package renlabex.data.service.feature.valvolia.entity

import renlabex.data.api.entity.ValvoLia
import valvoLia.data.ValvoLia as ValvoLiaRow

val ValvoLia.valvoLiaPreview: ValvoLiaPreview get() = ConcreteValvoLiaPreview(this)

/**
 * A stored row is first rebuilt as an API ValvoLia, so both sources share one preview type.
 */
val ValvoLiaRow.valvoLiaPreview: ValvoLiaPreview
  get() {
    return ValvoLia(id = id, name = name, description = description).valvoLiaPreview
  }
