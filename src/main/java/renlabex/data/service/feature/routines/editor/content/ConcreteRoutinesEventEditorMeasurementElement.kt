/*
 * Holds an editable text value and a chosen measurement option for one editor element, each in a
 * BehaviorRelay that init seeds from the constructor arguments and the configuration. Validation
 * and the request body are both delegated to the currently selected option, applied to the current
 * text. Focus and blur calls travel through a separate PublishRelay to requestFocusObservable,
 * while contentChangedObservable merges later changes of text or measurement into Unit signals.
 */
package renlabex.data.service.feature.routines.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.routines.entity.RoutineTypeInputMeasurementConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputMeasurementOptionConfiguration

/**
 * A concrete instance of a [RoutinesEventEditorMeasurementElement]. Contains simple validation and
 * exposes information about the underlying measurement configuration.
 */
class ConcreteRoutinesEventEditorMeasurementElement(
    override val editorElementDescriptor: RoutinesEventEditorElementDescriptor,
    override val configuration: RoutineTypeInputMeasurementConfiguration,
    text: String?,
    selectedMeasurement: RoutineTypeInputMeasurementOptionConfiguration?
) : RoutinesEventEditorMeasurementElement {

    /**
     * A PublishRelay keeps no value, so focus or blur events sent before anyone subscribes are not
     * delivered to later subscribers.
     */
    private val requestFocusRelay = PublishRelay.create<ConcreteRoutinesEventEditorElement.FocusRequest>()

    /**
     * Both relays are assigned in init with createDefault, so they always hold a value and the
     * getters' non-null assertions hold.
     */
    private val textRelay: BehaviorRelay<String>
    private val selectedMeasurementRelay: BehaviorRelay<RoutineTypeInputMeasurementOptionConfiguration>

    override var text: String
        get() = textRelay.value!!
        set(value) { textRelay.accept(value) }

    /**
     * Validity depends on the selected option, so changing the measurement can change validity
     * without any change to the text.
     */
    override val valid: Boolean
        get() = selectedMeasurement.validate(text)

    val requestBody: Map<String, Any>
        get() {
            return selectedMeasurement.requestBody(text)
        }

    override var selectedMeasurement: RoutineTypeInputMeasurementOptionConfiguration
        get() = selectedMeasurementRelay.value!!
        set(value) {
            // Only options whose diffId matches an entry in configuration.measurements are
            // accepted, and the configuration's own instance is stored rather than the passed one;
            // an unknown diffId leaves the selection unchanged.
            val measurement = configuration.measurements.firstOrNull { (it.diffId == value.diffId) } ?: return
            selectedMeasurementRelay.accept(measurement)
        }

    init {
        val measurement = findInitialMeasurement(seedMeasurement = selectedMeasurement, configuration = configuration)

        // Text precedence is the explicit text, then the chosen measurement's defaultValue, then
        // an empty string; for example, null text and a default of "70" start the field at "70".
        this.textRelay = BehaviorRelay.createDefault(text ?: measurement.defaultValue ?: "")
        this.selectedMeasurementRelay = BehaviorRelay.createDefault(measurement)
    }

    override fun requestFocus() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Focus)
    }

    override fun didBlur() {
        requestFocusRelay.accept(ConcreteRoutinesEventEditorElement.FocusRequest.Blur)
    }

    /**
     * skip(1) drops the value each BehaviorRelay replays on subscription, so only later changes
     * emit. Measurements are compared by diffId, with null treated as -1. Each read builds a new
     * merged Observable.
     */
    val contentChangedObservable: Observable<Unit>
        get() = Observable.merge(
            selectedMeasurementRelay.distinctUntilChanged { item -> item.diffId ?: -1 }.skip(1).map { },
            textRelay.distinctUntilChanged().skip(1).map { }
        )

    val requestFocusObservable: Observable<ConcreteRoutinesEventEditorElement.FocusRequest>
        get() = requestFocusRelay

    companion object {
        private fun findInitialMeasurement(
            seedMeasurement: RoutineTypeInputMeasurementOptionConfiguration?,
            configuration: RoutineTypeInputMeasurementConfiguration
        ): RoutineTypeInputMeasurementOptionConfiguration {
            // Lookup order is the seed, if it is in the list, then
            // configuration.defaultMeasurement, if it is in the list, then the first measurement.
            // An empty measurements list makes the final index access throw.
            return if (seedMeasurement != null && configuration.measurements.any { it.diffId == seedMeasurement.diffId }) {
                configuration.measurements.first { it.diffId == seedMeasurement.diffId }
            } else if (configuration.defaultMeasurement != null && configuration.measurements.any { it.diffId == configuration.defaultMeasurement?.diffId }) {
                configuration.measurements.first { it.diffId == configuration.defaultMeasurement?.diffId }
            } else {
                configuration.measurements[0]
            }
        }
    }
}
