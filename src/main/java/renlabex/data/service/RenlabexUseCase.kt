package renlabex.data.service

/**
 * The supported types of use case.
 */
enum class RenlabexUseCase {
    /**
     * Written to a parcel by name, so renaming a constant breaks reading values that were already
     * written.
     */
    NoCentresAttached,
    UnsupportedOSVersion,
    MissingMedia
}
