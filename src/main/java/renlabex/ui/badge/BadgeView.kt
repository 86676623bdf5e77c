/*
 * Shows a count badge whose text and visibility follow the count stream of the last view model
 * assigned. Assignments go into a relay, and while the view is attached it follows that model's
 * counts. It also gives the skeleton veil a corner radius taken from its own size.
 */
package renlabex.ui.badge

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.math.min
import renlabex.R
import renlabex.ui.skeleton.VeilConfigurationProvider
import renlabex.ui.skeleton.VeilLayout
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes), VeilConfigurationProvider {

    /**
     * A BehaviorRelay replays its latest value to each new subscriber, so a view model set before
     * attach is picked up on attach.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<BadgeViewModel>>(Optional.empty())
    private val viewModelObservable: Observable<BadgeViewModel> = viewModelRelay.filterNull()

    var viewModel: BadgeViewModel
        get() = viewModelRelay.value!!.unwrap()!!
        set(viewModel) = viewModelRelay.accept(viewModel.toOptional())

    init {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.badge_drawable)!!
        background = DrawableCompat.wrap(drawable)
        if (isInEditMode) {
            viewModel = SimpleBadgeViewModel(count = 3)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's stream once a new model is assigned, and
        // distinctUntilChanged skips repeated counts.
        val countObservable = viewModelObservable
            .switchMap { it.countObservable }
            .distinctUntilChanged()

        countObservable.bindToLifecycle(this).subscribe { count: Int ->
            text = count.toString()
            // A count of zero or less hides the badge, so 0 becomes GONE while 3 shows "3".
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    override val veilConfiguration: VeilLayout.Configuration get() {
        // This is half the smaller measured side, so 40 by 24 gives 12 and the short side is fully
        // rounded. Before measurement it is 0.
        val radius = min(measuredWidth, measuredHeight) / 2f
        return VeilLayout.Configuration(
            cornerRadius = radius,
        )
    }
}
