/*
 * Interface through which a classroom descriptor is reported as the selected one.
 */
package com.renlabex.education.android.ui.editor.channel

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

internal interface ClassroomSelectDelegate {
    fun setSelected(descriptor: ClassroomDescriptor)
}
