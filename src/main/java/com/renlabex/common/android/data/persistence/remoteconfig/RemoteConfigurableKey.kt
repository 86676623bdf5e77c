/*
 * Lists the remote config entries RemoteConfigurableStore can read.
 */
package com.renlabex.common.android.data.persistence.remoteconfig

import com.renlabex.common.android.utility.extension.camelToSnakeCase

enum class RemoteConfigurableKey {
    EloCalculatingEnabled,
    EloReviewThreshold,
    EloValidReviewRanges,
    EloExtendedTriggersEnabled,
    PrimaryGuardianLink;

    /**
     * Computed once per constant from its name via camelToSnakeCase.
     */
    val key = camelToSnakeCase(name)
}
