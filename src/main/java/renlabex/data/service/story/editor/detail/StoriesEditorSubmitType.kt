/*
 * Enumerates the four ways a story editor submission can be made.
 */
package renlabex.data.service.story.editor.detail

enum class StoriesEditorSubmitType { Publish, SubmitForApproval, Save, Approve }
