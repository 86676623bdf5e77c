/*
 * Caches one value per identifier through weak references, and rebuilds it once the garbage
 * collector has cleared it or the caller's predicate reports it destroyed.
 */
package renlabex.di

import java.lang.ref.WeakReference

abstract class WeakFactory<Identifier, ResolvedType> : RetainedFactoryType<Identifier, ResolvedType> {
    private val store = mutableMapOf<Identifier, WeakReference<ResolvedType>>()

    /**
     * With this overload a cached value is never treated as destroyed.
     */
    override fun createOrResolve(identifier: Identifier, constructor: () -> ResolvedType): ResolvedType =
        createOrResolve(identifier, { false }, constructor)

    fun createOrResolve(
        identifier: Identifier,
        destroyedPredicate: ResolvedType.() -> Boolean,
        constructor: () -> ResolvedType
    ): ResolvedType {
        // lightweight early exit
        val lookup = synchronized(this) { store[identifier]?.get() }
        if (lookup != null && !lookup.destroyedPredicate()) return lookup

        // Rechecks under the lock, because another thread may have stored a fresh value after the
        // first read, which would otherwise lead to two builds.
        return synchronized(this) {
            val resolved = store[identifier]?.get()
            if (resolved == null || resolved.destroyedPredicate()) {
                constructor().also { store[identifier] = WeakReference(it) }
            } else {
                resolved
            }
        }
    }
}
