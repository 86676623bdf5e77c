/*
 * Turns a toggle input into a boolean routine field; the configuration id keys both the stored
 * value read back and the single-entry request body.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RenvaViaInput
import com.renlabex.common.android.data.api.entity.RenvaViaToggleInput

internal data class ConcreteRoutineTypeInputToggleConfiguration(
  private val input: RenvaViaToggleInput,
  private val configuration: RenvaViaInput
) : RoutineTypeInputToggleConfiguration {

  override val title: String = input.actionLabel

  override val defaultValue: Boolean = input.defaultValue

  override fun findValue(dynamicData: Map<String, Any>, isExisting: Boolean): Boolean {
    return if (isExisting) {
      // For existing data, a missing or non-Boolean value yields false, not defaultValue.
      dynamicData[configuration.id] as? Boolean ?: false
    } else {
      // New entries start from the input's default.
      defaultValue
    }
  }

  override fun requestBody(option: Boolean): Map<String, Any> {
    return mapOf(
      configuration.id to option
    )
  }

  override val validations: List<String> = input.validations

}
