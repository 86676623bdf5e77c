/*
 * Whether the event editor is making a new event or changing one.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.detail

enum class RoutinesEventEditorType {
    Create,
    Edit,
}
