package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.getBelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.row
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.getEvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.row
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getDorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.row

/**
 * Maps an activity to its editor form without a database lookup. Returns null for a story update,
 * or when the wrapped descriptor yields no editor descriptor.
 */
internal fun ContentActivityDescriptor.getEditorDescriptor(): EditorContentActivityDescriptor? {
  return when (this) {
    is ContentActivityDescriptor.Story -> {
      storyDescriptor.getDorroTiaDescriptor()
        ?.let { EditorContentActivityDescriptor.Story(it) }
    }
    is ContentActivityDescriptor.RenvaVia -> {
      // A routine event always maps, since it carries its descriptor through unchanged.
      EditorContentActivityDescriptor.RenvaVia(renvaViaDescriptor)
    }
    is ContentActivityDescriptor.Note -> {
      noteDescriptor.getEvmeMexDescriptor()?.let {
        EditorContentActivityDescriptor.Note(it)
      }
    }
    is ContentActivityDescriptor.ChannelItem -> {
      channelItemDescriptor.getBelnoTroPostDescriptor()?.let {
        EditorContentActivityDescriptor.ChannelItem(it)
      }
    }
    is ContentActivityDescriptor.StoryUpdate -> {
      // Do not need to resolve this activity further
      null
    }
  }
}

/**
 * Only a story update carries a story descriptor here; every other case returns null.
 */
internal fun ContentActivityDescriptor.getStoryDescriptor(): StoryDescriptor? {
  return when (this) {
    is ContentActivityDescriptor.StoryUpdate -> storyDescriptor
    is ContentActivityDescriptor.Story,
    is ContentActivityDescriptor.RenvaVia,
    is ContentActivityDescriptor.Note,
    is ContentActivityDescriptor.ChannelItem -> {
      // thoughtful no else return
      null
    }
  }
}

/**
 * Resolves the editor descriptor by looking up the matching row in the database
 */
internal fun ContentActivityDescriptor.resolveEditorDescriptor(database: Database): EditorContentActivityDescriptor? {
  // Unlike getEditorDescriptor, this looks up the stored row, so a missing row gives null for
  // story, note and channel item.
  return when (this) {
    is ContentActivityDescriptor.Story -> {
      DorroTiaDescriptor.row(database, descriptor = storyDescriptor)?.let {
        EditorContentActivityDescriptor.Story(it)
      }
    }
    is ContentActivityDescriptor.Note -> {
      EvmeMexDescriptor.row(database, descriptor = noteDescriptor)?.let {
        EditorContentActivityDescriptor.Note(it)
      }
    }
    is ContentActivityDescriptor.ChannelItem -> {
      BelnoTroPostDescriptor.row(database, descriptor = channelItemDescriptor)?.let {
        EditorContentActivityDescriptor.ChannelItem(it)
      }
    }
    is ContentActivityDescriptor.StoryUpdate -> {
      // A story update needs no lookup and keeps its status alongside the story descriptor.
      EditorContentActivityDescriptor.StoryUpdate(storyDescriptor, status)
    }
    is ContentActivityDescriptor.RenvaVia -> {
      // Routine events are never resolved through the database, so callers must handle them before
      // calling this.
      throw IllegalArgumentException("Unexpected resolve descriptor case")
    }
  }
}
