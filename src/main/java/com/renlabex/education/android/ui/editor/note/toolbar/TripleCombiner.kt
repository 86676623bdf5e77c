/*
 * Combines a centre, a child and a list of linked posts into one Triple in that order, as the
 * combining function for combineLatest. SelectLinkedPostRouter later destructures it in this same
 * order.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import io.reactivex.rxjava3.functions.Function3

object TripleCombiner : Function3<
    CentreDescriptor,
    ChildDescriptor,
    List<ContentLinkerItemType>,
    Triple<CentreDescriptor, ChildDescriptor, List<ContentLinkerItemType>>> {

    override fun apply(
        centre: CentreDescriptor,
        child: ChildDescriptor,
        posts: List<ContentLinkerItemType>,
    ): Triple<CentreDescriptor, ChildDescriptor, List<ContentLinkerItemType>> =
        Triple(centre, child, posts)
}
