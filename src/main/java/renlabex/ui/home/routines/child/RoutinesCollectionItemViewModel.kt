/*
 * Builds the view model for one collection row from its descriptor and a
 * CollectionProviderService. The descriptor's preview stream is shared by the title and the count.
 * The count drives the subtitle, and the service's active-descriptor stream drives selection.
 * Tapping makes this descriptor the active one. The title logic is chosen once, at construction:
 * when the service is a RoutinesEventEditorSelectChildrenServiceImpl, it also takes the centre
 * into account.
 */
package renlabex.ui.home.routines.child

import android.content.Context

import centre.data.Centre

import com.davemorrissey.labs.subscaleview.ImageSource
import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import renlabex.R
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.data.service.feature.routines.state.RemoteFormattedStringContextProvider
import renlabex.ui.collection.CollectionItemViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RoutinesCollectionItemViewModel(
  context: Context,
  private val descriptor: CentreCollectionDescriptor,
  private val childIndexService: CollectionProviderService
) : CollectionItemViewModel {
  override val iconObservable: Observable<Optional<ImageSource>> = Observable.empty()

  override val isVisibleObservable: Observable<Boolean> = Observable.just(true)

  /**
   * filterNull drops absent previews. replayingShare lets the title and count chains share one
   * upstream subscription and gives late subscribers the last preview.
   */
  private val previewObservable = childIndexService.collectionPreviewObservable(descriptor)
    .filterNull()
    .observeOnMain()
    .replayingShare()

  /**
   * switchMap follows only the newest preview's count and drops the previous one.
   * distinctUntilChanged keeps a repeated count from re-rendering the subtitle.
   */
  private val countObservable = previewObservable
    .switchMap { it.countObservable }
    .distinctUntilChanged()

  private val mainCountObservable = countObservable
    .observeOnMain()

  /**
   * The `is` check runs once, when the view model is constructed, so the chosen branch never
   * changes for this instance.
   */
  override val titleObservable: Observable<Optional<out CharSequence>> = if (childIndexService is RoutinesEventEditorSelectChildrenServiceImpl) {
    // combineLatest emits nothing until both the title and the centre have emitted once. After
    // that it re-evaluates whenever either one changes.
    Observable.combineLatest(
      previewObservable.switchMap { it.title.stringValueObservable(childIndexService as RemoteFormattedStringContextProvider) },
      childIndexService.centreObservable,
      BiFunction { originalTitle: String, centre: Centre ->
        // Centres with an office show the booked title in place of the "all children" title
        if (originalTitle.equals(
            context.getString(R.string.collection_all_children_title),
            ignoreCase = true
          ) &&
          centre.office_id != null
        ) {
          context.getString(R.string.collection_booked_title)
        } else {
          originalTitle
        }
      }
    )
      .map { Optional.of(it) as Optional<out CharSequence> }
      .distinctUntilChanged()
      .replayingShare()
      .observeOnMain()
  } else {
    previewObservable.switchMap<Optional<out CharSequence>> {
      it.title.stringValueObservable(childIndexService as RemoteFormattedStringContextProvider).map { it.toOptional() }
    }
      .distinctUntilChanged()
      .replayingShare()
      .observeOnMain()
  }

  override val subtitleObservable: Observable<Optional<String>> = mainCountObservable.map {
    val text = when {
      // Zero or any negative count shows the empty-collection text. A count of 3 shows "3".
      it <= 0 -> {
        context.getString(R.string.routines_collection_title_empty)
      }
      else -> {
        it.toString()
      }
    }
    text.toOptional()
  }
    .distinctUntilChanged()
    .replayingShare()

  override val isSelectedObservable: Observable<Boolean> =
    childIndexService.activeCollectionDescriptorObservable
      .map { it.unwrap() == descriptor }
      .distinctUntilChanged()
      .observeOnMain()
      .replayingShare()

  /**
   * Selection is not changed locally. It follows from whatever
   * activeCollectionDescriptorObservable emits after setActive.
   */
  override fun tapped() {
    childIndexService.setActive(descriptor)
  }
}
