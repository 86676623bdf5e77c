/*
 * Callback for reporting which classroom was picked in the editor.
 */
package renlabex.ui.editor.channel

import renlabex.data.service.feature.classroom.ClassroomDescriptor

interface ClassroomSelectDelegate {
    fun setSelected(descriptor: ClassroomDescriptor)
}
