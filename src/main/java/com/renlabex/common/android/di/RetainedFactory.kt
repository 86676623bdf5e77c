package com.renlabex.common.android.di

/**
 * Stores instances of [ResolvedType] identified by a key [Identifier] for the lifetime of the object.
 */
abstract class RetainedFactory<Identifier, ResolvedType : Any> :
    RetainedFactoryType<Identifier, ResolvedType> {

    private val store: MutableMap<Identifier, ResolvedType> = mutableMapOf()

    /**
     * Returns the stored instance for the identifier, creating it at most once for each key under
     * the lock. The first locked read is a fast path; the second read inside the lock stops two racing
     * callers from both constructing.
     */
    override fun createOrResolve(identifier: Identifier, constructor: () -> ResolvedType): ResolvedType {
        synchronized(this) { store[identifier] }?.let { return it }
        return synchronized(this) {
            store[identifier] ?: constructor().also {
                store[identifier] = it
            }
        }
    }
}
