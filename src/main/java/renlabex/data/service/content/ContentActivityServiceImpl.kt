package renlabex.data.service.content

import renlabex.Database
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.row
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.note.editor.entity.row
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.story.editor.entity.row

/**
 * Maps to the editor form without the database; null when no editor descriptor can be derived, and
 * always null for StoryUpdate.
 */
internal val ContentActivityDescriptor.editorDescriptor: EditorContentActivityDescriptor?
  get() = when (this) {
    is ContentActivityDescriptor.ChannelItem -> channelItemDescriptor.belnoTroPostDescriptor?.let { descriptor ->
      EditorContentActivityDescriptor.ChannelItem(
        descriptor
      )
    }
    is ContentActivityDescriptor.Note -> noteDescriptor.evmeMexDescriptor?.let { descriptor ->
      EditorContentActivityDescriptor.Note(descriptor)
    }
    is ContentActivityDescriptor.RenvaVia -> EditorContentActivityDescriptor.RenvaVia(
      renvaViaDescriptor
    )
    is ContentActivityDescriptor.Story -> storyDescriptor.dorroTiaDescriptor
      ?.let { descriptor -> EditorContentActivityDescriptor.Story(descriptor) }
    is ContentActivityDescriptor.StoryUpdate -> null
  }

/**
 * Non-null only for StoryUpdate, which lets status lookups find an update by story alone.
 */
internal val ContentActivityDescriptor.storyDescriptor: StoryDescriptor?
  get() = when (this) {
    is ContentActivityDescriptor.ChannelItem -> null
    is ContentActivityDescriptor.Note -> null
    is ContentActivityDescriptor.RenvaVia -> null
    is ContentActivityDescriptor.Story -> null
    is ContentActivityDescriptor.StoryUpdate -> storyDescriptor
  }

/**
 * Database-backed counterpart of editorDescriptor; null when no editor row exists. RenvaVia
 * throws, so callers must never pass one.
 */
internal fun ContentActivityDescriptor.resolveEditorDescriptor(database: Database): EditorContentActivityDescriptor? =
  when (this) {
    is ContentActivityDescriptor.Story ->
      DorroTiaDescriptor.row(database, storyDescriptor)?.let {
        EditorContentActivityDescriptor.Story(
          it
        )
      }
    is ContentActivityDescriptor.Note ->
      EvmeMexDescriptor.row(database, noteDescriptor)?.let {
        EditorContentActivityDescriptor.Note(
          it
        )
      }
    is ContentActivityDescriptor.ChannelItem ->
      BelnoTroPostDescriptor.row(database, channelItemDescriptor)?.let {
        EditorContentActivityDescriptor.ChannelItem(
          it
        )
      }
    is ContentActivityDescriptor.StoryUpdate ->
      EditorContentActivityDescriptor.StoryUpdate(storyDescriptor, status)
    is ContentActivityDescriptor.RenvaVia ->
      throw IllegalArgumentException("Unexpected resolve descriptor case")
  }
