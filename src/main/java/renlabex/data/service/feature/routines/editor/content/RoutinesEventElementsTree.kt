/*
 * Builds the form model for editing one routine event: a selector of event kinds, one set of input
 * elements per kind, and a notes field, all seeded from an existing event when there is one.
 * Changes to the selector drive a shared stream of the chosen kind. That stream picks the kind's
 * inputs from a map built once at construction, and adds the selector and notes to form the
 * displayed list. The same stream, plus notes and input changes, feeds combined streams that
 * rebuild the request body and overall validity. Elements are created once and reused rather than
 * rebuilt when the kind changes.
 */
package renlabex.data.service.feature.routines.editor.content

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.Optional
import renvaVia.data.RenvaVia
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import renlabex.data.service.feature.routines.editor.entity.dynamicEventData
import renlabex.data.service.feature.routines.editor.entity.notes
import renlabex.data.service.feature.routines.editor.save.GarvaRioSaveInformation
import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

/**
 * A null existingEvent means a new event. Every stream is built eagerly in property initializers,
 * and later properties read earlier ones, so the declaration order below must be kept.
 */
class RoutinesEventElementsTree(
    context: Context,
    gson: Gson,
    service: RoutinesConfigurationManagementService,
    configuration: RoutineTypeConfiguration,
    existingEvent: ExistingEvent?
) {

    /**
     * Gives one read interface over a stored event and saved editor information, so the rest of
     * the class never branches on the source.
     */
    sealed class ExistingEvent {
        data class Event(val event: RenvaVia) : ExistingEvent()
        data class Editor(val editor: GarvaRioSaveInformation) : ExistingEvent()

        /**
         * A stored event keeps its data as a JSON string, which is parsed into an untyped map
         * here. Gson then turns numbers into Double, so a stored 3 comes back as 3.0. Saved editor
         * information already holds the map. The safe cast yields null when the result is not a
         * map.
         */
        fun dynamicEventData(gson: Gson): Map<String, Any>? =
            when (this) {
                is Event -> event.dynamic_event_data?.let {
                    gson.fromJson<Any>(
                        it,
                        TypeToken.getParameterized(
                            Map::class.java,
                            String::class.java,
                            Any::class.java
                        ).type
                    )
                }
                is Editor -> editor.requestBody.dynamicEventData
            } as? Map<String, Any>

        val notes: String?
            get() = when (this) {
                is Event -> event.notes
                is Editor -> editor.requestBody.notes
            }

        val eventType: String?
            get() = when (this) {
                is Event -> event.event_type
                is Editor -> editor.eventType
            }

        /**
         * A stored event always counts as existing. Saved editor information counts only when it
         * carries an eventId, so a draft of a new event does not.
         */
        val fromExisting: Boolean
            get() = when (this) {
                is Event -> true
                is Editor -> editor.eventId != null
            }

        /**
         * Only stored events carry a notification time; saved editor information always yields
         * null.
         */
        val notificationEnabledAt: Date?
            get() = when (this) {
                is Event -> event.notification_enabled_at
                is Editor -> null
            }
    }

    /**
     * An empty map when there is no existing event or parsing gave nothing, so every find lookup
     * below falls back to its own default.
     */
    private val dynamicEventData: Map<String, Any> = existingEvent?.dynamicEventData(gson) ?: emptyMap()

    /**
     * The kind selector is disabled when editing an existing event, so its kind cannot change. For
     * a new event or a draft, `!= true` treats null and false alike and leaves it enabled.
     */
    private val rootInputElement =
        ConcreteRoutinesEventEditorRootConfiguration(
            configuration = configuration
        ).let { rootConfiguration ->
            ConcreteRoutinesEventEditorSelectSelectElement(
                RoutinesEventEditorElementDescriptor.new,
                configuration = rootConfiguration,
                selectedOption = existingEvent?.let { existingEvent -> rootConfiguration.from(existingEvent) },
                enabled = existingEvent?.fromExisting != true
            )
        }

    private val notesInputElement =
        ConcreteRoutinesEventEditorTextElement(
            RoutinesEventEditorElementDescriptor.new,
            configuration =
                ConcreteRoutinesEventEditorNotesConfiguration(context = context),
            text = existingEvent?.notes
        )

    /**
     * Elements for every configured kind are built up front, each with a fresh descriptor, and
     * keyed by the kind's diffId. If two kinds share a diffId, associate keeps the last one. Group
     * selects start with no selection and are not seeded from stored data. Toggles also receive
     * whether the event already exists.
     */
    private val otherEventInputs: Map<Any, List<ConcreteRoutinesEventEditorElement>> =
        configuration.events.associate { eventConfiguration ->
            eventConfiguration.diffId to eventConfiguration.inputs.map { input ->
                when (input) {
                    is RoutineTypeInputConfiguration.Measurement -> ConcreteRoutinesEventEditorElement.Measurement(
                        element = ConcreteRoutinesEventEditorMeasurementElement(
                            RoutinesEventEditorElementDescriptor.new,
                            configuration = input.configuration,
                            text = input.configuration.findText(dynamicEventData),
                            selectedMeasurement = input.configuration.findMeasurement(dynamicEventData)
                        )
                    )
                    is RoutineTypeInputConfiguration.Text -> ConcreteRoutinesEventEditorElement.Text(
                        element = ConcreteRoutinesEventEditorTextElement(
                            RoutinesEventEditorElementDescriptor.new,
                            configuration = input.configuration,
                            text = input.configuration.findText(dynamicEventData)
                        )
                    )
                    is RoutineTypeInputConfiguration.SingleSelect -> ConcreteRoutinesEventEditorElement.SingleSelect(
                        element = ConcreteRoutinesEventEditorSelectSelectElement(
                            RoutinesEventEditorElementDescriptor.new,
                            configuration = input.configuration,
                            selectedOption = input.configuration.findSelection(dynamicEventData),
                            enabled = true
                        )
                    )
                    is RoutineTypeInputConfiguration.Toggle -> ConcreteRoutinesEventEditorElement.Toggle(
                        element = ConcreteRoutinesEventEditorToggleElement(
                            RoutinesEventEditorElementDescriptor.new,
                            configuration = input.configuration,
                            selectedValueSeed = input.configuration.findValue(
                                dynamicEventData,
                                existingEvent?.fromExisting ?: false
                            ),
                            enabled = true,
                            notificationEnabledAt = existingEvent?.notificationEnabledAt
                        )
                    )
                    is RoutineTypeInputConfiguration.GroupSingleSelect -> ConcreteRoutinesEventEditorElement.GroupSingleSelect(
                        element = ConcreteRoutinesEventEditorGroupSingleSelectElement(
                            RoutinesEventEditorElementDescriptor.new,
                            configuration = input.configuration,
                            selectedOption = null,
                            enabled = true
                        )
                    )
                }
            }
        }

    /**
     * Emits the current selection first, then re-reads it on every selector change. Empty
     * selections are dropped. Choosing the same kind again is swallowed by the diffId comparison.
     * replayingShare hands the last kind to late subscribers while sharing one upstream.
     */
    private val selectedEventObservable: Observable<ConcreteRoutinesEventEditorRootConfiguration.Option> =
        rootInputElement
            .contentChangedObservable
            .map { rootInputElement.selectedOption.toOptional() }
            .startWith(
                Observable.just(rootInputElement.selectedOption.toOptional())
            )
            .map { value: Optional<RoutineTypeInputSelectSelectOptionConfiguration> ->
                value.map { option ->
                    option as ConcreteRoutinesEventEditorRootConfiguration.Option
                }
            }
            .filterNull()
            .distinctUntilChanged { option ->
                option.diffId
            }
            .replayingShare()

    /**
     * A kind whose diffId has no entry in the map yields an empty input list.
     */
    private val selectedEventInputsObservable: Observable<List<ConcreteRoutinesEventEditorElement>> =
        selectedEventObservable
            .map { option -> otherEventInputs[option.diffId] ?: emptyList() }
            .replayingShare()

    val elementsObservable: Observable<List<ConcreteRoutinesEventEditorElement>> = selectedEventInputsObservable
            .map { otherEventInputs ->
                val mutable = otherEventInputs.toMutableList()
                // For a kind with inputs [A, B], the list becomes [selector, A, B, notes], or [A,
                // B, notes] when selection is hidden.
                if (!configuration.eventSelectionHidden) {
                    mutable.add(0, ConcreteRoutinesEventEditorElement.SingleSelect(rootInputElement))
                }
                mutable.add(ConcreteRoutinesEventEditorElement.Text(notesInputElement))
                mutable as List<ConcreteRoutinesEventEditorElement>
            }.replayingShare()

    fun elementObservable(descriptor: RoutinesEventEditorElementDescriptor): Observable<RoutinesEventEditorElement> =
        if (descriptor == rootInputElement.editorElementDescriptor) {
            Observable.just(
                RoutinesEventEditorElement.SingleSelect(
                    element = rootInputElement
                )
            )
        } else {
            // Other descriptors are looked up in the current list. A descriptor that belongs to an
            // unselected kind emits nothing until that kind is selected again.
            elementsObservable.map { elements ->
                elements.firstOrNull { element -> element.editorElementDescriptor == descriptor }
                    ?.routinesEventEditorElement.toOptional()
            }.filterNull()
        }

    data class RequestBody(
        val eventType: String,
        val notes: String,
        val dynamicEventData: Map<String, Any>
    )

    /**
     * Each of the three sources starts with a value, so a body is produced as soon as a kind is
     * selected. The third source switches to the merged change signals of the current kind's
     * inputs and only triggers recomputation.
     */
    val requestBodyPartsObservable: Observable<RequestBody> =
        Observable.combineLatest(
            selectedEventObservable.map { option -> option.event },
            notesInputElement.contentChangedObservable.startWith(Observable.just(Unit)).map { notesInputElement.text }.distinctUntilChanged(),
            selectedEventInputsObservable.switchMap { otherEventInputs ->
                Observable.merge(otherEventInputs.map { inputObservable -> inputObservable.contentChangedObservable }).startWith(Observable.just(Unit))
            }, { event, notes, _ ->
                val dynamicEventData = mutableMapOf<String, Any>()
                // Inputs are read by key; a later input overwrites an earlier one with the same
                // key. Hidden inputs are applied last, so they win any key clash.
                otherEventInputs[event.diffId]?.forEach { input ->
                    dynamicEventData.putAll(input.requestBody)
                }
                // Values of the event's hidden inputs come from the configuration service.
                dynamicEventData.putAll(service.hiddenInputRequestBody(event))
                RequestBody(
                    eventType = event.type,
                    notes = notes,
                    dynamicEventData = dynamicEventData
                )
            }
        )

    /**
     * Validity covers every displayed element, including the selector and notes. The notes element
     * is always in the list, so combineLatest never gets an empty source list. Each element starts
     * with its current value, so the result is emitted at once and again after each relevant
     * change.
     */
    val isValidObservable: Observable<Boolean> =
        elementsObservable.switchMap { otherEventInputs ->
            Observable.combineLatest(
                otherEventInputs.map { inputObservable ->
                    inputObservable.contentChangedObservable.startWith(Observable.just(Unit)).map {
                        // Validity is re-read after every content change, and repeated equal
                        // values are dropped before combining.
                        inputObservable.valid
                    }.distinctUntilChanged()
                },
                Function<Array<Any>, Boolean> { array ->
                    array.all { value -> value as Boolean }
                }
            )
        }.distinctUntilChanged()
}
