package renlabex.ui.state

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.SimpleAnimatorListener
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * A view that acts as a container for a state-based view. We use [ViewState]s to represent the app
 * (or specific user's) current condition and can display different views depending on that state.
 *
 * To use, simply add this view to your layout, supplying any `state_xyzLayout` resources for every
 * state you want a custom view for. If no disabled layout is provided, the disabled state falls back
 * to the normal layout.
 */
class StateView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

  /**
   * Setting null clears the relay; filterNull keeps the previous view model's streams active until
   * a non-null one is set.
   */
  var viewModel: StateViewModel?
    get() = viewModelRelay.value?.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  private var normalLayoutView: View?
    get() = normalLayoutRelay.value?.unwrap()
    set(value) = normalLayoutRelay.accept(value.toOptional())

  private var loadingLayoutView: View?
    get() = loadingLayoutRelay.value?.unwrap()
    set(value) = loadingLayoutRelay.accept(value.toOptional())

  private var errorLayoutView: View?
    get() = errorLayoutRelay.value?.unwrap()
    set(value) = errorLayoutRelay.accept(value.toOptional())

  private var emptyLayoutView: View?
    get() = emptyLayoutRelay.value?.unwrap()
    set(value) = emptyLayoutRelay.accept(value.toOptional())

  private var disabledLayoutView: View?
    get() = disabledLayoutRelay.value?.unwrap()
    set(value) = disabledLayoutRelay.accept(value.toOptional())

  /**
   * Starts empty so the state subscriptions wait until a view model is set.
   */
  private val viewModelRelay =
    BehaviorRelay.createDefault(Optional.empty<StateViewModel>())
  private val viewModelObservable: Observable<StateViewModel> =
    viewModelRelay.filterNull()

  /**
   * -1 means no layout was supplied; only the disabled layout and the normal preload check for
   * it, the others are inflated as given.
   */
  private var normalLayout: Int = -1
  private val normalLayoutRelay =
    BehaviorRelay.createDefault(Optional.empty<View>())
  /**
   * Emits each time the normal view is inflated, skipping the cleared (empty) values.
   */
  val normalLayoutObservable: Observable<View> = normalLayoutRelay.filterNull()

  var loadingLayout: Int = -1
  private val loadingLayoutRelay =
    BehaviorRelay.createDefault(Optional.empty<View>())
  val loadingLayoutObservable: Observable<View> = loadingLayoutRelay.filterNull()

  private var errorLayout: Int = -1
  private val errorLayoutRelay =
    BehaviorRelay.createDefault(Optional.empty<View>())
  val errorLayoutObservable: Observable<View> = errorLayoutRelay.filterNull()

  private var emptyLayout: Int = -1
  private val emptyLayoutRelay =
    BehaviorRelay.createDefault(Optional.empty<View>())
  val emptyLayoutObservable: Observable<View> = emptyLayoutRelay.filterNull()

  private var disabledLayout: Int = -1
  private val disabledLayoutRelay =
    BehaviorRelay.createDefault(Optional.empty<View>())
  val disabledLayoutObservable: Observable<View> = disabledLayoutRelay.filterNull()

  private var displayedState: ViewState? = null

  init {
    // Layout attributes are read once here; a missing attribute leaves the id at -1.
    context.obtainStyledAttributes(attrs, R.styleable.StateView).run {
      try {
        if (hasValue(R.styleable.StateView_state_normalLayout)) {
          normalLayout = getResourceId(R.styleable.StateView_state_normalLayout, -1)
        }

        if (hasValue(R.styleable.StateView_state_loadingLayout)) {
          loadingLayout = getResourceId(R.styleable.StateView_state_loadingLayout, -1)
        }

        if (hasValue(R.styleable.StateView_state_emptyLayout)) {
          emptyLayout = getResourceId(R.styleable.StateView_state_emptyLayout, -1)
        }

        if (hasValue(R.styleable.StateView_state_errorLayout)) {
          errorLayout = getResourceId(R.styleable.StateView_state_errorLayout, -1)
        }

        if (hasValue(R.styleable.StateView_state_disabledLayout)) {
          disabledLayout = getResourceId(R.styleable.StateView_state_disabledLayout, -1)
        }
      } finally {
        recycle()
      }
    }

    preloadNormalIfNeeded()
  }

  /**
   * Inflates the normal layout hidden and transparent so its children exist before any state is
   * shown; does nothing once it is cached, or when no normal layout was supplied.
   */
  fun preloadNormalIfNeeded() {
    if (normalLayoutView == null && normalLayout != -1) {
      viewFor(ViewState.Normal).let { view ->
        addView(view)
        view.visibility = View.GONE
        view.alpha = 0f
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Pairs the latest error content model with the current error view; switchMap re-emits
    // whenever the error view is recreated, so each new inflation receives the model.
    viewModelObservable
      .map { it.errorViewModel.toOptional() }
      .filterNull()
      .switchMap { viewModel ->
        errorLayoutRelay.filterNull().map { viewModel to it }
      }
      .bindToLifecycle(this)
      .subscribe { (viewModel, view) ->
        (view as? StateContentViewModel.Receiver)?.viewModel = viewModel
      }

    // Same pairing for the empty state: each newly inflated empty view receives the latest empty
    // content model.
    viewModelObservable
      .map { it.emptyViewModel.toOptional() }
      .filterNull()
      .switchMap { viewModel ->
        emptyLayoutRelay.filterNull().map { viewModel to it }
      }
      .bindToLifecycle(this)
      .subscribe { (viewModel, view) ->
        (view as? StateContentViewModel.Receiver)?.viewModel = viewModel
      }

    viewModelObservable
      .switchMap { it.viewStateObservable }
      .distinctUntilChanged()
      .filter { it != displayedState }
      .bindToLifecycle(this)
      .subscribe { newState ->
        val newStateView = viewFor(newState)

        // If parent is null, we have either never shown this view before or we've finished
        // animating out. If we /are/ currently showing a view, we want to fade the old view out
        // and fade the new view in.
        val state = displayedState

        // True only when a previous state was displayed; the first state after attach appears at
        // full alpha with no crossfade.
        val animatingViewOut = if (state != null) {
          viewFor(state).let { view ->
            view.animate()
              .alpha(0f)
              .setInterpolator(LinearInterpolator())
              .setDuration(200)
              .setListener(object : SimpleAnimatorListener() {
                // Listeners are dropped on cancel so the pending end callback cannot hide or
                // remove a view that has just become the displayed one.
                override fun onAnimationCancel(animator: Animator) {
                  animator.removeAllListeners()
                }

                override fun onAnimationEnd(animator: Animator) {
                  // Clearing the relay drops the cached view, so the next time this state is shown
                  // it is inflated fresh and content view models are pushed to it again.
                  when (state) {
                    ViewState.Loading -> loadingLayoutView = null
                    ViewState.Error -> errorLayoutView = null
                    ViewState.Empty -> emptyLayoutView = null
                    ViewState.Disabled -> disabledLayoutView = null
                    else -> {
                      // The normal layout stays attached; hide it instead of removing it.
                      view.visibility = View.GONE
                      return
                    }
                  }

                  removeView(view)
                }
              })
              .start()

            true
          }
        } else {
          false
        }

        // Stops any fade-out still running on this view, so returning to a state mid-animation
        // does not leave it fading or removed after it is shown again.
        newStateView.animate().cancel()

        newStateView.visibility = View.VISIBLE

        // A view still attached (normal view, or one cancelled mid-fade) keeps its current alpha
        // and is not added twice.
        if (newStateView.parent == null) {
          if (animatingViewOut) {
            newStateView.alpha = 0f
          }

          addView(newStateView)
        }

        // Set before the fade-in starts so a state arriving during the animation is compared
        // against this one.
        displayedState = newState

        if (animatingViewOut) {
          newStateView.animate()
            .alpha(1f)
            .setInterpolator(LinearInterpolator())
            .setDuration(200)
            .setListener(null)
            .start()
        } else {
          newStateView.alpha = 1f
        }
      }
  }

  private fun viewFor(state: ViewState): View {
    val inflater = LayoutInflater.from(context)
    return when (state) {
      ViewState.Normal -> normalLayoutView ?: run {
        inflater.inflate(normalLayout, this, false).also {
          normalLayoutView = it
        }
      }
      ViewState.Loading -> loadingLayoutView ?: run {
        inflater.inflate(loadingLayout, this, false).also {
          loadingLayoutView = it
        }
      }
      ViewState.Error -> errorLayoutView ?: run {
        inflater.inflate(errorLayout, this, false).also {
          errorLayoutView = it
        }
      }
      ViewState.Empty -> emptyLayoutView ?: run {
        inflater.inflate(emptyLayout, this, false).also {
          emptyLayoutView = it
        }
      }
      ViewState.Disabled -> disabledLayoutView ?: run {
        if (disabledLayout == -1) {
          // With no disabled layout, Disabled reuses the normal view and never sets
          // disabledLayoutView, so fading out Disabled removes the shared normal view.
          viewFor(ViewState.Normal)
        } else {
          inflater.inflate(disabledLayout, this, false).also {
            disabledLayoutView = it
          }
        }
      }
    }
  }
}
