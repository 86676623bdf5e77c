/*
 * An RxJava Function that tags each incoming set of unconsented children with a fixed section and
 * select flag; SectionSelectionMapper applies it after take(1).
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import io.reactivex.rxjava3.functions.Function
import kotlin.Triple

internal class SectionSelectionWithConsent(private val section: EditorChildrenSectionPreview,
                                           private val select: Boolean)
    : Function<Set<ChildDescriptor>, Triple<EditorChildrenSectionPreview, Boolean, Set<ChildDescriptor>>> {
    /**
     * The set is placed in the triple as received.
     */
    override fun apply(it: Set<ChildDescriptor>) = Triple(section, select, it)
}
