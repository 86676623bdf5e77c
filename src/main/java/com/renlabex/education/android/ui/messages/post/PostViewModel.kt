/*
 * Declares the streams a post row gives PostView. Identity, enabled and view state, tap handling
 * and text come from the inherited interfaces, while author, media and category tags are added
 * here.
 */
package com.renlabex.education.android.ui.messages.post

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import io.reactivex.rxjava3.core.Observable

interface PostViewModel :
	UniqueIdentifiableViewModel,
	EnabledViewModel,
	TappableViewModel,
	SubtitleViewModel,
	ViewStateViewModel {

	/**
	 * PostView filters out empty values, so the last author stays shown.
	 */
	val authorViewModelObservable: Observable<Optional<AuthorViewModel>>
	val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>
	/**
	 * An empty list hides the tag container.
	 */
	val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>
}
