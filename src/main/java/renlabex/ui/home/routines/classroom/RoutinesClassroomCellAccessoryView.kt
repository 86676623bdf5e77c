/*
 * Shows the icon and number at the end of a classroom row. A behavior relay holds the current
 * model wrapped in an Optional, and it starts empty. Once attached, the view follows the model's
 * icon and count streams. Setting a new model switches both streams over to it, and the old
 * model's streams are dropped. Subscriptions last only for the view's lifecycle, and binding has
 * to be set by inflation before the view is attached.
 */
package renlabex.ui.home.routines.classroom

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.RoutinesClassroomCellAccessoryViewBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class RoutinesClassroomCellAccessoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_RoutinesClassroomCellAccessoryView(context, attrs, defStyleAttr) {
    @Inject lateinit var viewDefaults: ViewDefaults

    private val viewModelRelay = BehaviorRelay.createDefault<Optional<RoutinesClassroomCellAccessoryViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: RoutinesClassroomCellAccessoryViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) { viewModelRelay.accept(value.toOptional()) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = RoutinesClassroomCellAccessoryViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's stream when a new model arrives;
        // distinctUntilChanged skips rebinding an icon equal to the last one.
        viewModelObservable
            .switchMap { it.iconObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults, tintColor = R.color.grey_02)

        viewModelObservable
            .switchMap { it.countObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // A count of 3 is shown as "3"; the color is set again on each new count.
                binding.title.text = it.toString()
                binding.title.setTextColor(context.getColor(R.color.brand_black))
            }
    }

    /**
     * Set in onFinishInflate; it must be set before onAttachedToWindow reads it, or the lateinit
     * access fails.
     */
    lateinit var binding: RoutinesClassroomCellAccessoryViewBinding
}
