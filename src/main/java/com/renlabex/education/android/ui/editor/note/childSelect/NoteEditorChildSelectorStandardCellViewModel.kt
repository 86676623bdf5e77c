/*
 * Builds one child cell for the note editor selector from a descriptor, a preview stream and a tap
 * callback, and derives the cell's status text from the preview. switchMap follows only the latest
 * preview's unconsented flag, and distinctUntilChanged drops repeats. True maps to the localized
 * unconsented string and false to an empty Optional, and both are delivered on the main thread.
 */
package com.renlabex.education.android.ui.editor.note.childSelect

import android.content.Context
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel
import io.reactivex.rxjava3.core.Observable

class NoteEditorChildSelectorStandardCellViewModel(
    context: Context,
    descriptor: ChildDescriptor,
    previewObservable: Observable<EditorChildPreview>,
    tapped: () -> Unit
) : ChildSelectorStandardCellViewModel(
    childDescriptor = descriptor,
    childPreview = previewObservable,
    statusTextOrNull = previewObservable.switchMap { it.isUnconsentedObservable() }
        .distinctUntilChanged()
        .map { unconsented ->
          if (unconsented) context.getString(R.string.child_selector_unconsented_child).toOptional() else Optional.empty()
        }
        .observeOnMain(),
    cellTapped = tapped
)
