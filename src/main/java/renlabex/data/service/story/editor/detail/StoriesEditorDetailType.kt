/*
 * Names the five kinds of story editor detail as fixed constants.
 */
package renlabex.data.service.story.editor.detail

enum class StoriesEditorDetailType { New, Draft, Edit, Approve, Pending }
