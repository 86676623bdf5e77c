/*
 * Four submit actions; Approve here is separate from StoriesEditorDetailType.Approve.
 */
package com.renlabex.education.android.data.service.story.editor.detail

enum class StoriesEditorSubmitType {
  Publish,
  SubmitForApproval,
  Save,
  Approve
}
