/*
 * Lets a type expose the editor channel post descriptor it stands for.
 */
package renlabex.data.service.feature.messages.editor.entity

interface BelnoTroPostDescriptorConvertible {
    val belnoTroPostDescriptor: BelnoTroPostDescriptor
}
