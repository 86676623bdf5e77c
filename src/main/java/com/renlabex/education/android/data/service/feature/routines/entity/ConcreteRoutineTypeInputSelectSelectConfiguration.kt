package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.api.entity.RenvaViaInput
import com.renlabex.common.android.data.api.entity.RenvaViaSingleSelectInput
import com.renlabex.common.android.data.api.entity.RenvaViaSingleSelectInputOption

/**
 * Concrete implementation of [RoutineTypeInputSelectSelectConfiguration].
 *
 * @property input Data for the select input configuration for the specific routine type.
 *
 * @property configuration Generic input configuration for user interactions.
 */
data class ConcreteRoutineTypeInputSelectSelectConfiguration(
    private val input: RenvaViaSingleSelectInput,

    private val configuration: RenvaViaInput,
) : RoutineTypeInputSelectSelectConfiguration {

    override val allowsNull = configuration.allowsEmpty

    override val preferredColumnCount = input.preferredColumnCount.toULong()

    override val options = input.options.map { Option(it) }

    /**
     * Null when no option carries the default id, so there is no preselected option.
     */
    override val defaultOption = options.firstOrNull { it.diffId == input.defaultOptionId }

    override fun findSelection(dynamicData: Map<String, Any>): RoutineTypeInputSelectSelectOptionConfiguration? {
        // A missing or non-string stored value means no selection.
        val optionId = dynamicData[configuration.id] as? String ?: return null
        return options.firstOrNull { it.diffId == optionId }
    }

    override fun requestBody(option: RoutineTypeInputSelectSelectOptionConfiguration?): Map<String, Any?> {
        // A null option produces an empty body, so no field for this input is sent.
        option ?: return emptyMap()

        // Matches against the raw options again to send their own id; an option not in this
        // input's list sends nothing.
        val selection = input.options.firstOrNull { it.id == option.diffId } ?: return emptyMap()
        val value = selection.id ?: return emptyMap()

        return mapOf(configuration.id to value)
    }

    /**
     * Concrete implementation of [RoutineTypeInputSelectSelectOptionConfiguration].
     *
     * @property option Data for a select input option configuration for the specific routine type.
     */
    data class Option(
        private val option: RenvaViaSingleSelectInputOption,
    ) : RoutineTypeInputSelectSelectOptionConfiguration {

        override val displayName get() = option.label

        /**
         * Falls back to the display label when no separate action label is given.
         */
        override val actionName get() = option.actionLabel ?: option.label

        override val diffId get() = option.id
    }
}
