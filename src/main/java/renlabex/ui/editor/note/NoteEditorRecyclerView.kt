package renlabex.ui.editor.note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.cell.CommonAdapter

class NoteEditorRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : CommonRecyclerView(context, attrs, defStyleAttr) {

  private val adapter = CommonAdapter(NoteEditorCell::class.java, null)
  val adapter_2: CommonAdapter<NoteEditorCell> get() = adapter

  init {
    layoutManager = LinearLayoutManager(context)
    super.setAdapter(adapter)

    val maxColumnWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)
    val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
    val noBlocksHorizontalPadding = context.resources.getDimensionPixelSize(R.dimen.editor_no_blocks_horizontal_padding)

    addItemDecoration(object : ItemDecoration() {
      private var pendingInvalidation = false

      @SuppressLint("UseKtx")
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State,
      ) {
        // Calculations for paddings etc. require that the RecyclerView is actually
        // measured, which means we can't compute them yet. Instead, post a request
        // to re-invalidate the ItemDecoration; the pendingInvalidation flag keeps
        // us from posting more than once.
        if (parent.width == 0) {
          if (!pendingInvalidation) {
            fun poll(): Boolean = parent.post {
              when {
                // Item decorations can't be invalidated while the RV is still
                // computing its layout, so only invalidate the view instead.
                parent.isComputingLayout -> {
                  // Invalidates the whole view and polls again while pendingInvalidation stays
                  // set.
                  this@NoteEditorRecyclerView.postInvalidate()
                  poll()
                }
                else -> {
                  // Cleared before invalidating so a later zero-width pass can post again.
                  pendingInvalidation = false
                  parent.invalidateItemDecorations()
                }
              }
            }
            pendingInvalidation = true
            poll()
            return
          }
        } else {
          val adapterPosition = parent.getChildAdapterPosition(view)
          if (adapterPosition != NO_POSITION) {
            val item = adapter_2.getItem(adapterPosition)
            // Centres a column no wider than maxColumnWidth, e.g. width 1200 and max 800 give 200
            // per side; narrower screens go negative and fall back to the minimum.
            val horizontalPadding = ((parent.width - maxColumnWidth) / 2f).toInt()
            // Hairlines may reach the edges on narrow screens, while other cells keep at least the
            // no-blocks padding.
            val paddingMinimum = if (item is Hairline) 0 else noBlocksHorizontalPadding
            when {
              // ChildSelect rows span the full width with no horizontal inset.
              item is ChildSelect -> {
                outRect.left = 0
                outRect.right = 0
              }
              else -> {
                outRect.left = horizontalPadding.coerceAtLeast(paddingMinimum)
                outRect.right = horizontalPadding.coerceAtLeast(paddingMinimum)
                when {
                  item is LinkedPost -> {
                    // Linked posts get half the usual top gap, e.g. 16 becomes 8.
                    outRect.top = interItemPadding / 2
                  }
                  item is Media || item is Document || item is Text || item == null -> {
                    outRect.top = interItemPadding
                  }
                }
              }
            }
            // The offsets are saved on the view so they can be reused once it loses its adapter
            // position.
            view.tag = Rect(outRect)
          } else {
            // Views without an adapter position reuse their last computed offsets.
            val cachedOffsets = view.tag as? Rect
            if (cachedOffsets != null) {
              outRect.set(cachedOffsets)
            }
          }
        }
      }
    })
  }
}
