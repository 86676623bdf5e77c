/*
 * Names three empty-state cases: no service, no classroom, no children.
 */
package com.renlabex.education.android.ui.home.context

enum class EmptyStateType {
    NoService, NoClassroom, NoChildren
}
