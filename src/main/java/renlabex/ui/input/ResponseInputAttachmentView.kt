/*
 * Shows one attachment thumbnail whose rounded image, busy indicator, preview-type icon and
 * enabled state follow whichever view model is set last. Setting viewModel pushes it into a
 * BehaviorRelay, and each subscription made on attach switches to the newest view model's streams.
 * The binding is created in onFinishInflate, so inflation must finish before attach or measure.
 * Image loads go through setImageUriAndRatio, which stores the aspect ratio that onMeasure later
 * reads to size the image width.
 */
package renlabex.ui.input

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatFrameLayout
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.databinding.ResponseInputAttachmentBinding
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ResponseInputAttachmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional, so the getter's non-null assertion holds before any view
     * model is set.
     */
    private val viewModelRelay =
        BehaviorRelay.createDefault<Optional<ResponseInputAttachmentViewModel>>(
            Optional.empty()
        )

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ResponseInputAttachmentViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    /**
     * Assigned only in onFinishInflate; onMeasure and every subscription read it, so this view
     * must come from inflation.
     */
    private lateinit var binding: ResponseInputAttachmentBinding

    /**
     * Image width divided by height; 1 means a square until a view model supplies its ratio.
     */
    private var imageAspectRatio = 1f

    private val cornerRadius =
        context.resources.getDimension(R.dimen.response_input_media_corner_radius)

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ResponseInputAttachmentBinding.bind(this)

        // The outline rounds all four corners, and clipToOutline below makes the drawn image
        // follow it.
        binding.image.outlineProvider = object : ViewOutlineProvider() {

            override fun getOutline(
                view: View, outline: Outline
            ) {

                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }

        binding.image.clipToOutline = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new view model first resets the image to empty and square, so a reused view never
        // keeps the previous attachment's picture. combineLatest emits only after both streams
        // have a value, and distinctUntilChanged skips reloading an identical URL and ratio pair.
        viewModelObservable.doOnNext { setImageUriAndRatio(null, 1f) }.switchMap { viewModel ->

            Observable.combineLatest(
                viewModel.imageUrlObservable,
                viewModel.aspectRatioObservable,
            ) { imageUrl, aspectRatio ->
                imageUrl to aspectRatio
            }.distinctUntilChanged()
        }.bindToLifecycle(this).subscribe { (imageUrl, aspectRatio) ->

            setImageUriAndRatio(imageUrl.unwrap(), aspectRatio)
        }

        // switchMap drops the old view model's streams, so only the current one can change the
        // enabled state.
        viewModelObservable.switchMap { viewModel ->

            viewModel.enabledObservable
        }.bindToLifecycle(this).subscribe { enabled ->

            binding.image.isEnabled = enabled
        }

        viewModelObservable.switchMap { viewModel ->

            viewModel.workingObservable
        }.bindToLifecycle(this).subscribe { working ->

            binding.working.visibility = if (working) View.VISIBLE else View.GONE
        }

        viewModelObservable.switchMap { viewModel ->

            viewModel.previewTypeDrawableResObservable
        }.distinctUntilChanged().bindToLifecycle(this).subscribe { drawableOptional ->

            drawableOptional.unwrap().let {

                // An empty Optional clears the type icon rather than leaving the previous one in
                // place.
                if (it != null) {

                    binding.previewType.setImageResource(it.drawableResId)
                }
                else {

                    binding.previewType.setImageDrawable(null)
                }
            }
        }

        // BehaviorRelay replays its latest value, so take(1) gives the view model that is current
        // at click time.
        binding.image.clicks().switchMap {

            viewModelObservable.take(1)
        }.bindToLifecycle(this).subscribe { viewModel ->

            viewModel.preview()
        }

        binding.remove.clicks().switchMap {

            viewModelObservable.take(1)
        }.bindToLifecycle(this).subscribe { viewModel ->

            viewModel.remove()
        }
    }

    /**
     * The width is set before super.onMeasure so that the child is measured with it. For example,
     * height 120 px and ratio 1.5 give a width of 180 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        binding.image.layoutParams.width =
            (MeasureSpec.getSize(heightMeasureSpec) * imageAspectRatio).toInt()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun setImageUriAndRatio(imageUri: ImageUrl?, ratio: Float) {

        val imageView = binding.image

        with(Glide.with(imageView)) {

            clear(imageView)

            // Collapse the image to zero size before loading the new one
            imageView.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
            )

            imageView.layout(0, 0, 0, 0)

            imageAspectRatio = ratio

            load(imageUri?.url).placeholder(R.drawable.response_input_attachment_placeholder)
                .into(imageView).waitForLayout()

            // Runs onMeasure again so that the new ratio sets the image width.
            requestLayout()
        }
    }
}
