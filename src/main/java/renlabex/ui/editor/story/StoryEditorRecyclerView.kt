package renlabex.ui.editor.story

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import java.lang.reflect.Field
import kotlin.math.hypot
import kotlin.math.max
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import kotlin.jvm.internal.Ref
import renlabex.R
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.ui.base.CommonRecyclerView
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.unwrap

/**
 * Reflection into a private ItemTouchHelper field; null when the field is absent or inaccessible.
 */
private val mInitialTouchX: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchX").apply { isAccessible = true }
} catch (e: Throwable) {
  null
}

private val mInitialTouchY: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchY").apply { isAccessible = true }
} catch (e: Throwable) {
  null
}

val ItemTouchHelper.initialTouchX: Float
  get() = mInitialTouchX?.get(this)!! as Float
val ItemTouchHelper.initialTouchY: Float
  get() = mInitialTouchY?.get(this)!! as Float

fun View.distanceTo(x: Float, y: Float): Float {
  // Distance from the point to the nearest edge of the view's bounds, zero when inside
  val dx = max(max(left - x, x - right), 0f)
  val dy = max(max(top - y, y - bottom), 0f)

  // When one axis offset is zero the point is beside an edge, so the other offset is the distance;
  // e.g. dx 3, dy 4 gives 5.
  return if (dx * dy == 0f) max(dx, dy) else hypot(dx, dy)
}

internal class StoryEditorRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {

  private val adapter = StoryEditorAdapter()

  private val viewModelRelay = BehaviorRelay
    .createDefault<Optional<StoryEditorViewModel>>(Optional.empty())

  private val viewModelObservable = viewModelRelay.filterNull()

  /**
   * Reads the current relay value, which starts empty, so this is null until a view model is set.
   */
  var viewModel: StoryEditorViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  internal val suggestDropCursorRelay = PublishRelay.create<Optional<DropCursor>>()
  internal val commitSuggestedDropRelay = PublishRelay.create<Int>()
  internal val viewIsDraggingItemRelay =
    BehaviorRelay.createDefault<Optional<StoryEditorCell>>(Optional.empty())

  private val addBlockItemDecoration: AddBlockItemDecoration
  internal val backgroundColorItemDecoration: StoryEditorBackgroundColorItemDecoration

  override fun getAdapter(): StoryEditorAdapter = adapter

  init {
    val gridLayoutManager = GridLayoutManager(context, 2)
    layoutManager = gridLayoutManager

    gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val viewModel = adapter.getItem(position)

        // Half size media spans one of the two columns, everything else the full row, so two half
        // size items can share a row.
        return if (viewModel is Media && viewModel.viewModel.halfSize) 1 else 2
      }
    }

    clipChildren = false

    super.setAdapter(adapter)

    addBlockItemDecoration = AddBlockItemDecoration(
      context,
      viewModelObservable.map { it.addBlockViewModel },
      this,
      adapter
    )

    backgroundColorItemDecoration = StoryEditorBackgroundColorItemDecoration(
      context,
      adapter,
      this,
      viewModelObservable
    )

    addItemDecoration(backgroundColorItemDecoration)

    // Tracks holders being removed so the add block decoration can account for them while they
    // animate out
    itemAnimator = object : DefaultItemAnimator() {

      override fun animateRemove(item: ViewHolder): Boolean {
        // Only holders already without a position are tracked, so the add block decoration can
        // still account for them while they animate out.
        if (item.adapterPosition == RecyclerView.NO_POSITION) {
          addBlockItemDecoration.addPendingRemoval(item)
        }

        return super.animateRemove(item)
      }

      override fun onRemoveFinished(item: ViewHolder) {
        addBlockItemDecoration.removePendingRemoval(item)

        super.onRemoveFinished(item)
      }

      // Detach views that are still attached after their animation although their holder no
      // longer has a position and can't be recycled
      override fun onAnimationFinished(viewHolder: ViewHolder) {
        super.onAnimationFinished(viewHolder)

        // Posted so the check runs after the animator and layout manager have finished with the
        // holder; an attached, unrecyclable holder with no position would otherwise stay on
        // screen.
        post {
          if (
            viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION &&
            viewHolder.itemView.parent != null &&
            !viewHolder.isRecyclable
          ) {
            gridLayoutManager.removeView(viewHolder.itemView)
          }
        }
      }
    }

    val maxSingleColumnWidth = context
      .resources
      .getDimensionPixelSize(R.dimen.max_single_column_width)
    val interItemPadding = context
      .resources
      .getDimensionPixelSize(R.dimen.editor_inter_item_padding)
    val editorHorizontalPadding = context
      .resources
      .getDimensionPixelSize(R.dimen.editor_horizontal_padding)

    // Manages the horizontal and vertical padding of each item, including the inner padding of
    // half width items sharing a row
    addItemDecoration(object : RecyclerView.ItemDecoration() {

      private var pendingInvalidation = false

      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
      ) {
        // The width isn't known yet, so the offsets can't be computed. Invalidate the decorations
        // later, posting at most once at a time
        if (parent.width == 0) {
          if (!pendingInvalidation) {
            fun doInvalidation() {
              parent.post {
                // Invalidating item decorations while layout is being computed is not allowed, so
                // the flag stays set and the check is posted again.
                if (parent.isComputingLayout) {
                  // Can't invalidate during layout, so retry on a later frame
                  doInvalidation()
                } else {
                  pendingInvalidation = false

                  parent.invalidateItemDecorations()
                }
              }
            }

            // Set before posting so further getItemOffsets calls during this pass don't queue more
            // invalidations.
            pendingInvalidation = true

            doInvalidation()
          }
        } else {
          val adapterPosition = parent.getChildAdapterPosition(view)

          // Without a position, reuse the offsets last saved on the view, if any
          if (adapterPosition == RecyclerView.NO_POSITION) {
            (view.tag as? Rect)?.let { outRect.set(it) }

            return
          }

          val adapterItem = adapter.getItem(adapterPosition)

          // Content is centred within the max single column width; hairlines get no minimum
          // horizontal padding
          val horizontalPadding = (
            ((parent.width - maxSingleColumnWidth) / 2f).toInt()
            ).coerceAtLeast(
              if (adapterItem is Hairline) {
                0
              } else {
                editorHorizontalPadding
              }
            )

          val isHalfWidthCell = adapterItem is Media &&
            adapterItem.viewModel.halfSize

          if (isHalfWidthCell) {
            val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

            // Span index 0 is the left column, so its outer edge is the left side.
            val horizontalPosition = layoutParams.spanIndex

            // The inner side of a half width cell gets half the inter item padding
            outRect.apply {
              left = if (horizontalPosition == 0) horizontalPadding else interItemPadding / 2
              right = if (horizontalPosition == 0) interItemPadding / 2 else horizontalPadding
            }
          } else if (adapterItem is ChildDateSelect) {
            outRect.apply {
              left = 0
              right = 0
            }
          } else {
            outRect.apply {
              left = horizontalPadding
              right = horizontalPadding
            }
          }

          val isTitle = adapterItem is Title
          val isTextBlock = adapterItem is Text
          val isMediaBlock = adapterItem is Media

          // If it's a title, then we add extra padding at the top
          if (isTitle) {
            outRect.top = interItemPadding
          }

          // Titles, text and media blocks get inter item padding below
          if (isTitle || isTextBlock || isMediaBlock) {
            outRect.bottom = interItemPadding
          }

          // Saved for when the view has no adapter position
          view.tag = Rect(outRect)
        }
      }
    })

    // The callback needs the helper, which in turn needs the callback
    val itemTouchHelper = Ref.ObjectRef<ItemTouchHelper>()

    // The helper reference is still empty while the callback is built; it is filled in below
    // before the helper is attached, so the callback must not read it during construction.
    val itemTouchCallback = StoryEditorItemTouchCallback(
      context,
      this,
      itemTouchHelper,
      gridLayoutManager
    )

    itemTouchHelper.element = object : ItemTouchHelper(itemTouchCallback) {

      override fun onChildViewDetachedFromWindow(view: View) {
        val viewHolder = getChildViewHolder(view)

        // Ignore if child holder is not recyclable
        if (viewHolder != null && viewHolder.isRecyclable) {
          super.onChildViewDetachedFromWindow(view)
        }
      }
    }

    itemTouchHelper.element.attachToRecyclerView(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Bind outbound events between the view and view model through the RecyclerView lifecycle
    viewModelObservable
      .switchMap { viewModel ->
        suggestDropCursorRelay.map { cursor ->
          viewModel to cursor
        }
      }
      .bindToLifecycle(this)
      .subscribe { (viewModel, cursor) ->
        val dropCursor = cursor.unwrap()

        if (dropCursor == null) {
          viewModel.suggestDropPosition(null)

          return@subscribe
        }

        val adjustedAdapterIndex = dropCursor.adjustedAdapterIndex

        // An index at or past the end, such as a cursor below the last item, clears the suggestion
        // rather than reading out of range.
        if (adjustedAdapterIndex >= adapter.itemCount) {
          viewModel.suggestDropPosition(null)
        } else {
          // Items without an editor element descriptor can't be dropped on
          val adjustedCursorIndexDescriptor = adapter
            .getItem(adjustedAdapterIndex)
            .editorElementDescriptor ?: run {
            viewModel.suggestDropPosition(null)

            return@subscribe
          }

          val insertPosition = when (dropCursor) {
            is DropCursor.Top -> {
              StoriesEditorInsertPosition.Before(adjustedCursorIndexDescriptor)
            }

            is DropCursor.Bottom -> {
              StoriesEditorInsertPosition.After(adjustedCursorIndexDescriptor)
            }

            is DropCursor.Left -> {
              StoriesEditorInsertPosition.Left(adjustedCursorIndexDescriptor)
            }

            is DropCursor.Right -> {
              StoriesEditorInsertPosition.Right(adjustedCursorIndexDescriptor)
            }
          }

          viewModel.suggestDropPosition(insertPosition)
        }
      }

    commitSuggestedDropRelay
      .switchMap { draggedItemPosition ->
        viewModelObservable.take(1).map { viewModel ->
          viewModel to draggedItemPosition
        }
      }
      .bindToLifecycle(this)
      .subscribe { (viewModel, draggedItemPosition) ->
        val draggedItemDescriptor = adapter
          .getItem(draggedItemPosition)
          .editorElementDescriptor ?: return@subscribe

        viewModel.commitSuggestedDrop(listOf(draggedItemDescriptor))
      }

    viewIsDraggingItemRelay
      .distinctUntilChanged()
      .switchMap { draggedItemEditorElementCell ->
        viewModelObservable
          .take(1)
          .map { viewModel -> viewModel to draggedItemEditorElementCell }
      }
      .doOnDispose { viewModel?.viewIsDragging(null) }
      .bindToLifecycle(this)
      .subscribe { (viewModel, draggedItemEditorElementCell) ->
        viewModel.viewIsDragging(draggedItemEditorElementCell.unwrap())

        // The add block icons stay hidden for as long as an item is being dragged.
        addBlockItemDecoration.hideIcons = draggedItemEditorElementCell.isPresent
      }

    val onConsumedDestinationDiffId = viewModelObservable
      .switchMap { it.scrollToDestinationDiffIdObservable }

    onConsumedDestinationDiffId
      .bindToLifecycle(this)
      .subscribe { destinationId ->
        val index = (0 until adapter.itemCount).find { index ->
          adapter.getItem(index).diffId == destinationId
        }

        index?.let(::smoothScrollToPosition)
      }

    // The add block decoration is attached and added each time the view is attached, and detached
    // and removed on detach, so these calls must stay paired.
    addBlockItemDecoration.attach()
    addItemDecoration(addBlockItemDecoration)

    addBlockItemDecoration
      .addBlockAfterElementObservable
      .switchMap { descriptor -> viewModelObservable.take(1).map { it to descriptor } }
      .bindToLifecycle(this)
      .subscribe { (viewModel, descriptor) ->
        viewModel.addBlockAfter(descriptor)
      }

    backgroundColorItemDecoration.attach()
  }

  override fun onDetachedFromWindow() {
    // Decorations are detached before super so their subscriptions end while the view is still
    // attached.
    backgroundColorItemDecoration.detach()

    addBlockItemDecoration.detach()
    removeItemDecoration(addBlockItemDecoration)

    super.onDetachedFromWindow()
  }
}
