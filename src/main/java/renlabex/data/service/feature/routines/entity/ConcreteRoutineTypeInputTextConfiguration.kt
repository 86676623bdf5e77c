/*
 * Adapts a remote text input into a single-line text configuration for routines. Its type,
 * placeholder, default value and length limit come from the remote input. Validation checks
 * trimmed input against the empty rule, the length limit and, for numbers, decimal parsing.
 * Existing text is read from dynamic data, and new text is sent back, both under the configuration
 * id.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RenvaViaInput
import renlabex.data.api.entity.RenvaViaTextInput
import renlabex.data.api.entity.RenvaViaTextInputType

data class ConcreteRoutineTypeInputTextConfiguration(
    private val input: RenvaViaTextInput,
    private val configuration: RenvaViaInput,
) : RoutineTypeInputTextConfiguration {
    override val singleLine = true

    /**
     * Unknown remote types fall back to plain text.
     */
    override val type = when (input.type) {
        RenvaViaTextInputType.Unknown -> RoutineTypeInputTextConfigurationType.Text
        RenvaViaTextInputType.Number -> RoutineTypeInputTextConfigurationType.Number
        RenvaViaTextInputType.Text -> RoutineTypeInputTextConfigurationType.Text
    }

    override val placeholder = input.placeholder.orEmpty()

    override val defaultValue = input.defaultValue.orEmpty()

    // Zero means there is no length limit.
    override val maxLength = input.maxLength?.toULong() ?: 0UL

    override fun validate(input: String): Boolean {
        val trimmed = input.trim()
        // Whitespace-only input counts as empty, so it passes only when the input allows empty
        // values.
        if (trimmed.isEmpty()) return configuration.allowsEmpty
        val maxLength = maxLength
        // Length is measured after trimming, so with a limit of 5, " 12345 " passes while "123456"
        // fails.
        if (maxLength != 0UL && trimmed.length.toULong() > maxLength) {
            return false
        }
        when (type) {
            // Any value BigDecimal can parse passes, such as "12.5" or "-3"; "12a" fails.
            RoutineTypeInputTextConfigurationType.Number -> trimmed.toBigDecimalOrNull() ?: return false
            RoutineTypeInputTextConfigurationType.Text -> Unit
        }
        return true
    }

    override fun findText(dynamicData: Map<String, Any?>): String? = dynamicData[configuration.id] as? String

    /**
     * The text is sent as given, without the trimming used by validate.
     */
    override fun requestBody(text: String): Map<String, Any> = mapOf(configuration.id to text)
}
