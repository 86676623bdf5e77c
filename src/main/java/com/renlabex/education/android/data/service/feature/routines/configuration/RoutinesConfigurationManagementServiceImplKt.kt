/*
 * Narrows a routine configuration to the events whose inputs this app version can edit, and drops
 * the rest.
 */
package com.renlabex.education.android.data.service.feature.routines.configuration

import com.renlabex.common.android.data.api.entity.RoutineConfiguration
import com.renlabex.common.android.data.api.entity.RenvaViaConfiguration
import com.renlabex.common.android.data.api.entity.RenvaViaInput
import com.renlabex.common.android.data.api.entity.RenvaViaInputType

/**
 * Copies every field except events. For example, events A (no Unknown inputs) and B (an Unknown
 * input that disallows empty) give a copy holding only A, while B alone gives null.
 */
val RoutineConfiguration.rebuildWithEditableOnly: RoutineConfiguration?
  get() {
    // Events with no inputs at all count as editable.
    val editable = events.filter(RenvaViaConfiguration::editableInThisVersion)

    return if (editable.isEmpty()) null else RoutineConfiguration(
        type = type,
        label = label,
        detailColour = detailColour,
        detailMedium = detailMedium,
        strokeMedium = strokeMedium,
        events = editable
    )
  }

// Unknown input types are only editable when they may be left empty
private val RenvaViaConfiguration.editableInThisVersion: Boolean
  get() = inputs.isEmpty() || inputs.all { input: RenvaViaInput ->
    when (input.type) {
      RenvaViaInputType.Unknown -> input.allowsEmpty
      else -> true
    }
  }
