/*
 * Turns each event of a RoutineTypeConfiguration into a select option, in the same order, and
 * makes the first option the default. from resolves an existing event back to one of these
 * options, first by event type and then by diffId.
 */
package renlabex.data.service.feature.routines.editor.content

import renlabex.data.service.feature.routines.entity.RoutineTypeConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectConfiguration
import renlabex.data.service.feature.routines.entity.RoutineTypeInputSelectSelectOptionConfiguration

/**
 * Top level variation of the editor configuration. Exposes the selection stage.
 */
internal class ConcreteRoutinesEventEditorRootConfiguration(
    private val configuration: RoutineTypeConfiguration
) : RoutineTypeInputSelectSelectConfiguration {

    override val options: List<RoutineTypeInputSelectSelectOptionConfiguration>
    override val defaultOption: RoutineTypeInputSelectSelectOptionConfiguration
    override val allowsNull: Boolean = false

    /**
     * One column per event, so three events lay out as three columns.
     */
    override val preferredColumnCount: ULong
        get() = options.size.toULong()

    init {
        // At least one event is required; an empty list throws here, which keeps options[0] valid
        // as the default.
        options = configuration.events.map { Option(event = it) }
        if (options.isEmpty()) {
            throw IllegalArgumentException("Unexpected configuration, must have at least 1 event")
        }
        defaultOption = options[0]
    }

    fun from(event: RoutinesEventElementsTree.ExistingEvent): RoutineTypeInputSelectSelectOptionConfiguration? {
        val option = configuration.events
            .firstOrNull { it.type == event.eventType }
            ?.let { Option(event = it) }
            ?: return null
        // A fresh Option is built only to obtain its diffId; the instance returned is the one
        // already held in options.
        return options.firstOrNull { it.diffId == option.diffId }
    }

    override fun requestBody(option: RoutineTypeInputSelectSelectOptionConfiguration?): Map<String, Any> {
        throw UnsupportedOperationException("Invalid call")
    }

    override fun findSelection(dynamicData: Map<String, Any?>): RoutineTypeInputSelectSelectOptionConfiguration? {
        return null
    }

    /**
     * Option forwards its display name, action name and diffId from the wrapped event
     * configuration.
     */
    class Option(
        val event: RoutineTypeEventConfiguration
    ) : RoutineTypeInputSelectSelectOptionConfiguration {
        override val displayName: String
            get() = event.displayName
        override val actionName: String
            get() = event.actionName
        override val diffId: Any
            get() = event.diffId
    }
}
