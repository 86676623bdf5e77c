/*
 * Shows a floating action button that displays a routine image from its view model and sends taps
 * back to the model. The model lives in a BehaviorRelay of Optional, and only the models that are
 * set reach the attach-time subscriptions. On attach, the view switches to the current model's
 * image stream and loads each URL with Glide. An empty image value clears the button. The
 * subscriptions end with the view's lifecycle.
 */
package com.renlabex.education.android.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.CreateDialogRoutineBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

internal class CreateDialogRoutineView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloatingActionButton(context, attributeSet, defStyleAttr) {

    private lateinit var binding: CreateDialogRoutineBinding

    /**
     * The relay is created with an empty default, which keeps the getter's non-null assertion
     * valid before any model is assigned.
     */
    private val viewModelRelay: BehaviorRelay<Optional<CreateDialogRoutineViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable: Observable<CreateDialogRoutineViewModel> =
        viewModelRelay.filterNull()

    /**
     * Assigning a model pushes it into the relay, and any attached image subscription moves to the
     * new model's stream.
     */
    var viewModel: CreateDialogRoutineViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) {
            viewModelRelay.accept(viewModel.toOptional())
        }

    init {
        // The tint is set once at construction and applies to whatever drawable Glide later loads
        // into the button.
        ImageViewCompat.setImageTintList(
            this,
            ContextCompat.getColorStateList(context, R.color.routine_popup_icon_tint)
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding is created after inflation, once the child views exist.
        binding = CreateDialogRoutineBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous model's image stream when a new model arrives. Because of
        // this, a late image from an old model cannot overwrite the current one.
        viewModelObservable.switchMap { it.imageObservable }
            .bindToLifecycle(this)
            .subscribe { optionalImageUrl ->
                val imageUrl = optionalImageUrl.unwrap()
                // Glide.with(this) ties the request to this view. Loading into the same target
                // replaces the earlier request, and clear removes the image when the model reports
                // no URL.
                Glide.with(this).run {
                    if (imageUrl != null) {
                        load(imageUrl.url)
                            .into(this@CreateDialogRoutineView)
                    } else {
                        clear(this@CreateDialogRoutineView)
                    }
                }
            }

        clicks()
            .bindToLifecycle(this)
            .subscribe {
                // The current model is read when the tap happens, and the tap does nothing if no
                // model is set.
                viewModel?.tapped()
            }
    }
}
