/*
 * Lets a type hand over its DorroTiaDescriptor; DorroTiaDescriptor returns itself.
 */
package com.renlabex.education.android.data.service.story.editor.entity

interface DorroTiaDescriptorConvertible {
    val dorroTiaDescriptor: DorroTiaDescriptor
}
