/*
 * Adapts a text input definition and its generic input configuration into display settings,
 * validation and request data. Entered text is checked by validate, read back from dynamic data
 * and sent in the request body, both under the configuration id.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RenvaViaInput
import com.renlabex.common.android.data.api.entity.RenvaViaTextInput
import com.renlabex.common.android.data.api.entity.RenvaViaTextInputType

/**
 * Concrete implementation of [RoutineTypeInputTextConfiguration].
 *
 * @property input Data for the text input configuration for the specific routine type.
 *
 * @property configuration Generic input configuration for user interactions.
 */
data class ConcreteRoutineTypeInputTextConfiguration(
    private val input: RenvaViaTextInput,

    private val configuration: RenvaViaInput,
) : RoutineTypeInputTextConfiguration {

    override val singleLine = true

    /**
     * Only Number becomes a number field; Text and Unknown both fall back to plain text.
     */
    override val type =
        when (input.type) {
            RenvaViaTextInputType.Number -> RoutineTypeInputTextConfigurationType.Number

            RenvaViaTextInputType.Text,
            RenvaViaTextInputType.Unknown,
            -> RoutineTypeInputTextConfigurationType.Text
        }

    override val placeholder = input.placeholder.orEmpty()

    override val defaultValue = input.defaultValue.orEmpty()

    // Zero means no length limit.
    override val maxLength = input.maxLength?.toULong() ?: 0UL

    override fun validate(input: String): Boolean {
        val value = input.trim()

        // Whitespace-only input counts as empty, so it passes only when empty input is allowed.
        if (value.isEmpty()) return configuration.allowsEmpty

        // Length is measured after trimming, so with maxLength 5, "  abcdef " has 6 characters and
        // fails.
        if (maxLength != 0UL && value.length.toULong() > maxLength) return false

        return when (type) {
            // Decimal parsing accepts "1.5" or "-3" but rejects "1,5".
            RoutineTypeInputTextConfigurationType.Number -> value.toBigDecimalOrNull() != null

            else -> true
        }
    }

    override fun findText(dynamicData: Map<String, Any>): String? {
        return dynamicData[configuration.id] as? String
    }

    /**
     * The text goes out as given, without the trimming that validate applies.
     */
    override fun requestBody(text: String): Map<String, Any?> {
        return mapOf(configuration.id to text)
    }
}
