/*
 * Supplies fixed placeholder data for a post preview row. Each observable emits one constant
 * value, or nothing in the popup menu's case, so a bound cell shows a filled-in shape, and all
 * four tap handlers do nothing. The injected Random varies the author placeholder, the subtitle
 * length and the id, so rows look different from each other.
 */
package renlabex.ui.messages.show

import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.cell.SkeletonAuthorViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.response.ResponseViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.utility.extension.toOptional
import java.util.Optional

class SkeletonPostPreviewViewModel(random: Random): PostPreviewViewModel {

    override val responseInputFacadeVisible: Observable<Boolean> = Observable.just(true)

    override fun responseInputFacadeTapped() {
        // not used
    }

    /**
     * Completes without emitting anything, so a skeleton row never opens a popup menu.
     */
    override val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>> = Observable.empty()

    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>> = Observable.just(emptyList())

    override val commentViewModelsObservable: Observable<List<ResponseViewModel>> = Observable.just(emptyList())

    override fun tapped() {
        // not used
    }

    override fun responsesTapped() {
        // not used
    }

    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>> = Observable.just(SkeletonAuthorViewModel(random).toOptional())

    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>> = Observable.just(Optional.empty())

    override fun errorTapped() {
        // not used
    }

    override val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>> = Observable.just(emptyList())

    /**
     * nextInt(12) returns 0 to 11, so the subtitle is 12 to 23 characters long; a draw of 5 gives
     * 17.
     */
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(("a".repeat(12 + random.nextInt(12))).toOptional())

    /**
     * The title length stays fixed at 24, while only the subtitle length varies.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(("a".repeat(24)).toOptional())

    /**
     * Each instance draws its own random Int, so skeleton rows usually get distinct ids.
     */
    override val uniqueId: Any = random.nextInt()
}
