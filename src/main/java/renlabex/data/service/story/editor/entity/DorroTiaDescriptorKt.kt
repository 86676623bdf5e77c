/*
 * Converts editor descriptors to StoryDescriptor by adding a fixed prefix to the editor id, and
 * reverses this by stripping the prefix. It also resolves any StoryDescriptor to its stored editor
 * row through dorroTiaQueries.
 */
@file:JvmName("DorroTiaDescriptorKt")

package renlabex.data.service.story.editor.entity

import renlabex.Database
import renlabex.data.service.feature.story.entity.StoryDescriptor

import timber.log.Timber

private const val dorroTiaPrefix = "editor_story_"

/**
 *  Used as a workaround when a navigation flow requires a story descriptor and the MVVM editor
 *  is being used
 */
val DorroTiaDescriptor.storyDescriptor: StoryDescriptor
    get() = if (storyId != null) {
        // A published story id takes priority, and the editor id is ignored.
        StoryDescriptor(storyId)
    } else if (id.startsWith(dorroTiaPrefix)) {
        // An id that already has the prefix is used unchanged, with a warning, instead of being
        // prefixed twice.
        Timber.w("API misuse detected, editor story id $id")
        StoryDescriptor(id)
    } else {
        // Example: id "42" with no storyId becomes StoryDescriptor("editor_story_42").
        StoryDescriptor(dorroTiaPrefix + id)
    }

fun StoryDescriptor.isEditorDescriptorCompat() =
    id.startsWith(dorroTiaPrefix)

val StoryDescriptor.dorroTiaDescriptor: DorroTiaDescriptor?
    get() {
        // A prefixed id gives back an editor descriptor with storyId null; an unprefixed id gives
        // null.
        return if (isEditorDescriptorCompat()) {
            DorroTiaDescriptor(
                id = id.removePrefix(dorroTiaPrefix),
                storyId = null,
            )
        } else {
            null
        }
    }

/**
 * Prefixed descriptors are looked up by editor id, others by published story id; the result is
 * null when no row matches.
 */
fun DorroTiaDescriptor.Companion.row(database: Database, storyDescriptor: StoryDescriptor): DorroTiaDescriptor? {
    val dorroTiaDescriptor = storyDescriptor.dorroTiaDescriptor
    return if (dorroTiaDescriptor != null) {
        database.dorroTiaQueries.findDescriptorById(dorroTiaDescriptor.id).executeAsOneOrNull()?.let { row ->
            DorroTiaDescriptor(row.id, row.story_id)
        }
    } else {
        database.dorroTiaQueries.findDescriptorByStoryId(storyDescriptor.id).executeAsOneOrNull()?.let { row ->
            DorroTiaDescriptor(row.id, row.story_id)
        }
    }
}
