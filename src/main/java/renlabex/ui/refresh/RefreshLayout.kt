/*
 * Forwards pull gestures to an attachable view model and hides the spinner once that model stops
 * refreshing; subscriptions start on window attach and end with the view's lifecycle.
 */
package renlabex.ui.refresh

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.view.isNightMode

/**
 * Refreshes are accomplished by calling [RefreshViewModel.refresh] on the attached [viewModel].
 * The refreshing indicator is cleared when the view model's refreshing state turns false.
 */
@AndroidEntryPoint
class RefreshLayout
@JvmOverloads
internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Hilt_RefreshLayout(context, attrs) {
    @Inject
    lateinit var viewDefaults: ViewDefaults
    // Null is stored as an empty optional because the relay cannot hold null.
    var viewModel: RefreshViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = value.toOptional().let { viewModelRelay.accept(it) }
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<RefreshViewModel>())
    internal val viewModelObservable: Observable<RefreshViewModel> = viewModelRelay.filterNull()

    init {
        setColorSchemeColors(ContextCompat.getColor(context, viewDefaults.accentColorResId))
        if (context.isNightMode()) {
            // In night mode the progress circle gets a darker neutral background from the Material
            // palette.
            setProgressBackgroundColorSchemeResource(R.color.m3_ref_palette_neutral_variant40)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only false is applied: the gesture shows the spinner and this stream only hides it,
        // while switchMap follows the current model.
        viewModelObservable
            .switchMap { it.refreshingObservable }
            .filter { !it }
            .bindToLifecycle(this)
            .subscribe { isRefreshing = it }
        // viewModel is read at refresh time, so a model set after attach still receives the
        // request.
        refreshes()
            .bindToLifecycle(this)
            .subscribe { viewModel?.refresh() }
    }
}
