/*
 * Enumerates the editor's five detail modes, from New through Pending.
 */
package com.renlabex.education.android.data.service.story.editor.detail

enum class StoriesEditorDetailType {
  New,
  Draft,
  Edit,
  Approve,
  Pending
}
