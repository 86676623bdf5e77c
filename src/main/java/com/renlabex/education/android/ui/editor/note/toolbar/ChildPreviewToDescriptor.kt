/*
 * Maps an optional child preview to a child descriptor, for use with RxJava's map over a stream of
 * selected-child previews. When unwrap yields null, because nothing is selected, the result is
 * ChildDescriptor.allDefault.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.centre.allDefault
import io.reactivex.rxjava3.functions.Function

object ChildPreviewToDescriptor :
    Function<Optional<ChildPreview>, ChildDescriptor> {

    // Falls back to the "all children" descriptor when no child is selected.
    override fun apply(
        optionalPreview: Optional<ChildPreview>,
    ): ChildDescriptor =
        optionalPreview.unwrap()?.childDescriptor ?: ChildDescriptor.allDefault
}
