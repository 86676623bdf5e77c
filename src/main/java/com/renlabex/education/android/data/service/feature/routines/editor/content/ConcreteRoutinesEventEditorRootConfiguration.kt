/*
 * Presents a routine type's events as a select input, with one option per event, for use as the
 * root selector of the event editor. Each option passes through its event's diffId, display name
 * and action name. The option list is built once at construction, and the init block rejects an
 * empty list and then takes the first option as the default. The root never reports a selection
 * and refuses to build a request body.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration

class ConcreteRoutinesEventEditorRootConfiguration(
    private val configuration: RoutineTypeConfiguration
) : RoutineTypeInputSelectSelectConfiguration {
    class Option(val event: RoutineTypeEventConfiguration) : RoutineTypeInputSelectSelectOptionConfiguration {
        override val diffId: Any?
            get() = event.diffId

        override val displayName: String
            get() = event.displayName

        override val actionName: String
            get() = event.actionName
    }

    override fun requestBody(option: RoutineTypeInputSelectSelectOptionConfiguration?): Map<String, Any> {
        // Throws on every call, so callers must not ask the root selector for a request body.
        throw UnsupportedOperationException("Invalid call")
    }

    override fun findSelection(dynamicData: Map<String, Any?>): RoutineTypeInputSelectSelectOptionConfiguration? {
        return null    // The root selector never has a value
    }

    override val allowsNull: Boolean = false

    override val options: List<RoutineTypeInputSelectSelectOptionConfiguration> =
        configuration.events.map { Option(it) }

    override val defaultOption: RoutineTypeInputSelectSelectOptionConfiguration

    override val preferredColumnCount: ULong
        get() = options.size.toULong()

    init {
        if (options.isEmpty()) {
            throw IllegalArgumentException("Unexpected configuration, must have at least 1 event")
        }

        defaultOption = options[0]
    }

    /**
     * Finds the first event whose type matches the existing event and wraps it. It then returns
     * the entry from options with the same diffId, so callers get an instance held in options.
     * Returns null when no event type matches.
     */
    fun from(event: RoutinesEventElementsTree.ExistingEvent): RoutineTypeInputSelectSelectOptionConfiguration? {
        return (
            configuration
                .events
                .firstOrNull { it.type == event.eventType }
                ?.let { Option(it) }
            ?.let { opt ->
                options.firstOrNull { it.diffId == opt.diffId }
            }
        )
    }
}
