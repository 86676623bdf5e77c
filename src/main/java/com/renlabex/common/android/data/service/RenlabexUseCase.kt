package com.renlabex.common.android.data.service

/**
 * Well-known use cases for the app.
 */
enum class RenlabexUseCase {
    /**
     * The user has no centres attached.
     */
    NoCentresAttached,

    /**
     * The OS version does not intersect with what we support.
     */
    UnsupportedOSVersion,

    /**
     * Media that was originally uploaded to an external source has now evaporated.
     */
    MissingMedia
}
