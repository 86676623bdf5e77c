/*
 * Renders a button whose title, enabled state and colour follow a view model held in a relay, and
 * reports title clicks back to that model. The binding is created in onFinishInflate. The attach
 * callback then subscribes to each model stream through switchMap, so replacing viewModel moves
 * every stream to the new model. Because the relay replays its latest value, subscriptions made on
 * a later attach start from the current model.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import renlabex.databinding.StandardButtonBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * The Standard Button.
 *
 * Be sure to set the viewModel.
 */
@AndroidEntryPoint
class StandardButton @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet?,
                                               defStyleAttr: Int = 0) :
        Hilt_StandardButton(context, attrs, defStyleAttr) {

    private lateinit var binding: StandardButtonBinding

    /**
     * Starts as an empty Optional, so the getter returns null until a model is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardButtonViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: StandardButtonViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * binding is assigned only here, so onAttachedToWindow relies on inflation finishing before
     * the view is attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StandardButtonBinding.bind(this)
    }

    /**
     * These subscriptions are created on each attach and disposed at detach by bindToLifecycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable.switchMap { it.titleObservable }
                .bindToLifecycle(this)
                .subscribe {
                    binding.title.setText(it.unwrap())
                }

        viewModelObservable.switchMap { it.enabledObservable }
                .bindToLifecycle(this)
                .subscribe {
                    binding.title.isEnabled = it
                }

        viewModelObservable.switchMap { it.buttonTypeObservable }
                .bindToLifecycle(this)
                .subscribe {
                    // Normal uses the injected accent colour and Error uses the injected error
                    // colour.
                    when (it) {
                        ButtonType.Normal -> {
                            binding.title.setTextColor(ContextCompat.getColor(context, viewDefaults.accentColorResId))
                        }
                        ButtonType.Error -> {
                            binding.title.setTextColor(ContextCompat.getColor(context, viewDefaults.errorColorResId))
                        }
                    }
                }

        binding.title.clicks()
                .bindToLifecycle(this)
                .subscribe {
                    // The model is read when the tap happens, so a tap with no model set does
                    // nothing.
                    viewModel?.tapped()
                }
    }
}
