/*
 * Adapts a measurement API input into a text value paired with a unit choice. Each unit Option
 * validates typed text and writes it under the input id, with its own id under the measurement
 * key. findText and findMeasurement read those same keys back from dynamic data.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RenvaViaInput
import renlabex.data.api.entity.RenvaViaMeasurementInput
import renlabex.data.api.entity.RenvaViaMeasurementInputOption

data class ConcreteRoutineTypeInputMeasurementConfiguration(
  private val input: RenvaViaMeasurementInput,
  private val configuration: RenvaViaInput,
) : RoutineTypeInputMeasurementConfiguration {
  override val measurements = input.measurements.map { Option(it, input, configuration) }
  override val placeholder = input.placeholder ?: ""
  /**
   * Falls back to the first unit when the default id matches none. An empty measurements list
   * makes measurements[0] throw.
   */
  override val defaultMeasurement: RoutineTypeInputMeasurementOptionConfiguration = measurements.firstOrNull { it.diffId == input.defaultMeasurementId } ?: measurements[0]

  override fun findMeasurement(dynamicData: Map<String, Any?>): RoutineTypeInputMeasurementOptionConfiguration? {
    // The chosen unit's option id is stored under the measurement key, as requestBody writes it.
    val selectedId = dynamicData[input.measurementId] as? String ?: return null
    return measurements.firstOrNull { it.diffId == selectedId }
  }

  override fun findText(dynamicData: Map<String, Any?>): String? {
    return dynamicData[configuration.id] as? String
  }

  data class Option(
    private val option: RenvaViaMeasurementInputOption,
    private val input: RenvaViaMeasurementInput,
    private val configuration: RenvaViaInput,
  ) : RoutineTypeInputMeasurementOptionConfiguration {
    override val name: String get() = option.label
    override val defaultValue: String get() = option.defaultValue.orEmpty()
    override val diffId: Any get() = option.id

    private val allowsEmpty: Boolean get() = configuration.allowsEmpty

    /**
     * Here input is the typed string, shadowing the constructor's input. For example, " 12.5 "
     * trims to "12.5" and is valid, "abc" is invalid, and blank text passes only when the
     * configuration allows empty.
     */
    override fun validate(input: String): Boolean {
      val stripped = input.trim()

      return when (stripped.isEmpty()) {
        true -> allowsEmpty
        else -> stripped.toFloatOrNull() != null
      }
    }

    /**
     * The text is sent as given, untrimmed and unvalidated. For example, id "weight",
     * measurementId "unit", option id "kg" and text "70" give {"weight": "70", "unit": "kg"}.
     */
    override fun requestBody(text: String): Map<String, Any> {
      return mapOf(
        configuration.id to text,
        input.measurementId to option.id
      )
    }
  }
}
