/*
 * Identifies an editor story by its own id and an optional story id, and converts it to and from
 * StoryDescriptor. Without a story id, the editor id travels inside a StoryDescriptor behind a
 * fixed prefix, and a prefixed StoryDescriptor maps back; row resolves either form through the
 * database.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import android.os.Parcelable
import com.renlabex.common.android.utility.diff.Diffable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import timber.log.Timber

@Parcelize
data class DorroTiaDescriptor(
    val id: String,
    val storyId: String?

) : Parcelable, Diffable, DorroTiaDescriptorConvertible {

    override val dorroTiaDescriptor: DorroTiaDescriptor
        get() = this

    @IgnoredOnParcel
    override val diffId: Any = id + storyId

    companion object
}

private const val dorroTiaPrefix = "editor_story_"

/**
 * Example: storyId null and id x gives the prefix followed by x; an id that already has the prefix
 * is used as is, with a warning.
 */
internal val DorroTiaDescriptor.storyDescriptor: StoryDescriptor
    get() = when (storyId != null) {
        true -> StoryDescriptor(storyId)

        false -> {
            when (id.startsWith(dorroTiaPrefix)) {
                true -> {
                    Timber.w("API misuse detected, editor story id $id")
                    StoryDescriptor(id)
                }

                false -> StoryDescriptor("$dorroTiaPrefix$id")
            }
        }
    }

internal fun StoryDescriptor.isEditorDescriptorCompat() =
    id.startsWith(dorroTiaPrefix)

internal val StoryDescriptor.dorroTiaDescriptor: DorroTiaDescriptor?
    get() = when (isEditorDescriptorCompat()) {
        true -> DorroTiaDescriptor(id.removePrefix(dorroTiaPrefix), null)
        false -> null
    }

/**
 * Prefixed descriptors are looked up by stripped editor id, others by story id; no row gives null.
 */
internal fun DorroTiaDescriptor.Companion.row(database: Database, storyDescriptor: StoryDescriptor): DorroTiaDescriptor? =
    when (val dorroTiaDescriptor = storyDescriptor.dorroTiaDescriptor) {
        null -> database.dorroTiaQueries.findDescriptorByStoryId(storyDescriptor.id).executeAsOneOrNull()?.let {
            DorroTiaDescriptor(it.id, it.story_id)
        }

        else -> database.dorroTiaQueries.findDescriptorById(dorroTiaDescriptor.id).executeAsOneOrNull()?.let {
            DorroTiaDescriptor(it.id, it.story_id)
        }
    }
