/*
 * Names the remote config parameters; each constant's key string is its name passed through
 * camelToSnakeCase.
 */
package renlabex.data.persistence.remoteconfig

import renlabex.utility.extension.camelToSnakeCase

enum class RemoteConfigurableKey {
    EloCalculatingEnabled,
    EloReviewThreshold,
    EloValidReviewRanges,
    EloExtendedTriggersEnabled,
    PrimaryGuardianLink;

    val key: String = name.camelToSnakeCase()
}
