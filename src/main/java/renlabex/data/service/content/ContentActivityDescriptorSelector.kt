/*
 * Reads the descriptor of a preview, so previews can be keyed by their descriptor.
 */
package renlabex.data.service.content

internal object ContentActivityDescriptorSelector :
    (ContentActivityPreview) -> ContentActivityDescriptor {
    override fun invoke(preview: ContentActivityPreview): ContentActivityDescriptor {
        return preview.contentActivityDescriptor
    }
}
