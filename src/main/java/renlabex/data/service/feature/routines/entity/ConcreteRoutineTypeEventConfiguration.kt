/*
 * Wraps one RenvaViaConfiguration event as a RoutineTypeEventConfiguration, turning each raw input
 * into the matching typed RoutineTypeInputConfiguration variant. An input whose type-specific
 * payload is missing is logged through Timber and dropped. Value and Unknown inputs never become
 * visible inputs. Value inputs instead feed hiddenInputRequestBody, a map from input id to preset
 * value that is rebuilt on each access. Both the visible inputs and the hidden values are drawn
 * from the same raw input list, split by input type.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.api.entity.RenvaViaConfiguration
import renlabex.data.api.entity.RenvaViaInputType
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.GroupSingleSelect
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.Measurement
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.SingleSelect
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.Text
import renlabex.data.service.feature.routines.entity.RoutineTypeInputConfiguration.Toggle
import timber.log.Timber

data class ConcreteRoutineTypeEventConfiguration(private val configuration: RenvaViaConfiguration) :
    RoutineTypeEventConfiguration {
    /**
     * Falls back to the plain label when no action label is configured.
     */
    override val actionName: String = configuration.actionLabel ?: configuration.label
    override val displayName: String = configuration.label
    override val type: String = configuration.type
    /**
     * Built once at construction; it keeps the raw order minus dropped entries, and that order
     * matters because title uses the first input that produces text.
     */
    override val inputs: List<RoutineTypeInputConfiguration> = configuration.inputs.mapNotNull {
        when (it.type) {
            RenvaViaInputType.SingleSelect -> {
                // The payload must be present for the declared type; a mismatch is logged and
                // skipped rather than thrown, so one malformed input does not lose the whole
                // event, and this check guards the non-null assertion below.
                if (it.singleSelect == null) {
                    Timber.w("Failed to find single select object on input config")
                    return@mapNotNull null
                }
                // Each concrete wrapper receives both the typed payload and the full raw input
                // object.
                SingleSelect(
                    ConcreteRoutineTypeInputSelectSelectConfiguration(
                        it.singleSelect!!,
                        it,
                    ),
                )
            }
            RenvaViaInputType.Text -> {
                if (it.text == null) {
                    Timber.w("Failed to find text object on input config")
                    return@mapNotNull null
                }
                Text(
                    ConcreteRoutineTypeInputTextConfiguration(
                        it.text!!,
                        it,
                    ),
                )
            }
            RenvaViaInputType.Measurement -> {
                if (it.measurement == null) {
                    Timber.w("Failed to find measurement object on input config")
                    return@mapNotNull null
                }
                Measurement(
                    ConcreteRoutineTypeInputMeasurementConfiguration(
                        it.measurement!!,
                        it,
                    ),
                )
            }
            RenvaViaInputType.GroupSingleSelect -> {
                if (it.groupSingleSelect == null) {
                    Timber.w("Failed to find group single select object on input config")
                    return@mapNotNull null
                }
                GroupSingleSelect(
                    ConcreteRoutineTypeInputGroupSingleSelectConfiguration(
                        it.groupSingleSelect!!,
                        it,
                    ),
                )
            }
            RenvaViaInputType.Toggle -> {
                if (it.toggle == null) {
                    Timber.w("Failed to find toggle object on input config")
                    return@mapNotNull null
                }
                Toggle(
                    ConcreteRoutineTypeInputToggleConfiguration(
                        it.toggle!!,
                        it,
                    ),
                )
            }
            // Value inputs are left out here and handled by hiddenInputRequestBody; Unknown types
            // are dropped without any log.
            RenvaViaInputType.Value, RenvaViaInputType.Unknown -> null
        }
    }
    /**
     * Recomputed on every read by joining the event type and ActivityType.Unknown's name with no
     * separator.
     */
    override val diffId: Any
        get() = "${configuration.type}${ActivityType.Unknown.name}"

    /**
     * Reads the raw inputs rather than inputs, because Value entries are filtered out of inputs;
     * it is rebuilt on each access.
     */
    val hiddenInputRequestBody: Map<String, Any> get() {
        return configuration.inputs.mapNotNull {
            when (it.type) {
                RenvaViaInputType.Value -> {
                    val value = it.value?.value
                    // A Value input with no value is skipped; if two inputs share an id, toMap
                    // keeps the later one.
                    if (value != null) {
                        it.id to value
                    } else {
                        null
                    }
                }
                else -> null
            }
        }.toMap()
    }
}
