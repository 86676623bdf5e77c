/*
 * Displays a selectable child row as a StandardCell and keeps its opacity and avatar information
 * badge in step with a view model. Setting cellViewModel hands the model to the base cell and
 * pushes it into a replaying relay. When the view is attached, two subscriptions follow the latest
 * model's enabled flag and its icon and colour streams. They end on detach and are rebuilt on the
 * next attach.
 */
package renlabex.ui.userSelector.childSelector

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.ChildSelectorStandardCellBinding
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.StandardCell
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ChildSelectorStandardCell @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        StandardCell(context, attrs, defStyleAttr) {

    private lateinit var localBinding: ChildSelectorStandardCellBinding
    /**
     * Starts empty, so the getter returns null until a model is set. Because it replays its latest
     * value, a model set before attach still reaches the subscriptions.
     */
    private val cellViewModelRelay = BehaviorRelay.createDefault<Optional<ChildSelectorStandardCellViewModel>>(Optional.empty())
    private val cellViewModelObservable = cellViewModelRelay.filterNull()
    var cellViewModel: ChildSelectorStandardCellViewModel?
        get() = cellViewModelRelay.value!!.unwrap()
        set(value) {
            viewModel = value
            cellViewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        localBinding = ChildSelectorStandardCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the old model's stream whenever a new model is set. A disabled model
        // dims the cell to 0.4 alpha.
        cellViewModelObservable
                .switchMap { it.enabledObservable }
                .bindToLifecycle(this)
                .subscribe { enabled ->
                    alpha = if (enabled) 1f else 0.4f
                }
        cellViewModelObservable
                .switchMap { cellViewModel ->
                    Observable.combineLatest(cellViewModel.informationIconObservable,
                                  cellViewModel.informationColorObservable) { icon: Optional<ImageSource>, color: Optional<ColorSource> ->
                        icon to color
                    }
                }
                .bindToLifecycle(this)
                .subscribe { (iconOptional, colorOptional) ->
                    val icon = iconOptional.unwrap()
                    val color = colorOptional.unwrap()
                    localBinding.avatarInformationView.setIconAndColor(icon, color)
                    // Clipping for the avatar info shape is on only while an information icon is
                    // shown.
                    binding.icon.clipOutCommonAvatarInfoShape = icon != null
                }
    }
}
