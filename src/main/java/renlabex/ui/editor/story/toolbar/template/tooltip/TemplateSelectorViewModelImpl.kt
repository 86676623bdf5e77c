/*
 * Backs the template selector. It reads the editor token and centre descriptor from saved state,
 * builds a preload service and a template index service, and refreshes the index at once.
 * Descriptors from the index become diffed cells exposed as LiveData. A cell tap pushes its
 * descriptor into a relay whose subscriber tracks the selection, applies the template and routes
 * to Dismiss. The error state's refresh action feeds a second relay that re-runs the refresh.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.defaultError
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

internal class TemplateSelectorViewModelImpl @Inject constructor(
	application: Application,
	storiesEditorPreloadServiceFactory: StoriesEditorPreloadService.Factory,
	storiesEditorTemplateIndexServiceFactory: StoriesEditorTemplateIndexService.Factory,
	savedStateHandle: SavedStateHandle,
) : FeatureViewModel<TemplateSelectorRoute>(application), TemplateSelectorViewModel {

	/** Relays error action taps and template selections. */
	private val errorActionRelay = PublishRelay.create<Unit>()
	/**
	 * Both relays must stay declared above templateIndexService, because its initializer
	 * subscribes to them and Kotlin initializes properties in declaration order.
	 */
	private val templateSelectedRelay = PublishRelay.create<StoryTemplateDescriptor>()

	private val templateIndexService = run {
		val args = TemplateSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
		val centreDescriptor = args.centreDescriptor

		val storiesEditorPreloadService = storiesEditorPreloadServiceFactory
			.create(instanceToken = args.editorToken)

		// The service is registered with this view model and refreshed right away, so loading
		// begins while the view model is being constructed.
		storiesEditorTemplateIndexServiceFactory.create(centreDescriptor)
			.also { registerService(it) }
			.also { it.refresh() }
			.also { templateIndexService ->
				templateSelectedRelay.subscribe { storyTemplate ->
					track(Action.StoriesTemplateSelected)
					// The template is applied to the preload service before the Dismiss route is
					// sent.
					storiesEditorPreloadService.apply(storyTemplate)
					route(TemplateSelectorRoute.Dismiss)
				}.autoDispose(this)

				errorActionRelay.subscribe {
					templateIndexService.refresh()
				}.autoDispose(this)
			}
	}

	/**
	 * Each descriptor becomes a cell whose tap closure captures that descriptor, so a tap reports
	 * exactly the template the cell shows; all cells share templateIndexService for their
	 * previews.
	 */
	override val templateDataSource = templateIndexService.templatesObservable.applyDiffToList<StoryTemplateDescriptor, TemplateSelectorCell> { descriptor ->
		Template(
			viewModel = TemplateSelectorPreviewCellViewModelImpl(
				descriptor = descriptor,
				storyTemplateService = templateIndexService,
				tappedClosure = { templateSelectedRelay.accept(descriptor) },
			)
		)
	}.observeOnMain().toLiveData()

	override fun filter(text: String) = templateIndexService.setFilter(text)

	/**
	 * Null errors are filtered out, and each remaining error is shown with its default text, its
	 * suggested remedy and a refresh action title. The empty state has a fixed title, an empty
	 * subtitle, and image and action streams that complete without emitting.
	 */
	override val stateViewModel: StateViewModel = CommonCountedStateViewModel(
		templateIndexService,
		errorViewModel = ErrorStateContentViewModel(
			errorInformationObservable = templateIndexService.errorObservable
				.filterNull()
				.map { error -> BaseErrorInformation(error.defaultError(context, getString(R.string.story_templates_activity)), error.suggestedRemedy(context), getString(R.string.refresh_action)) },
			_action = { errorActionRelay.accept(Unit) },
		),
		emptyViewModel = SimpleStateContentViewModel(
			titleObservable = Observable.just(getString(R.string.story_templates_empty_cell_text).toOptional()),
			subtitleObservable = Observable.just(Optional.empty()),
			imageObservable = Observable.empty(),
			actionTitleObservable = Observable.empty(),
		),
	)
}
