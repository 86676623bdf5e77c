/*
 * Adapts a remote toggle input into a routine toggle configuration. It exposes the remote default,
 * label and validations, reads the current value from dynamic data, and writes a chosen value back
 * under the configuration id.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RenvaViaInput
import renlabex.data.api.entity.RenvaViaToggleInput

data class ConcreteRoutineTypeInputToggleConfiguration(
    private val input: RenvaViaToggleInput,
    private val configuration: RenvaViaInput,
) : RoutineTypeInputToggleConfiguration {
    override val defaultValue = input.defaultValue

    override val title = input.actionLabel

    override val validations = input.validations

    /**
     * For an existing routine, a missing or non-Boolean value reads as false; otherwise the remote
     * default is used.
     */
    override fun findValue(dynamicData: Map<String, Any?>, isExisting: Boolean): Boolean? = if (isExisting) {
        (dynamicData[configuration.id] as? Boolean) ?: false
    } else {
        defaultValue
    }

    override fun requestBody(option: Boolean): Map<String, Any> = mapOf(configuration.id to option)
}
