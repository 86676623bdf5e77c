/*
 * Tells whether the routine event editor creates an event or edits one.
 */
package renlabex.data.service.feature.routines.editor.detail

enum class RoutinesEventEditorType {

    Create,

    Edit
}
