/*
 * Contract for resolving one instance per identifier and constructing it when absent.
 */
package com.renlabex.common.android.di

interface RetainedFactoryType<Identifier, ResolvedType : Any> {

    fun createOrResolve(identifier: Identifier, constructor: () -> ResolvedType): ResolvedType
}
