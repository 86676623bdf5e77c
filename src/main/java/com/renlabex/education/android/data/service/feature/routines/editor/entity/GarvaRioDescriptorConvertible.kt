/*
 * Marks types that can expose the editor event descriptor they belong to.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.entity

interface GarvaRioDescriptorConvertible {
    val garvaRioDescriptor: GarvaRioDescriptor
}
