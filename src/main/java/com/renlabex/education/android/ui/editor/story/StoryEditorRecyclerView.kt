/*
 * Sets up the story editor list as a two-column grid: half-size media items take one column and
 * every other item spans both. It adds decorations for horizontal padding, background color and
 * add-block controls, a custom item animator, and dragging through an ItemTouchHelper. While
 * attached to a window, it turns drop-cursor suggestions, drop commits, dragging state and
 * add-block taps into calls on the current StoryEditorViewModel, and scrolls to the items that
 * model requests. The model is held in a BehaviorRelay, so streams built on attach get the latest
 * model and switch to any later one.
 */
package com.renlabex.education.android.ui.editor.story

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
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import kotlin.jvm.internal.Ref

/**
 * Looked up once by reflection. If the private field cannot be found or made accessible, this is
 * null, and initialTouchX then throws through !! when read.
 */
private val mInitialTouchX: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchX").apply { isAccessible = true }
} catch (t: Throwable) {
  null
}
/**
 * Reads the X coordinate at which the current drag on this ItemTouchHelper began.
 */
val ItemTouchHelper.initialTouchX: Float get() = mInitialTouchX?.get(this)!! as Float

private val mInitialTouchY: Field? = try {
  ItemTouchHelper::class.java.getDeclaredField("mInitialTouchY").apply { isAccessible = true }
} catch (t: Throwable) {
  null
}
val ItemTouchHelper.initialTouchY: Float get() = mInitialTouchY?.get(this)!! as Float

/**
 * Gives 0 for a point inside the view's bounds, which are in parent coordinates. Example: bounds
 * 0..100 by 0..50 and point (130, 90) give dx=30 and dy=40, so hypot returns 50. For (130, 20), dy
 * is 0, so the result is 30.
 */
fun View.distanceTo(x: Float, y: Float): Float {
  val dx = max(max(left - x, x - right), 0f)
  val dy = max(max(top - y, y - bottom), 0f)
  return if (dx * dy == 0f) max(dx, dy) else hypot(dx, dy) // within the view's span on one axis, only the other axis counts
}

internal class StoryEditorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonRecyclerView(context, attrs, defStyleAttr) {

  private val storyAdapter = StoryEditorAdapter()
  internal val adapter: StoryEditorAdapter
    get() = storyAdapter

  /**
   * createDefault seeds the relay with an empty Optional, so its value is never null, and the !!
   * in the viewModel getter only unwraps that seed.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<StoryEditorViewModel>>(Optional.empty())
  private val viewModelObservable = viewModelRelay.filterNull()

  private val addBlockItemDecoration: AddBlockItemDecoration

  /**
   * Empty values clear the suggestion. A PublishRelay replays nothing, so values sent before
   * onAttachedToWindow subscribes are lost.
   */
  internal val suggestDropCursorRelay = PublishRelay.create<Optional<DropCursor>>()
  /**
   * Carries the adapter index of the item to commit the pending drop onto.
   */
  internal val commitSuggestedDropRelay = PublishRelay.create<Int>()
  /**
   * A new subscriber on attach receives the current dragging item. Repeated values are filtered
   * out below by distinctUntilChanged.
   */
  internal val viewIsDraggingItemRelay = BehaviorRelay.createDefault<Optional<StoryEditorCell>>(Optional.empty())

  internal val backgroundColorItemDecoration: StoryEditorBackgroundColorItemDecoration

  var viewModel: StoryEditorViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  init {
    // With 2 spans, a half-size Media item returns span size 1, so two of them share a row. Any
    // other item returns 2 and fills the row.
    val gridLayoutManager = GridLayoutManager(context, 2).apply {
      spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
          val item = adapter.getItem(position)
          return if ((item is Media) && (item.viewModel.halfSize)) {
            1
          }
          else {
            2
          }
        }
      }
    }

    layoutManager = gridLayoutManager
    clipChildren = false

    super.setAdapter(storyAdapter)

    // Built here, but only attached and registered as a decoration in onAttachedToWindow, and
    // removed in onDetachedFromWindow.
    addBlockItemDecoration = AddBlockItemDecoration(context, viewModelObservable.map { it.addBlockViewModel }, this, adapter)
    backgroundColorItemDecoration = StoryEditorBackgroundColorItemDecoration(context, adapter, this, viewModelObservable)
    addItemDecoration(backgroundColorItemDecoration)

    itemAnimator = object : DefaultItemAnimator() {
      override fun animateRemove(item: RecyclerView.ViewHolder): Boolean {
        // A removed holder has no adapter position. It stays in the add-block decoration's pending
        // removals until onRemoveFinished takes it out.
        if (item.adapterPosition == RecyclerView.NO_POSITION) {
          addBlockItemDecoration.addPendingRemoval(item)
        }
        return super.animateRemove(item)
      }

      override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        addBlockItemDecoration.removePendingRemoval(item)
        super.onRemoveFinished(item)
      }

      override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
        super.onAnimationFinished(viewHolder)
        // Runs after the current animation bookkeeping. A holder that has no adapter position,
        // still has a parent and is not recyclable has its view removed through the layout
        // manager.
        post {
          if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION && viewHolder.itemView.parent != null && !viewHolder.isRecyclable) {
            gridLayoutManager.removeView(viewHolder.itemView)
          }
        }
      }
    }

    val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.editor_horizontal_padding)
    val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
    val singleColumnWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)

    addItemDecoration(object : RecyclerView.ItemDecoration() {
      var pendingInvalidation = false
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With zero width, no offsets can be computed. Only one invalidation is posted at a time.
        // If a layout is still running when it fires, postInvalidate is called and the flag stays
        // set.
        if (parent.width == 0) {
          if (!pendingInvalidation) {
            pendingInvalidation = true
            parent.post {
              if (parent.isComputingLayout) {
                postInvalidate()
              }
              else {
                pendingInvalidation = false
                parent.invalidateItemDecorations()
              }
            }
          }
          return
        }

        val adapterPosition = parent.getChildAdapterPosition(view)
        // Reuses the Rect saved on the view's tag at the end of the last pass, so a departing view
        // keeps its earlier offsets.
        if (adapterPosition == RecyclerView.NO_POSITION) {
          // this is a View that is animating out
          (view.tag as? Rect)?.let {
            outRect.set(it)
          }
          return
        }

        val item = adapter.getItem(adapterPosition)

        // Centers content within singleColumnWidth on wide parents, with a minimum of
        // horizontalPadding (0 for Hairline). Example: width 1200 and singleColumnWidth 800 give
        // 200, which wins over a smaller minimum. On a narrow parent the negative result loses to
        // the minimum.
        val parentPadding = max(((parent.width - singleColumnWidth) / 2F).toInt(), if (item is Hairline) {
          0
        }
        else {
          horizontalPadding
        })
        // Splits the gap between the two columns: the left column gets outer padding on the left
        // and half the gap on the right, and the right column gets the reverse. The two columns
        // therefore sit interItemPadding apart.
        if ((item is Media) && (item.viewModel.halfSize)) {
          val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
          outRect.left = if (spanIndex == 0) parentPadding else interItemPadding / 2
          outRect.right = if (spanIndex == 0) interItemPadding / 2 else parentPadding
        }
        else if (item is ChildDateSelect) {
          // ChildDateSelect has no horizontal inset and spans the full width.
          outRect.left = 0
          outRect.right = 0
        }
        else {
          outRect.left = parentPadding
          outRect.right = parentPadding
        }
        if (item is Title) {
          outRect.top = interItemPadding
        }
        if (item is Title || item is Text || item is Media) {
          outRect.bottom = interItemPadding
        }
        // Stores a copy of the offsets for the no-position case above. This replaces any other tag
        // on the view.
        view.tag = Rect(outRect)
      }
    })

    // The ObjectRef lets the callback hold a reference to a helper that does not exist yet. Its
    // element stays unset until the line after the helper is constructed.
    val itemTouchHelperRef = Ref.ObjectRef<ItemTouchHelper>()
    val itemTouchHelper = object : ItemTouchHelper(StoryEditorRecyclerViewCallback(context, this, itemTouchHelperRef, gridLayoutManager)) {
      override fun onChildViewDetachedFromWindow(view: View) {
        // Detach handling in the helper is skipped for holders that are not recyclable.
        val recyclerHolder = this@StoryEditorRecyclerView.getChildViewHolder(view) ?: return
        if (recyclerHolder.isRecyclable) {
          super.onChildViewDetachedFromWindow(view)
        }
      }
    }
    itemTouchHelperRef.element = itemTouchHelper
    itemTouchHelper.attachToRecyclerView(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap ties the cursor stream to the newest model. A cleared cursor, a cursor past the
    // last item, or an item without an editor descriptor each clear the suggestion.
    viewModelObservable
      .switchMap { model -> suggestDropCursorRelay.map { model to it } }
      .bindToLifecycle(this)
      .subscribe { (model, dropCursor) ->
        val dropCursorValue = dropCursor.unwrap() ?: return@subscribe run {
          model.suggestDropPosition(null)
        }
        if (dropCursorValue.adjustedAdapterIndex >= adapter.itemCount) {
          // the cursor points past the last item, so there is nothing to drop onto
          model.suggestDropPosition(null)
          return@subscribe
        }
        val editorElementDescriptor = adapter.getItem(dropCursorValue.adjustedAdapterIndex).editorElementDescriptor
        if (editorElementDescriptor == null) {
          model.suggestDropPosition(null)
          return@subscribe
        }

        // Maps the side of the cursor to an insert position relative to the target element. For
        // example, Top inserts before it and Right inserts to its right.
        val storiesEditorInsertPosition = when (dropCursorValue) {
          is DropCursor.Top -> StoriesEditorInsertPosition.Before(editorElementDescriptor)
          is DropCursor.Bottom -> StoriesEditorInsertPosition.After(editorElementDescriptor)
          is DropCursor.Left -> StoriesEditorInsertPosition.Left(editorElementDescriptor)
          is DropCursor.Right -> StoriesEditorInsertPosition.Right(editorElementDescriptor)
        }

        model.suggestDropPosition(storiesEditorInsertPosition)
      }

    // Each committed index uses the current model once. An item without a descriptor is ignored.
    commitSuggestedDropRelay
      .switchMap { viewModelObservable.take(1).map { model -> model to it } }
      .bindToLifecycle(this)
      .subscribe { (model, index) ->
        val descriptor = adapter.getItem(index).editorElementDescriptor ?: return@subscribe
        model.commitSuggestedDrop(listOf(descriptor))
      }

    // Only changes in dragging state are passed on. When the lifecycle binding disposes the stream
    // on detach, the model is told that dragging ended, with null. Add-block icons are hidden
    // while an item is dragged.
    viewIsDraggingItemRelay
      .distinctUntilChanged()
      .switchMap { viewModelObservable.take(1).map { model -> model to it } }
      .doOnDispose { viewModel?.viewIsDragging(null) }
      .bindToLifecycle(this)
      .subscribe { (model, optionalItem) ->
        model.viewIsDragging(optionalItem.unwrap())
        addBlockItemDecoration.setHideIcons(optionalItem.isPresent)
      }

    // Scrolls smoothly to the first position whose diffId matches. If no position matches, nothing
    // happens.
    viewModelObservable
      .switchMap { it.scrollToDestinationDiffIdObservable }
      .bindToLifecycle(this)
      .subscribe { diffId ->
        (0..<adapter.itemCount)
          .firstOrNull { adapter.getItem(it).diffId == diffId }
          .let {
            it?.run { smoothScrollToPosition(this) }
          }
      }

    // Attached and added on each attach, and detached and removed in onDetachedFromWindow, so it
    // is registered once per attachment.
    addBlockItemDecoration.attach()
    addItemDecoration(addBlockItemDecoration)

    addBlockItemDecoration
      .addBlockAfterElementObservable
      .switchMap { descriptor -> viewModelObservable.take(1).map { model -> model to descriptor } }
      .bindToLifecycle(this)
      .subscribe { (model, descriptor) -> model.addBlockAfter(descriptor) }

    backgroundColorItemDecoration.attach()
  }

  /**
   * Undoes the decoration setup from onAttachedToWindow. The streams bound with bindToLifecycle
   * end on detach without further calls.
   */
  override fun onDetachedFromWindow() {
    backgroundColorItemDecoration.detach()
    addBlockItemDecoration.detach()
    removeItemDecoration(addBlockItemDecoration)
    super.onDetachedFromWindow()
  }
}
