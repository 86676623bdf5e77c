/*
 * Lets previews and descriptors be reduced to their identifying descriptor.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

interface LinkedPostDescriptorConvertible {
    val linkedPostDescriptor: LinkedPostDescriptor
}
