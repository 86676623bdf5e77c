/*
 * Switches this frame layout between five state views (normal, loading, empty, error and
 * disabled), driven by the view state stream of the assigned StateViewModel, and cross-fades
 * between them. Layout resource ids come from XML attributes, and views are inflated lazily by
 * viewFor. Each inflated view is cached in a BehaviorRelay, which also publishes it through the
 * public layout observables. Once the view is attached, three subscriptions run: two hand content
 * view models to the empty and error views, and one drives the transitions. Because the relays
 * replay their latest value, viewModel may be set before or after attachment.
 */
package com.renlabex.common.android.ui.state

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.content.withStyledAttributes
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.SimpleAnimatorListener
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the current view model; the BehaviorRelay replays it to the subscriptions made in
     * onAttachedToWindow, so a model set before attachment is still picked up.
     */
    private var viewModelRelay = BehaviorRelay.createDefault<Optional<StateViewModel>>(Optional.empty())
    private var viewModelObservable = viewModelRelay.filterNull()
    /**
     * The state currently on screen. It is null until the first emission, and that null is what
     * makes the first state appear at full alpha without a fade.
     */
    private var displayedState : ViewState? = null


    /**
     * Reads and writes go through viewModelRelay, so assigning a new model makes the switchMap
     * subscriptions drop the old model's streams.
     */
    var viewModel: StateViewModel?
        get() {
            return viewModelRelay.value?.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * A value of -1 means no layout attribute was given; only the disabled branch of viewFor and
     * preloadNormalIfNeeded check for it.
     */
    private var normalLayout = -1
    /**
     * Keeping the view in a relay makes normalLayoutObservable emit whenever the view is inflated
     * or the cache is set.
     */
    private var normalLayoutRelay = BehaviorRelay.createDefault<Optional<View>>(Optional.empty())
    val normalLayoutObservable = normalLayoutRelay.filterNull()
    private var normalLayoutView: View?
        get() {
            return normalLayoutRelay.value?.unwrap()
        }
        set(value) {
            normalLayoutRelay.accept(value.toOptional())
        }

    var loadingLayout = -1
    private var loadingLayoutRelay = BehaviorRelay.createDefault<Optional<View>>(Optional.empty())
    val loadingLayoutObservable = loadingLayoutRelay.filterNull()
    private var loadingLayoutView: View?
        get() {
            return loadingLayoutRelay.value?.unwrap()
        }
        set(value) {
            loadingLayoutRelay.accept(value.toOptional())
        }

    private var emptyLayout = -1
    private var emptyLayoutRelay = BehaviorRelay.createDefault<Optional<View>>(Optional.empty())
    val emptyLayoutObservable = emptyLayoutRelay.filterNull()
    private var emptyLayoutView: View?
        get() {
            return emptyLayoutRelay.value?.unwrap()
        }
        set(value) {
            emptyLayoutRelay.accept(value.toOptional())
        }

    private var errorLayout = -1
    private var errorLayoutRelay = BehaviorRelay.createDefault<Optional<View>>(Optional.empty())
    val errorLayoutObservable = errorLayoutRelay.filterNull()
    private var errorLayoutView: View?
        get() {
            return errorLayoutRelay.value?.unwrap()
        }
        set(value) {
            errorLayoutRelay.accept(value.toOptional())
        }

    private var disabledLayout = -1
    private var disabledLayoutRelay = BehaviorRelay.createDefault<Optional<View>>(Optional.empty())
    val disabledLayoutObservable = disabledLayoutRelay.filterNull()
    private var disabledLayoutView: View?
        get() {
            return disabledLayoutRelay.value?.unwrap()
        }
        set(value) {
            disabledLayoutRelay.accept(value.toOptional())
        }

    init {
        // Each id is read only when its attribute is present; otherwise the field keeps -1.
        context.withStyledAttributes(attrs, R.styleable.StateView) {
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
        }

        // Runs after the attributes are read, so normalLayout holds the resource id here; without
        // a state_normalLayout attribute the id is still -1 and nothing is preloaded.
        preloadNormalIfNeeded()
    }

    /**
     * Makes sure the normal state view is inflated and added up front.
     * The view is kept hidden and fully transparent so that there is already something to animate to when transitioning between states.
     */
    fun preloadNormalIfNeeded() {
        // This skips the work when the view is already cached or no normal layout is declared. The
        // view is added as GONE at alpha 0, so the first transition fades it in.
        if (normalLayoutView == null && normalLayout != -1) {
            val view = viewFor(ViewState.Normal)
            addView(view)
            view.visibility = GONE
            view.alpha = 0.0f
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap pairs each error view model with whatever error view the relay holds. An error
        // view inflated later, or re-inflated after removal, therefore still receives the current
        // model.
        viewModelObservable
            .map { it.errorViewModel.toOptional() }
            .filterNull()
            .switchMap { model ->
                errorLayoutRelay.filterNull().map { model to it }
            }
            .bindToLifecycle(this)
            .subscribe { (model, view) ->
                if (view is StateContentViewModel.Receiver) {
                    view.setViewModel(model)
                }
            }

        viewModelObservable
            .map { it.emptyViewModel.toOptional() }
            .filterNull()
            .switchMap { model ->
                emptyLayoutRelay.filterNull().map { model to it }
            }
            .bindToLifecycle(this)
            .subscribe { (model, view) ->
                if (view is StateContentViewModel.Receiver) {
                    view.setViewModel(model)
                }
            }

        // The filter drops a state equal to the one already shown. For example, assigning a new
        // model whose stream starts at Loading while Loading is displayed causes no transition.
        viewModelObservable
            .switchMap { it.viewStateObservable }
            .distinctUntilChanged()
            .filter { it != displayedState }
            .bindToLifecycle(this)
            .subscribe { newState ->
                val newView = viewFor(newState)

                // This is captured before displayedState is overwritten; it decides whether the
                // new view fades in or appears at once.
                val hadPreviousState = displayedState != null

                displayedState?.let { oldState ->
                    val oldView = viewFor(oldState)
                    // Fades the outgoing view to alpha 0 over 200 ms, then disposes of it in
                    // onAnimationEnd.
                    oldView.animate().alpha(0.0f).setInterpolator(LinearInterpolator()).setDuration(200)
                        .setListener(object : SimpleAnimatorListener() {
                            override fun onAnimationCancel(animation: Animator) {
                                // Clearing the listeners on cancel stops onAnimationEnd from
                                // removing or hiding a view whose fade-out was cancelled. This
                                // happens when newView.animate().cancel() runs because the state
                                // switched back to that view mid-fade.
                                animation.removeAllListeners()
                            }


                            override fun onAnimationEnd(animation: Animator) {
                                // Loading, error, empty and disabled views are removed and their
                                // cache is cleared, so they are re-inflated on next use and their
                                // relays emit an empty Optional. The normal view is only hidden,
                                // so it stays inflated.
                                when (oldState) {
                                    ViewState.Loading -> {
                                        removeView(oldView)
                                        loadingLayoutView = null
                                    }
                                    ViewState.Error -> {
                                        removeView(oldView)
                                        errorLayoutView = null
                                    }
                                    ViewState.Empty -> {
                                        removeView(oldView)
                                        emptyLayoutView = null
                                    }
                                    ViewState.Disabled -> {
                                        removeView(oldView)
                                        disabledLayoutView = null
                                    }
                                    else -> {
                                        oldView.visibility = GONE
                                    }
                                }

                            }

                        }).start()
                }

                // Cancels a fade-out still running on this view, such as the one started when it
                // was the old view moments earlier.
                newView.animate().cancel()
                newView.visibility = VISIBLE
                if (newView.parent == null) {
                    // Only a view that replaces an earlier state starts transparent; the first
                    // view shown is never faded.
                    if (hadPreviousState) {
                        newView.alpha = 0.0f
                    }
                    addView(newView)
                }

                // This is updated immediately rather than when the animations end, so the next
                // emission is compared against the state being shown now.
                displayedState = newState

                if (hadPreviousState) {
                    // setListener(null) clears any fade-out listener left on this view's animator,
                    // so the fade-in cannot trigger removal.
                    newView.animate().alpha(1.0f).setInterpolator(LinearInterpolator()).setDuration(200).setListener(null).start()
                } else {
                    newView.alpha = 1.0f
                }
            }
    }

    /**
     * Returns the cached view for the state, or inflates it with attachToRoot false and caches it.
     * Inflating does not add the view to this layout, so callers add it themselves.
     */
    private fun viewFor(viewState: ViewState): View {
        val inflater = LayoutInflater.from(context)

        return when(viewState) {
            ViewState.Disabled -> {
                // Without a disabled layout, Disabled resolves to the normal view. For example,
                // with disabledLayout equal to -1, viewFor(Disabled) returns viewFor(Normal).
                disabledLayoutView ?: if (disabledLayout == -1) viewFor(ViewState.Normal) else inflater.inflate(disabledLayout, this, false).apply {
                    disabledLayoutView = this
                }
            }
            ViewState.Normal -> normalLayoutView ?: inflater.inflate(normalLayout, this, false).apply {
                normalLayoutView = this
            }
            ViewState.Loading -> loadingLayoutView ?: inflater.inflate(loadingLayout, this, false).apply {
                loadingLayoutView = this
            }
            ViewState.Error -> errorLayoutView ?: inflater.inflate(errorLayout, this, false).apply {
                errorLayoutView = this
            }
            ViewState.Empty -> emptyLayoutView ?: inflater.inflate(emptyLayout, this, false).apply {
                emptyLayoutView = this
            }
        }
    }
}
