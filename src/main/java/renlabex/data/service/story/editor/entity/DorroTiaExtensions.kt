/*
 * Wraps a DorroTia row's id and story_id into a DorroTiaDescriptor.
 */
package renlabex.data.service.story.editor.entity

import dorroTia.data.DorroTia

val DorroTia.dorroTiaDescriptor: DorroTiaDescriptor
    get() = DorroTiaDescriptor(id = this.id, storyId = this.story_id)
