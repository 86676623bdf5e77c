/*
 * Lets a type hand back its RoutineDescriptor; RenvaViaDescriptor implements it.
 */
package com.renlabex.common.android.data.service.feature.routines.entity

interface RoutineDescriptorConvertible {
    fun getRoutineDescriptor(): RoutineDescriptor
}
