/*
 * Builds a child selector cell whose subtitle shows the unconsented-child string while the latest
 * preview reports the child unconsented, and is empty otherwise. switchMap follows only the newest
 * preview's unconsented stream, and distinctUntilChanged drops repeated flags before they are
 * mapped and passed through observeOnMain. The descriptor, the previews and the tap handler go
 * unchanged to the base cell.
 */
package renlabex.ui.editor.note.childSelect

import android.content.Context
import java.util.Optional
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.userSelector.childSelector.ChildSelectorStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class NoteEditorChildSelectorStandardCellViewModel(
        context: Context,
        descriptor: ChildDescriptor,
        previewObservable: Observable<EditorChildPreview>,
        tapped: () -> Unit
) : ChildSelectorStandardCellViewModel(descriptor,previewObservable,subtitleObservable = previewObservable
        .switchMap{ it.isUnconsentedObservable() }
        .distinctUntilChanged()
        .map<Optional<out CharSequence>> {
          if (it) context.getString(R.string.child_selector_unconsented_child).toOptional() else Optional.empty()
        }
        .observeOnMain(),
        tapped = tapped
)
