/*
 * Holds one measurement input of a routine event editor: free text plus a chosen unit option, each
 * kept in a behavior relay. Validation and the request body both go through the chosen option,
 * given the current text. Content changes merge both relays, and focus and blur requests are
 * pushed through a separate publish relay to whoever subscribes.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputMeasurementConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputMeasurementOptionConfiguration
import io.reactivex.rxjava3.core.Observable

class ConcreteRoutinesEventEditorMeasurementElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputMeasurementConfiguration,
    text: String?,
    selectedMeasurement: RoutineTypeInputMeasurementOptionConfiguration?
) : RoutinesEventEditorMeasurementElement {

    /**
     * A publish relay keeps no value, so only subscribers present when requestFocus or didBlur
     * runs see those requests.
     */
    private val requestFocusRelay = PublishRelay.create<ConcreteRoutinesEventEditorElement.FocusRequest>()

    /**
     * Given text wins; otherwise the initial option's defaultValue, then an empty string.
     */
    private val textRelay = BehaviorRelay.createDefault(text ?: findInitialMeasurement(seedMeasurement = selectedMeasurement, configuration = configuration).defaultValue ?: "")

    override var text: String
        get() = textRelay.value!!
        set(value) = textRelay.accept(value)

    override val valid: Boolean
        get() = selectedMeasurement.validate(text = text)

    private val selectedMeasurementRelay = BehaviorRelay.createDefault(findInitialMeasurement(seedMeasurement = selectedMeasurement, configuration = configuration))

    fun getRequestBody(): Map<String, Any> = selectedMeasurement.requestBody(text = text)

    override var selectedMeasurement: RoutineTypeInputMeasurementOptionConfiguration
        get() = selectedMeasurementRelay.value!!
        set(value) {
            // Only an option whose diffId appears in the configuration is stored, and the
            // configuration's own instance is kept; an unknown diffId is ignored.
            configuration.measurements.find { option -> option.diffId == value.diffId }?.let { measurement ->
                selectedMeasurementRelay.accept(measurement)
            }
        }

    /**
     * Each source emits only after its replayed initial value is skipped, with options compared by
     * diffId and text by equality.
     */
    fun getContentChangedObservable(): Observable<Unit> = Observable.merge(
        selectedMeasurementRelay.distinctUntilChanged { option -> option.diffId }.skip(1L)
            .map { }, textRelay.distinctUntilChanged()
            .skip(1L)
            .map { }
    )

    fun getRequestFocusObservable(): Observable<ConcreteRoutinesEventEditorElement.FocusRequest> = requestFocusRelay

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Blur)
    }

    /**
     * If neither the seed nor the default matches, measurements[0] is used, which throws when the
     * list is empty.
     */
    companion object {
        // Prefers the seed measurement, then the configured default, then the first option.
        private fun findInitialMeasurement(
            seedMeasurement: RoutineTypeInputMeasurementOptionConfiguration?,
            configuration: RoutineTypeInputMeasurementConfiguration
        ): RoutineTypeInputMeasurementOptionConfiguration =
            seedMeasurement?.let { seed ->
                configuration.measurements.find { option -> option.diffId == seed.diffId }
            }
                ?: configuration.defaultMeasurement?.let { defaultMeasurement ->
                    configuration.measurements.find { option -> option.diffId == defaultMeasurement.diffId }
                }
                ?: configuration.measurements[0]
    }

}
