package renlabex.di

abstract class RetainedFactory<Identifier, ResolvedType> : RetainedFactoryType<Identifier, ResolvedType> {
    private val store = mutableMapOf<Identifier, ResolvedType>()

    /**
     * The plain map is only read and written under the lock; the locked getOrPut guarantees at
     * most one construction per identifier.
     */
    override fun createOrResolve(identifier: Identifier, constructor: () -> ResolvedType): ResolvedType {
        // lightweight early exit
        synchronized(this) { store[identifier] }?.let { return it }

        // synchronize only when the value may have to be created
        return synchronized(this) {
            // Entries are never removed, so every created value is retained for the factory's
            // lifetime.
            store.getOrPut(identifier, constructor)
        }
    }
}
