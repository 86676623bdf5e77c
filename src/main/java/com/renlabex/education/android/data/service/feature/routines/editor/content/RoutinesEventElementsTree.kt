/*
 * Builds the reactive state of a routine event editor from a routine configuration. A root
 * single-select chooses which configured event is being recorded. The input elements for every
 * event are created once, seeded from the existing event's stored data, and kept by event diff id.
 * The selected event's inputs, the displayed list, the request body and overall validity all
 * derive from the root selection. Because elements are never rebuilt, values entered for one event
 * remain when the user switches away and back.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import android.content.Context
import com.google.gson.Gson
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.editor.entity.dynamicEventData
import com.renlabex.education.android.data.service.feature.routines.editor.entity.notes
import com.renlabex.education.android.data.service.feature.routines.editor.save.GarvaRioSaveInformation
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputConfiguration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import java.util.Date
import renvaVia.data.RenvaVia

/**
 * Build the editor element tree for this routine, seeded from [seed] when one is given.
 */
fun RoutineTypeConfiguration.toElementsTree(
    service: RoutinesConfigurationManagementService,
    context: Context,
    gson: Gson,
    seed: RoutinesEventElementsTree.ExistingEvent? = null,
): RoutinesEventElementsTree =
    RoutinesEventElementsTree(
        context,
        gson,
        service,
        this,
        seed,
    )

/**
 * All elements are built eagerly at construction. A null existingEvent means a new event, so the
 * root picker is required and every input starts from an empty data map.
 */
class RoutinesEventElementsTree constructor(
    context: Context,
    gson: Gson,
    service: RoutinesConfigurationManagementService,
    configuration: RoutineTypeConfiguration,
    existingEvent: ExistingEvent?
) {
    /**
     * The event being edited comes either as a stored RenvaVia or as unsaved editor save
     * information. Each accessor reads the matching field from whichever one it is.
     */
    sealed class ExistingEvent {

        /**
         * A stored event always counts as existing and is the only variant that carries a
         * notification time.
         */
        data class Event(val event: RenvaVia) : ExistingEvent()

        /**
         * A draft counts as existing only when its eventId is non-null.
         */
        data class Editor(val editor: GarvaRioSaveInformation) : ExistingEvent()

        /**
         * Stored events keep their dynamic data as a JSON string, which is parsed here; a null
         * field gives null, and the safe cast gives null rather than throwing if the parsed value
         * is not a Map. Drafts already hold the map and return it as is.
         */
        fun dynamicEventData(gson: Gson) : Map<String, Any>? {
            return when(this) {
                is Event -> {
                    val details = event.dynamic_event_data
                    if (details == null) {
                        null
                    } else {
                        // The parameterized TypeToken supplies the Map<String, Any> type at
                        // runtime because generics are erased. Malformed JSON makes Gson throw,
                        // and since oldDynamicEventData calls this, the exception escapes the
                        // tree's constructor.
                        val data = gson.fromJson<Any>(details, TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type)
                        data as? Map<String, Any>
                    }
                }
                is Editor -> editor.requestBody.dynamicEventData
            }
        }

        val notes : String?
            get() = when(this) {
                is Event -> event.notes
                is Editor -> editor.requestBody.notes
            }

        val eventType : String?
            get() = when(this) {
                is Event -> event.event_type
                is Editor -> editor.eventType
            }

        /**
         * Controls whether the root picker is required and how toggles are seeded. For example, a
         * draft without an eventId gives false, so the picker is required.
         */
        val fromExisting : Boolean
            get() = when(this) {
                is Event -> true
                is Editor -> editor.eventId != null
            }

        val notificationEnabledAt : Date?
            get() = when(this) {
                is Event -> event.notification_enabled_at
                is Editor -> null
            }
    }

    // The save payload parts; dynamicEventData merges the selected event's input bodies with the
    // service's hidden inputs.
    data class RequestBody(val eventType: String, val notes: String, val dynamicEventData: Map<String, Any>)

    // Must stay above the input maps, because Kotlin runs property initializers in declaration
    // order and those maps read it. The empty-map fallback gives every find lookup a non-null map.
    private val oldDynamicEventData: Map<String, Any> = existingEvent?.dynamicEventData(gson) ?: emptyMap()

    /*
     * Input elements
     */

    private val rootInputElement = ConcreteRoutinesEventEditorRootConfiguration(configuration).let { rootConfiguration ->
        ConcreteRoutinesEventEditorSelectSelectElement(
            editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
            configuration = rootConfiguration,
            initialSelectedIndex = existingEvent?.let {
                // The root configuration derives the starting selection from the existing event.
                // The picker is required only when the event is not existing: a stored event gives
                // required = false, while a new event or an id-less draft gives true.
                rootConfiguration.from(it)
            },
            required = !(existingEvent?.fromExisting ?: false)
        )
    }

    // Notes sit outside every event's input list, so their text survives event switches.
    private val notesInputElement = ConcreteRoutinesEventEditorTextElement(
        editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
        configuration = ConcreteRoutinesEventEditorNotesConfiguration(context),
        initialValue = existingEvent?.notes
    )

    // Input elements of each event, keyed by the event's diff id
    private val eventsInputElementsMappings = configuration.events.associate {
        // Builds the inputs of every configured event, each with a fresh random descriptor, and
        // all of them read the same oldDynamicEventData. If two events share a diffId, associate
        // keeps only the last one's list.
        it.diffId to it.inputs.map { inputConfiguration ->
            when(inputConfiguration) {
                is RoutineTypeInputConfiguration.Measurement -> {
                    ConcreteRoutinesEventEditorElement.Measurement(
                        element = ConcreteRoutinesEventEditorMeasurementElement(
                            editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
                            configuration = inputConfiguration.configuration,
                            initialValue = inputConfiguration.configuration.findText(oldDynamicEventData),
                            initialMeasurementOptionId = inputConfiguration.configuration.findMeasurement(oldDynamicEventData)
                        )
                    )
                }
                is RoutineTypeInputConfiguration.SingleSelect -> {
                    ConcreteRoutinesEventEditorElement.SingleSelect(
                        element = ConcreteRoutinesEventEditorSelectSelectElement(
                            editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
                            configuration = inputConfiguration.configuration,
                            initialSelectedIndex = inputConfiguration.configuration.findSelection(oldDynamicEventData),
                            required = true
                        )
                    )
                }
                is RoutineTypeInputConfiguration.Text ->
                    ConcreteRoutinesEventEditorElement.Text(
                        element = ConcreteRoutinesEventEditorTextElement(
                            editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
                            configuration = inputConfiguration.configuration,
                            initialValue = inputConfiguration.configuration.findText(oldDynamicEventData)
                        )
                    )
                is RoutineTypeInputConfiguration.GroupSingleSelect -> {
                    // Group selects start with nothing selected, whatever the stored data holds.
                    ConcreteRoutinesEventEditorElement.GroupSingleSelect(
                        element = ConcreteRoutinesEventEditorGroupSingleSelectElement(
                            editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
                            configuration = inputConfiguration.configuration,
                            initialSelectedOptionId = null,
                            required = true
                        )
                    )
                }
                is RoutineTypeInputConfiguration.Toggle -> {
                    // The notification time comes only from a stored event; findValue also
                    // receives the fromExisting flag, which is false when there is no event.
                    ConcreteRoutinesEventEditorElement.Toggle(
                        element = ConcreteRoutinesEventEditorToggleElement(
                        editorElementDescriptor = RoutinesEventEditorElementDescriptor.new,
                        configuration = inputConfiguration.configuration,
                        initialNotificationsEnabledAt = existingEvent?.notificationEnabledAt,
                        validate = true,
                        initialNotificationsEnabled = inputConfiguration.configuration.findValue(oldDynamicEventData, existingEvent?.fromExisting ?: false)
                        )
                    )
                }
            }
        }
    }

    // The root descriptor gives a one-shot stream of the picker. Any other descriptor is searched
    // only among the selected event's inputs. While it is absent, for example after switching
    // events, filterNull drops emissions instead of ending the stream, and the stream emits again
    // if that event is reselected.
    fun elementObservable(
        descriptor: RoutinesEventEditorElementDescriptor
    ) : Observable<RoutinesEventEditorElement> {
        return if (descriptor == rootInputElement.editorElementDescriptor) {
            Observable.just(
                RoutinesEventEditorElement.SingleSelect(rootInputElement)
            )
        } else {
            selectedEventInputsObservable.map { elements ->
                elements.firstOrNull {
                    it.editorElementDescriptor == descriptor
                }?.routinesEventEditorElement.toOptional()
            }.filterNull()
        }
    }

    private val selectedEventInputsObservable: Observable<List<ConcreteRoutinesEventEditorElement>>

    val elementsObservable: Observable<List<ConcreteRoutinesEventEditorElement>>

    val requestBodyPartsObservable: Observable<RequestBody>

    val isValidObservable: Observable<Boolean>

    init {
        val rootInput = rootInputElement
        val notesInput = notesInputElement
        val eventInputs = eventsInputElementsMappings

        // Re-reads selectedOption after each root change and starts with the current value, so
        // subscribers get the initial selection at once. filterNull holds emissions back until an
        // event is chosen. distinctUntilChanged on diffId ignores changes that keep the same
        // event. replayingShare shares one upstream and replays the latest value.
        val selectedEventObservable = rootInput.contentChangedObservable.map {
            rootInput.selectedOption.toOptional()
        }.startWith(
            Observable.just(rootInput.selectedOption.toOptional())
        ).map { selectedOption ->
            selectedOption.map {
                // A root option of any type other than Option throws here.
                it as ConcreteRoutinesEventEditorRootConfiguration.Option
            }
        }.filterNull().distinctUntilChanged {
            it.diffId
        }.replayingShare()

        selectedEventInputsObservable = selectedEventObservable.map {
            // An event id that is not in the map yields an empty input list.
            eventInputs[it.diffId] ?: emptyList()
        }.replayingShare()

        elementsObservable = selectedEventInputsObservable.map { inputs ->
            inputs.toMutableList().apply {
                // For example, an event with inputs A and B gives [picker, A, B, notes], or [A, B,
                // notes] when event selection is hidden; notes are always last.
                if (!configuration.eventSelectionHidden) {
                    add(0, ConcreteRoutinesEventEditorElement.SingleSelect(rootInput))
                }
                add(ConcreteRoutinesEventEditorElement.Text(notesInput))
            }
        }.replayingShare()

        // combineLatest waits until every source has emitted, so the startWith ticks produce a
        // body as soon as an event is selected. The third source only signals that an input
        // changed: switchMap drops the old event's inputs on each switch, and its Unit value is
        // ignored.
        requestBodyPartsObservable = Observable.combineLatest<RoutineTypeEventConfiguration, String, Unit, RequestBody>(
            selectedEventObservable.map {
                it.event
            },
            notesInput.contentChangedObservable.startWith(Observable.just(Unit)).map {
                notesInput.text
            }.distinctUntilChanged(),
            selectedEventInputsObservable.switchMap { elements ->
                Observable.merge(
                    elements.map { it.contentChangedObservable }
                ).startWith(Observable.just(Unit))
            },
            Function3 { selectedEvent, notes, _ ->
                RequestBody(
                    eventType = selectedEvent.type,
                    notes = notes,
                    dynamicEventData = mutableMapOf<String, Any>().apply {
                        // Inputs merge in list order, so a later input overwrites an earlier one
                        // that uses the same key.
                        eventInputs[selectedEvent.diffId]?.let { elements ->
                            for (element in elements) {
                                putAll(element.requestBody)
                            }
                        }
                        // Hidden inputs go in last, so they win any key collision.
                        putAll(service.hiddenInputRequestBody(selectedEvent))
                    }
                )
            }
        )

        // Validity covers the displayed list, so the root picker counts when shown. The list
        // always holds notes, so combineLatest never gets an empty source list, which would emit
        // nothing.
        isValidObservable = elementsObservable.switchMap { elements ->
            Observable.combineLatest(
                elements.map { element ->
                    element.contentChangedObservable.startWith(Observable.just(Unit)).map {
                        // valid is re-read at subscription and after each change; the editor is
                        // valid only when every element reports true, so one invalid input makes
                        // the whole editor invalid.
                        element.valid
                    }.distinctUntilChanged()
                }
            ) { validity ->
                validity.all { it as Boolean }
            }
        }.distinctUntilChanged()
    }
}
