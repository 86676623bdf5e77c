/*
 * Shows one post (author avatar, name and date, title, message, media, category tags and enabled
 * state), all driven by the PostViewModel assigned to viewModel. The setter pushes the model into
 * a behavior relay. On each window attach, every binding switchMaps onto the current model's
 * streams, so assigning a new model replaces the old inner subscriptions. The bindings end with
 * the view's lifecycle and are rebuilt on the next attach, when the relay replays the current
 * model.
 */
package com.renlabex.education.android.ui.messages.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.PostViewBinding
import com.renlabex.education.android.ui.category.CategoryTagView
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import javax.inject.Inject

@AndroidEntryPoint
class PostView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : Hilt_PostView(context, attrs, defStyleAttr) {

	@Inject
	lateinit var viewDefaults: ViewDefaults

	/**
	 * Starts empty so the getter has a value before any model is set, and filterNull keeps that
	 * empty case away from the bindings.
	 */
	private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<PostViewModel>())
	private val viewModelObservable: Observable<PostViewModel> = viewModelRelay.filterNull()

	/**
	 * Reusable tag views, passed to ViewUtils.prepareForScrappableCount together with the
	 * container on each tag update.
	 */
	private val categoryTagScrapHeap = LinkedList<CategoryTagView>()

	val binding = PostViewBinding.inflate(LayoutInflater.from(context), this, true)
	
	init {
		binding.media.clipToOutline = true
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		// replayingShare lets the three author bindings below share one upstream subscription, and
		// hands later subscribers the latest author.
		val authorViewModels = viewModelObservable
			.switchMap { it.authorViewModelObservable }
			.filterNull()
			.replayingShare()

		authorViewModels
			.switchMap { it.avatarImageObservable }
			.distinctUntilChanged()
			.bindToLifecycle(this)
			.bindProfileImage(binding.avatar, 0, viewDefaults)

		authorViewModels
			.switchMap { it.titleObservable }
			.bindToLifecycle(this)
			.bindText(binding.author)

		authorViewModels
			.switchMap { it.subtitleObservable }
			.bindToLifecycle(this)
			.bindText(binding.date)

		viewModelObservable
			.switchMap { it.titleObservable }
			.bindToLifecycle(this)
			.bindText(binding.title)

		viewModelObservable
			.switchMap { it.subtitleObservable }
			.bindToLifecycle(this)
			.bindText(binding.message)

		viewModelObservable
			.switchMap { it.mediaViewModelObservable }
			.bindToLifecycle(this)
			.subscribe { binding.media.viewModel = it.unwrap() }

		// Only Disabled turns the root off; every other state leaves it enabled.
		viewModelObservable
			.switchMap { it.viewStateObservable }
			.map { viewState -> viewState != ViewState.Disabled }
			.distinctUntilChanged()
			.bindToLifecycle(this)
			.subscribe { isEnabled -> binding.root.isEnabled = isEnabled }

		viewModelObservable
			.switchMap { it.categoryTagViewModelsObservable }
			.bindToLifecycle(this)
			.subscribe { categoryTagViewModels ->
				if (categoryTagViewModels.isEmpty()) {
					binding.categoryContainer.visibility = View.GONE
				} else {
					binding.categoryContainer.visibility = View.VISIBLE

					// The loop below casts children 0 until size to CategoryTagView, so afterwards
					// the container must hold at least that many tag views.
					ViewUtils.prepareForScrappableCount(
						categoryTagViewModels.size,
						binding.categoryContainer,
						categoryTagScrapHeap,
						R.layout.category_tag
					)

					categoryTagViewModels.forEachIndexed { index, viewModel ->
						(binding.categoryContainer.getChildAt(index) as CategoryTagView).viewModel = viewModel
					}
				}
			}

		// Clicks are observed only while the current model is enabled, because a disabled model
		// switches to an empty stream and its taps are dropped; each tap goes to the model that
		// was current when it happened.
		viewModelObservable
			.switchMap { viewModel ->
				viewModel
					.enabledObservable
					.switchMap { if (it) clicks() else Observable.empty() }
					.map { viewModel }
			}
			.bindToLifecycle(this)
			.subscribe { viewModel -> viewModel.tapped() }

		// Alpha is 1.0 when enabled and 0.4 when disabled.
		viewModelObservable
			.switchMap { it.enabledObservable }
			.distinctUntilChanged()
			.bindToLifecycle(this)
			.subscribe { isActivated -> this.alpha = if (isActivated) 1.0f else 0.4f }
	}
	
	var viewModel: PostViewModel?
		get() {
			return viewModelRelay.value!!.unwrap()
		}
		set(value) {
			// Null becomes an empty Optional, which the bindings skip, so they keep following the
			// previous model.
			viewModelRelay.accept(value.toOptional())
		}

}
