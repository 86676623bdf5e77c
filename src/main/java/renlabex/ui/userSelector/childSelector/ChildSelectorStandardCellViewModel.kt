/*
 * Turns a stream of child previews into the title, avatar, view state and checkmark streams of a
 * standard cell, with the child descriptor as its unique id. Each preview must also be a
 * UserPreview and an EditorChildPreviewModifiers, or the casts throw. Every derived stream is
 * delivered on the main thread. Subtitle, information icon and colour, list item type and tap
 * action are passed through, with defaults of single line, nothing shown and a no-op tap.
 */
package renlabex.ui.userSelector.childSelector

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreviewModifiers
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.UserPreview
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.AvatarInformationViewModel
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

/**
 * The avatar is the preview's medium profile image URL wrapped in ImageUrl, or empty when there is
 * no profile or no URL. The checkmark accessory is emitted once, and its checked state follows
 * whichever preview is current through switchMap, with repeats removed.
 */
open class ChildSelectorStandardCellViewModel(
        descriptor: ChildDescriptor,
        previewObservable: Observable<out EditorChildPreview>,
        listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.SingleLine),
        override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
        override val informationIconObservable: Observable<Optional<ImageSource>> =
                Observable.just(Optional.empty()),
        override val informationColorObservable: Observable<Optional<ColorSource>> =
                Observable.just(Optional.empty()),
        tapped: () -> Unit = {}) :

        SimpleStandardCellViewModel(
                uniqueId = descriptor,

                titleObservable = previewObservable
                        .map<Optional<out CharSequence>> { preview -> preview.spannedDisplayName.toOptional() }
                        .observeOnMain(),

                avatarImageObservable = previewObservable
                        .map<Optional<ImageSource>> { (it as UserPreview).profileMedium?.imageUrl?.let { ImageUrl(it) }.toOptional() }
                        .observeOnMain(),

                listItemTypeObservable = listItemTypeObservable,

                viewStateObservable = previewObservable
                        .switchMap { preview ->
                            val modifiers = preview as EditorChildPreviewModifiers
                            // Emits only after both streams have produced a value. The cell is
                            // Disabled only when the child can't be selected and isn't selected,
                            // so a selected child that can no longer be selected stays Normal.
                            // distinctUntilChanged drops repeats: going from (true, false) to
                            // (true, true) gives Normal both times and emits once.
                            Observable.combineLatest(
                                    modifiers.canSelectObservable, modifiers.isSelectedObservable()) { canSelect: Boolean, isSelected: Boolean ->
                                if (!canSelect && !isSelected) ViewState.Disabled else ViewState.Normal
                            }
                        }
                        .distinctUntilChanged()
                        .observeOnMain(),

                endAccessoryViewModelObservable = Observable.just(
                        SimpleCheckmarkStandardAccessoryViewModel(
                                checkedObservable = previewObservable
                                        .switchMap { (it as EditorChildPreviewModifiers).isSelectedObservable() }
                                        .distinctUntilChanged()
                                        .observeOnMain()
                        ).toOptional()),

                tapped = tapped),

        AvatarInformationViewModel
