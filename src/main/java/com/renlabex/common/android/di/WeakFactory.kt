/*
 * Caches one instance per identifier through weak references, so an entry that has been
 * garbage-collected, or that the caller's predicate marks destroyed, is rebuilt by the constructor
 * on the next lookup.
 */
package com.renlabex.common.android.di

import java.lang.ref.WeakReference

abstract class WeakFactory<Identifier, ResolvedType : Any> :
    RetainedFactoryType<Identifier, ResolvedType> {

    private val store: MutableMap<Identifier, WeakReference<ResolvedType>> = mutableMapOf()

    override fun createOrResolve(identifier: Identifier, constructor: () -> ResolvedType): ResolvedType {
        // A predicate that is always false means only garbage collection forces a rebuild.
        return createOrResolve(identifier, destroyedPredicate = { false }, constructor)
    }

    fun createOrResolve(
        identifier: Identifier,
        destroyedPredicate: (ResolvedType) -> Boolean,
        constructor: () -> ResolvedType,
    ): ResolvedType {
        synchronized(this) { store[identifier]?.get()?.takeUnless(destroyedPredicate) }?.also {
            return it
        }
        // If we hit the local store but the object has been collected, synchronize and double-check.
        return synchronized(this) {
            // Re-reading under the lock stops two racing callers from both constructing.
            val existing: ResolvedType? = store[identifier]?.get()?.takeUnless(destroyedPredicate)
            existing
                ?: constructor().also {
                    store[identifier] = WeakReference(it)
                }
        }
    }
}
