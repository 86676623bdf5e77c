/*
 * Lets a type hand back the RenvaViaDescriptor it stands for.
 */
package com.renlabex.common.android.data.service.feature.routines.entity

interface RenvaViaDescriptorConvertible {
    fun getRenvaViaDescriptor(): RenvaViaDescriptor
}
