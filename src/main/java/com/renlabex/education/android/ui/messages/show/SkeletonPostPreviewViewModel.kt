/*
 * Supplies fixed placeholder data for skeleton post preview cells. Every tap callback does
 * nothing. Each stream emits one constant value, except the popup menu stream, which completes
 * without emitting. The Random passed in drives the author placeholder, the subtitle length and
 * the unique id, so separate instances differ.
 */
package com.renlabex.education.android.ui.messages.show

import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.cell.SkeletonAuthorViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.common.response.ResponseViewModel
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class SkeletonPostPreviewViewModel(random: Random) : PostPreviewViewModel {
    override fun tapped() {}
    override fun responseInputFacadeTapped() {}
    override fun responsesTapped() {}
    override fun errorTapped() {}

    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>> = Observable.just(SkeletonAuthorViewModel(random).toOptional())
    override val mediaViewModelObservable = Observable.just<Optional<ListMediaViewModel>>(Optional.empty())
    override val categoryTagViewModelsObservable = Observable.just(emptyList<CategoryTagViewModel>())
    /**
     * nextInt(12) yields 0 to 11, so the subtitle is 12 to 23 "a" characters long; for example, a
     * draw of 5 gives 17.
     */
    override val subtitleObservable: Observable<Optional<out CharSequence?>> = Observable.just("a".repeat(random.nextInt(12) + 12).toOptional())
    /**
     * Unlike the subtitle, the title length is fixed at 24 characters.
     */
    override val titleObservable: Observable<Optional<out CharSequence?>> = Observable.just("a".repeat(24).toOptional())
    override val metaInfoViewModelsObservable = Observable.just(emptyList<MetaInfoViewModel>())
    /**
     * Observable.empty completes without emitting, so subscribers never receive a menu, not even
     * an empty Optional.
     */
    override val showPopupMenuObservable = Observable.empty<Optional<PopupMenuViewModel>>()
    override val commentViewModelsObservable = Observable.just(emptyList<ResponseViewModel>())
    /**
     * Every skeleton shows the response input facade.
     */
    override val responseInputFacadeVisible = Observable.just(true)
    /**
     * Properties initialise in declaration order, so this draw comes after the author and subtitle
     * draws. A seeded Random therefore yields the same id each time, and two skeletons share an id
     * only by chance.
     */
    override val uniqueId: Any = random.nextInt()
}
