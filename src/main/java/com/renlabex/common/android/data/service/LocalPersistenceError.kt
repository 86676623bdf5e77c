package com.renlabex.common.android.data.service

/**
 * Kinds of local persistence failure.
 */
enum class LocalPersistenceError {
    /**
     * Distinguishes concurrent access failures from storage failures.
     */
    ConcurrentAccess,
    Storage
}
