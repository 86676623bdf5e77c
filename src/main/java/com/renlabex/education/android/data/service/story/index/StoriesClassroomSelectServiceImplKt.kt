/*
 * Builds a classroom record's descriptor from its id and its centre_id.
 */
package com.renlabex.education.android.data.service.story.index

import classroom.data.Classroom

import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

val Classroom.classroomDescriptor
    get() = ClassroomDescriptor(id, centre_id)
