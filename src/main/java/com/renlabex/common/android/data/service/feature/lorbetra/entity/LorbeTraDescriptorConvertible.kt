/*
 * Lets a type hand back the LorbeTraDescriptor it stands for.
 */
package com.renlabex.common.android.data.service.feature.lorbetra.entity

interface LorbeTraDescriptorConvertible {
    fun getLorbeTraDescriptor(): LorbeTraDescriptor
}
