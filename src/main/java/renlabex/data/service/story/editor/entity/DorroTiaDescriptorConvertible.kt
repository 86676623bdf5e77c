package renlabex.data.service.story.editor.entity

/**
 * Marks a type which can produce a [DorroTiaDescriptor]
 */
interface DorroTiaDescriptorConvertible {
    /**
     * Lets callers pass any holder where an editor story is needed without unwrapping it
     * themselves.
     */
    val dorroTiaDescriptor: DorroTiaDescriptor
}
