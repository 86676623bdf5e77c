/*
 * Declares the contract that PostView binds to: inherited traits for identity, enabled state,
 * taps, subtitle and view state, plus streams for the author, media and category tags.
 */
package renlabex.ui.messages.post

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.media.list.ListMediaViewModel

interface PostViewModel : UniqueIdentifiableViewModel, EnabledViewModel, TappableViewModel, SubtitleViewModel, ViewStateViewModel {

    /**
     * An empty Optional means no author; PostView then leaves the avatar, author and date views as
     * they are.
     */
    val authorViewModelObservable: Observable<Optional<AuthorViewModel>>

    val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>

    /**
     * An empty list hides the category container in PostView.
     */
    val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>

}
