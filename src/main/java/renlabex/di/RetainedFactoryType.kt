/*
 * Returns the value held for an identifier, building it when needed.
 */
package renlabex.di

interface RetainedFactoryType<Identifier, ResolvedType> {
    fun createOrResolve(identifier: Identifier, constructor: () -> ResolvedType): ResolvedType
}
