package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RenvaViaInput
import com.renlabex.common.android.data.api.entity.RenvaViaMeasurementInput
import com.renlabex.common.android.data.api.entity.RenvaViaMeasurementInputOption

/**
 * Concrete implementation of [RoutineTypeInputMeasurementConfiguration].
 *
 * @property input Data for the measurement input configuration for the specific routine type.
 *
 * @property configuration Generic input configuration for user interactions.
 */
class ConcreteRoutineTypeInputMeasurementConfiguration(
    private val input: RenvaViaMeasurementInput,

    private val configuration: RenvaViaInput,
) : RoutineTypeInputMeasurementConfiguration {

    override val measurements =
        input.measurements.map { Option(option = it, input = input, configuration = configuration) }

    override val placeholder = input.placeholder.orEmpty()

    /**
     * Falls back to the first option when no option matches the default id; with no measurements
     * at all, indexing the empty list throws during construction.
     */
    override val defaultMeasurement = measurements.firstOrNull() { it.diffId == input.defaultMeasurementId } ?: measurements[0]

    override fun findMeasurement(dynamicData: Map<String, Any>): RoutineTypeInputMeasurementOptionConfiguration? {
        // The stored value under the measurement key is the measurement option id; a missing or
        // non-string value yields null rather than a lookup.
        val measurementId = dynamicData[input.measurementId] as? String ?: return null
        return measurements.firstOrNull { it.diffId == measurementId }
    }

    /**
     * Reads the same key as findMeasurement, so the stored string is returned as-is whether or not
     * it matches any option.
     */
    override fun findText(dynamicData: Map<String, Any>): String? {
        return dynamicData[configuration.id] as? String
    }

    /**
     * Concrete implementation of [RoutineTypeInputMeasurementOptionConfiguration].
     *
     * @property option Data for a measurement input option configuration for the specific routine type.
     *
     * @property input Data for the measurement input configuration for the specific routine type.
     *
     * @property configuration Generic input configuration for user interactions.
     */
    data class Option(
        private val option: RenvaViaMeasurementInputOption,

        private val input: RenvaViaMeasurementInput,

        private val configuration: RenvaViaInput,
    ) : RoutineTypeInputMeasurementOptionConfiguration {

        override val name get() = option.label

        override val defaultValue get() = option.defaultValue

        override val diffId get() = option.id

        private val allowsEmpty get() = configuration.allowsEmpty

        override fun validate(input: String): Boolean {
            val value = input.trim()

            // Whitespace-only input counts as empty, so it passes only when the input allows empty
            // values.
            if (value.isEmpty()) return allowsEmpty

            // Any value parsing as a Float is accepted, including negative numbers.
            return value.toFloatOrNull() != null
        }

        override fun requestBody(text: String): Map<String, Any?> {
            // Sends two fields: the entered text under the input id and the chosen option id under
            // the measurement key.
            return mapOf(configuration.id to text, input.measurementId to option.id)
        }
    }
}
