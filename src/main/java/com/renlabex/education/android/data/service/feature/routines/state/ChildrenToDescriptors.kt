/*
 * Turns centre child rows into child descriptors built from each row's id, keeping list order and
 * length.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import centre.data.ChildrenInCentre

import com.renlabex.common.android.data.service.user.ChildDescriptor

import io.reactivex.rxjava3.functions.Function

private object ChildrenToDescriptors : Function<List<ChildrenInCentre>, List<ChildDescriptor>> {
    override fun apply(children: List<ChildrenInCentre>) = children.map { ChildDescriptor(it.id) }
}
