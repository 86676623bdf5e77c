/*
 * Implements the ItemTouchHelper callbacks for the story editor grid. onSelectedChanged records
 * the dragged adapter position and publishes drag start and end on the recycler view's relays.
 * onChildDraw recomputes a drop cursor from the finger position on each active drag draw, and
 * setCursor stores it with its paint, publishes it and invalidates. onChildDrawOver paints a bar
 * beside the cursor's cell. The itemTouchHelper reference must hold the helper before a drag
 * draws, since the finger's start point is read from it.
 */
package renlabex.ui.editor.story

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Optional
import kotlin.jvm.internal.Ref
import renlabex.utility.extension.toOptional

/**
 * Drags editor element cells: while dragging, the cell nearest the finger gets a drop cursor, which
 * is suggested to the view model; releasing commits the drop. Cells are not moved while dragging.
 */
internal class StoryEditorItemTouchCallback(
  private val context: Context,
  private val editorRecyclerView: StoryEditorRecyclerView,
  private val itemTouchHelper: Ref.ObjectRef<ItemTouchHelper>,
  private val gridLayoutManager: GridLayoutManager
) : ItemTouchHelper.Callback() {

  /**
   * Bar thickness in pixels is 3 dp scaled by density, for example 9 px at density 3.
   */
  private val cursorWidth = 3 * context.resources.displayMetrics.density
  private var cursorPaint: DropCursorPaint? = null
  /**
   * Holds NO_POSITION when no drag is active. The idle branch uses it to tell the end of a drag
   * from any other idle change.
   */
  private var draggedPosition = RecyclerView.NO_POSITION

  /**
   * Rows without an editor element descriptor are not draggable or targets. NO_POSITION is checked
   * first, so getItem is not called with it.
   */
  private fun isElement(position: Int) = position != RecyclerView.NO_POSITION &&
    editorRecyclerView.adapter.getItem(position).editorElementDescriptor != null

  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
    if (isElement(viewHolder.bindingAdapterPosition)) {
      // All four drag directions are allowed because the grid mixes half and full width cells.
      // Swipe flags are 0, so swiping is off.
      makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
    } else 0

  /**
   * Returning false leaves the adapter order untouched during the drag; the cursor alone marks the
   * target.
   */
  override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

  override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
    super.onSelectedChanged(viewHolder, actionState)
    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
      draggedPosition = viewHolder.bindingAdapterPosition
      editorRecyclerView.viewIsDraggingItemRelay.accept(editorRecyclerView.adapter.getItem(draggedPosition).toOptional())
    } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && draggedPosition != RecyclerView.NO_POSITION) {
      // The drop is committed while the suggested cursor still stands, then the drag is cleared.
      if (cursorPaint != null) editorRecyclerView.commitSuggestedDropRelay.accept(draggedPosition)
      setCursor(null)
      draggedPosition = RecyclerView.NO_POSITION
      editorRecyclerView.viewIsDraggingItemRelay.accept(Optional.empty())
    }
  }

  override fun onChildDraw(
    c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
    dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
  ) {
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    // Only a live drag computes a cursor. Draws during the settle animation after release, with
    // isCurrentlyActive false, keep the cursor as it was.
    if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) return
    // Gives the finger position in recycler view coordinates as initial touch plus offset; for
    // example, initial x 200 and dX 45 give x 245.
    val x = itemTouchHelper.element.initialTouchX + dX
    val y = itemTouchHelper.element.initialTouchY + dY
    // Picks the nearest visible element cell other than the dragged one. If there is none, target
    // is null and setCursor clears the cursor.
    val target = (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }
      .filter { it != viewHolder.itemView && isElement(recyclerView.getChildAdapterPosition(it)) }
      .minByOrNull { it.distanceTo(x, y) }
    setCursor(target?.let {
      val index = recyclerView.getChildAdapterPosition(it)
      // Half width media take a cursor at their side, everything else above or below.
      if (gridLayoutManager.spanSizeLookup.getSpanSize(index) == 1) {
        // Left inserts before the cell and Right after it. For example, a half width cell at index
        // 4 spanning x 0 to 500 with x 320 lies past the midpoint 250, so the cursor is Right(5).
        if (x < (it.left + it.right) / 2f) DropCursor.Left(index) else DropCursor.Right(index + 1)
      } else {
        if (y < (it.top + it.bottom) / 2f) DropCursor.Top(index) else DropCursor.Bottom(index + 1)
      }
    })
  }

  override fun onChildDrawOver(
    c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?,
    dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
  ) {
    super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    // Nothing is drawn without a cursor, or when the cell at adjustedAdapterIndex is not laid out.
    val paint = cursorPaint ?: return
    val cursor = paint.dropCursor
    val view = recyclerView.findViewHolderForAdapterPosition(cursor.adjustedAdapterIndex)?.itemView ?: return
    val w = cursorWidth
    // Each bar is w thick and sits just outside the matching edge; for example, Top spans from
    // view.top minus w to view.top.
    when (cursor) {
      is DropCursor.Top -> c.drawRect(view.left.toFloat(), view.top - w, view.right.toFloat(), view.top.toFloat(), paint.paint)
      is DropCursor.Bottom -> c.drawRect(view.left.toFloat(), view.bottom.toFloat(), view.right.toFloat(), view.bottom + w, paint.paint)
      is DropCursor.Left -> c.drawRect(view.left - w, view.top.toFloat(), view.left.toFloat(), view.bottom.toFloat(), paint.paint)
      is DropCursor.Right -> c.drawRect(view.right.toFloat(), view.top.toFloat(), view.right + w, view.bottom.toFloat(), paint.paint)
    }
  }

  private fun setCursor(cursor: DropCursor?) {
    // This runs on each active drag draw, so an unchanged cursor id skips the new paint, relay and
    // redraw. Two nulls compare equal, so clearing an absent cursor does nothing.
    if (cursor?.id == cursorPaint?.dropCursor?.id) return
    cursorPaint = cursor?.let { DropCursorPaint(context, editorRecyclerView, it) {}.apply { startIfNeeded() } }
    editorRecyclerView.suggestDropCursorRelay.accept(cursor.toOptional())
    // The redraw lets onChildDrawOver paint the new bar or drop the old one.
    editorRecyclerView.invalidate()
  }
}
