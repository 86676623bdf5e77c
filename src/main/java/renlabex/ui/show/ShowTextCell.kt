/*
 * Text cell view that styles its inner text view once on inflation, then mirrors whichever
 * ShowTextViewModel is assigned. The setter pushes the model into a relay, and on attach the
 * subscriptions switch to the current model's text and enabled streams, dropping the previous
 * model's. onFinishInflate must run first, because it sets binding.
 */
package renlabex.ui.show

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.data.html.StoryStyleProvider
import renlabex.databinding.ShowTextCellBinding
import renlabex.ui.editor.common.reflectedShadowRadius
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

@AndroidEntryPoint
internal class ShowTextCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ShowTextCell(context, attrs, defStyleAttr) {
    lateinit var binding: ShowTextCellBinding

    @Inject
    lateinit var storyStyleProvider: StoryStyleProvider

    /**
     * Seeded empty so the relay always holds a value, while the filtered stream waits for a real
     * model.
     */
    private val viewModelRelay: BehaviorRelay<Optional<ShowTextViewModel>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * distinctUntilChanged stops a rebind with an equal model from restarting the text and enabled
     * subscriptions.
     */
    private val viewModelObservable: Observable<ShowTextViewModel> = viewModelRelay.filterNull().distinctUntilChanged()
    var viewModel: ShowTextViewModel
        get() = viewModelRelay.value!!.unwrap()!!
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ShowTextCellBinding.bind(this)
        // Default styles: typeface, text color and (text size in px, line height)
        val (typeface, textColor, sizes) = storyStyleProvider.createDefaultStyles(context, false)
        val (textSize, lineHeight) = sizes
        binding.text.typeface = typeface
        binding.text.setTextColor(textColor)
        // 8 dp converted to pixels, for example 16 px at density 2.
        binding.text.reflectedShadowRadius = 8.times(binding.text.resources.displayMetrics.density)

        // The provider's size is already in pixels, so the unit is PX to avoid scaling it a second
        // time.
        binding.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // TextView.setLineHeight exists only from API 28, so older devices keep the default line
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.text.lineHeight = lineHeight
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Both subscriptions are bound to the view's lifecycle, so each attach creates fresh ones,
        // and repeated text is skipped before it reaches the text view.
        viewModelObservable
            .switchMap { it.textObservable }
            .distinctUntilChanged()
            .map<Optional<out CharSequence>> { it.toOptional() }
            .bindToLifecycle(this)
            .bindText(binding.text)

        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.text.isEnabled = it }
    }
}
