/*
 * Maps a child record to a descriptor keyed only by its id.
 */
package com.renlabex.education.android.data.service.story.index

import child.data.Child

import com.renlabex.common.android.data.service.user.ChildDescriptor

val Child.childDescriptor
    get() = ChildDescriptor(id)
