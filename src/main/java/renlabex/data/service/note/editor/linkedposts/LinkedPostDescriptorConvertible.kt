/*
 * Lets any value expose the LinkedPostDescriptor that identifies its linked post.
 */
package renlabex.data.service.note.editor.linkedposts

interface LinkedPostDescriptorConvertible {
    val linkedPostDescriptor: LinkedPostDescriptor
}
