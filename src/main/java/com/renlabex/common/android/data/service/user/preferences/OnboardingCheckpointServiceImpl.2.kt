package com.renlabex.common.android.data.service.user.preferences

import java.util.Date

/**
 * Replaces rather than duplicates: any entry with the same identifier is dropped first, so a
 * checkpoint appears at most once and re-reaching it refreshes its date and version code.
 */
internal fun OnboardingUserPreference.setting(
    identifier: OnboardingCheckpointIdentifier,
    reached: Boolean,
    versionCode: Int
): OnboardingUserPreference {
    val existing = this
        .visitedCheckpoints
        .filter { it.id != identifier }
    return if (reached) {
        existing
            .toMutableList()
            .apply {
                add(
                    OnboardingCheckpoint(
                        id = identifier,
                        date = Date(),
                        versionCode = versionCode
                    )
                )
            }
            .let { list -> OnboardingUserPreference(list) }
    } else {
        // Clearing a checkpoint that was never reached returns an equal preference with the same
        // entries.
        OnboardingUserPreference(existing)
    }
}

/**
 * True if at least one entry carries the identifier; an empty list gives false.
 */
internal fun <T : OnboardingCheckpoint> List<T>.contains(identifier: OnboardingCheckpointIdentifier) =
    find { it.id == identifier } != null
