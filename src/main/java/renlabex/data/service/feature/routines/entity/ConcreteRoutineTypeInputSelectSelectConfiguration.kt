/*
 * Adapts a remote single-select input and its shared input settings into the routine select
 * configuration. Each remote option is wrapped in an Option, whose diffId is the remote option id.
 * The current choice is read from dynamic data, and a chosen option is turned back into a request
 * body; both are keyed by the input's configuration id.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RenvaViaInput
import renlabex.data.api.entity.RenvaViaSingleSelectInput
import renlabex.data.api.entity.RenvaViaSingleSelectInputOption

data class ConcreteRoutineTypeInputSelectSelectConfiguration(
    private val input: RenvaViaSingleSelectInput,
    private val configuration: RenvaViaInput,
) : RoutineTypeInputSelectSelectConfiguration {
    data class Option(
        private val option: RenvaViaSingleSelectInputOption,
    ) : RoutineTypeInputSelectSelectOptionConfiguration {
        override val diffId: Any?
            get() = option.id

        override val displayName: String
            get() = option.label

        /**
         * Options without an action label reuse the display label for actions.
         */
        override val actionName: String
            get() = option.actionLabel ?: option.label
    }

    override val allowsNull = configuration.allowsEmpty

    override val preferredColumnCount = input.preferredColumnCount.toULong()

    override val options: List<RoutineTypeInputSelectSelectOptionConfiguration> = input.options.map { Option(it) }

    /**
     * This is null when no wrapped option's id equals defaultOptionId, including when the list of
     * options is empty.
     */
    override val defaultOption: RoutineTypeInputSelectSelectOptionConfiguration? = options.find {
        it.diffId == input.defaultOptionId
    }

    override fun findSelection(dynamicData: Map<String, Any?>): RoutineTypeInputSelectSelectOptionConfiguration? {
        // A missing key or a value that is not a String yields no selection, even if a default
        // option exists.
        val selectedOptionId = dynamicData[configuration.id] as? String ?: return null
        return options.find {
            it.diffId == selectedOptionId
        }
    }

    override fun requestBody(option: RoutineTypeInputSelectSelectOptionConfiguration?): Map<String, Any> {
        if (option == null) return emptyMap()
        // The remote option is looked up again by id, so an option not built from this input's
        // list produces an empty body.
        val remoteOption = input.options.find {
            it.id == option.diffId
        } ?: return emptyMap()
        // A remote option without an id also produces an empty body rather than a null entry.
        return mapOf(
            configuration.id to (remoteOption.id ?: return emptyMap()),
        )
    }
}
