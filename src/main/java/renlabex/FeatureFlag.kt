/*
 * Feature switches fixed in code; PHASE_TWO_ME_SCREEN always reports disabled.
 */
package renlabex

@Suppress("unused")
enum class FeatureFlag {
    PHASE_TWO_ME_SCREEN;

    val isEnabled: Boolean
        get() = when (this) {
            PHASE_TWO_ME_SCREEN -> false
        }
}
