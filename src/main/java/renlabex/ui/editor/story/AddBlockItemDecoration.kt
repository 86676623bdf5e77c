/*
 * Draws a fading add icon below editor cells where a block may be inserted, and turns taps on
 * those icons into the descriptor of the element to insert after. An adapter observer works out
 * which element descriptor hashes get an icon and gives each one its own fade-in animator and
 * drawable copy. Each draw paints those icons for the laid-out children and publishes the visible
 * descriptors. attach() feeds that set into the view model's per-element permission streams, which
 * drive per-hash visibility animators. Icon alpha is the product of the global hide animator, the
 * per-hash fade-in and that per-element state. attach() must run before icons react to data or
 * taps; detach() undoes its registrations.
 */
package renlabex.ui.editor.story

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

import renlabex.R
import renlabex.data.service.story.editor.content.StoriesEditorMediaElementSize
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.util.simpleDifference
import renlabex.ui.cell.AdaptedCommonViewHolder
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional

/**
 * An [ItemDecoration] that adds an add button below appropriate cells in the story editor.
 */
class AddBlockItemDecoration(
    context: Context,
    private val viewModelObservable: Observable<StoryEditorAddBlockViewModel>,
    private val recyclerView: RecyclerView,
    private val adapter: StoryEditorAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * mutate() gives this instance its own state, so setting its alpha for pending removals does
     * not change other drawables loaded from the same resource.
     */
    private val icon = ContextCompat.getDrawable(context, R.drawable.ic_add_story)!!.mutate()
    private val intrinsicWidth = icon.intrinsicWidth
    private val intrinsicHeight = icon.intrinsicHeight
    /**
     * Horizontal offset that centres the icon in the left padding gutter. Example: padding 48 and
     * icon width 24 give 48 - 12 = 36, so the icon spans view.left - 36 to view.left - 12, centred
     * 24 px left of the cell.
     */
    private val pullLeft by lazy(NONE) {
        val horizontalPadding = context.resources.getDimension(R.dimen.editor_horizontal_padding)
        (horizontalPadding - ((horizontalPadding - intrinsicWidth) / 2f)).toInt()
    }
    /**
     * Vertical offset that centres the icon on the gap below a cell. Example: icon height 24 and
     * inter-item padding 16 give 4, so the icon spans bottom - 4 to bottom + 20, centred at bottom
     * + 8, the middle of the gap.
     */
    private val pushTop by lazy(NONE) {
        val interItemPadding = context.resources.getDimension(R.dimen.editor_inter_item_padding)
        ((intrinsicHeight - interItemPadding) / 2f).toInt()
    }
    /**
     * The gap's vertical midpoint below a cell, used as the tap anchor in closestIndexToAddItem;
     * doubled, it is the full padding above the content end.
     */
    private val halfInterItemPadding = context.resources.getDimension(R.dimen.editor_inter_item_padding) / 2f
    /**
     * Minimum tap target size: icon hit rects smaller than this are grown to it.
     */
    private val boundingBoxSize = context.resources.getDimension(R.dimen.editor_add_block_bounding_box)
    // Fades all icons out when they are hidden and back in when shown again
    private val inverseAlphaAnimator = ValueAnimator.ofInt(255, 0).setDuration(200L)
        .apply {
            // Every frame of the global fade repaints the list so onDraw picks up the new alpha.
            addUpdateListener {
                recyclerView.invalidate()
            }
            // Reversing before any start plays the animator from its end value back to 255, so
            // icons begin visible and animatedValue is an Int for onDraw.
            reverse()
        }

    /**
     * Holds the two subscriptions made in attach(); replaced on each attach and disposed in
     * detach().
     */
    private var disposable: Disposable? = null
    var hideIcons: Boolean = false
        set(value) {
            // Repeated values are ignored so a running fade is not restarted from its end.
            if (value == field)
                return

            field = value
            // true runs the animator toward 0 (hidden); false reverses it back toward 255. While
            // hidden, taps are ignored in onSingleTapUp.
            if (value) {
                inverseAlphaAnimator.start()
            } else {
                inverseAlphaAnimator.reverse()
            }
        }

    /**
     * View holders whose icon keeps drawing while they are animated away, each paired with its
     * element's visibility animator captured when added, or null if none was found.
     */
    private val pendingRemovals = mutableSetOf<Pair<RecyclerView.ViewHolder, ValueAnimator?>>()
    /**
     * Hashes of the descriptors whose cell gets an icon. Only hash codes are kept, so descriptors
     * with equal hashes share one entry.
     */
    private val canAddAtElementDescriptorHash = hashSetOf<Int>()
    /**
     * Per-hash fade-in animator and drawable. An entry stays until its animator's cancel listener
     * deletes it, and only hashes with an entry are drawn.
     */
    private val canAddAtElementDescriptorHashAnimators = SparseArray<Pair<ValueAnimator, Drawable>>()
    /**
     * Per-hash visibility driven by the view model's internal state, rebuilt by the state
     * subscription in attach(); a missing entry draws at full alpha.
     */
    private val internalStateVisibilityAnimators = SparseArray<InternalStateAnimator>()
    private val tappedIconAtElementRelay = PublishRelay.create<StoriesEditorElementDescriptor>()
    /**
     * Emits the descriptor of the element after which a block should be added.
     */
    val addBlockAfterElementObservable = tappedIconAtElementRelay
    // Descriptors of the elements currently laid out, published on each draw
    private val observingElementsRelay = PublishRelay.create<Set<StoriesEditorElementDescriptor>>()

    /**
     * Only onChanged is overridden, so only full-change notifications and the explicit call in
     * attach() refresh the icon set; range notifications leave it untouched.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            // The old set is copied before clearing so the diff below can tell added hashes from
            // removed ones.
            val previous = HashSet(canAddAtElementDescriptorHash)

            canAddAtElementDescriptorHash.clear()

            // Traverse over the list and update the needed hashes
            (0 until adapter.itemCount).map { adapter.getItem(it) }.forEachIndexed { index, cell ->
                when (cell) {
                    is Title -> {
                        // Titles and texts always get an icon.
                        canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                    }
                    is Text -> {
                        canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                    }
                    is Media -> {
                        // We need to draw under the group content.
                        // Groups get an add button after group content
                        // At this point we need to be smart about groups
                        // and should check to see if there is another element
                        // after us that is part of this descriptor. If that is the
                        // case we need to draw an add item at that point only.
                        val size = cell.viewModel.mediaElement.size
                        // For a row of Horizontal items sharing a groupDescriptor, only the first
                        // item's hash is added. Example: [Text, H(g1), H(g1)] adds index 1,
                        // because its predecessor is Text, and skips index 2, because its
                        // predecessor is in the same group. A tap on that icon is redirected to
                        // the following item.
                        if (size is StoriesEditorMediaElementSize.Horizontal) {
                            // We need to check if we are first of a line
                            if (index > 0) {
                                // The item before this one decides whether this is the first of
                                // its group.
                                val cellAbove = adapter.getItem(index - 1)
                                if (cellAbove is Media) {
                                    val sizeAbove = cellAbove.viewModel.mediaElement.size
                                    if (sizeAbove is StoriesEditorMediaElementSize.Horizontal) {
                                        if (sizeAbove.groupDescriptor != size.groupDescriptor) {
                                            // We are first in a group. Draw the add button
                                            canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                                        }
                                    } else {
                                        // We are first in a group. Draw the add button
                                        canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                                    }
                                } else {
                                    // We are first in a group. Draw the add button
                                    canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                                }
                            } else {
                                // We are a group at the top of the entire list
                                // we need to have an add block
                                canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                            }
                        } else if (size is StoriesEditorMediaElementSize.Grouped) {
                            // We need to check if we are part of a group and not the
                            // last in the group. If we are not the last in the group
                            // we don't need an add button after
                            if (index + 1 < adapter.itemCount) {
                                // Despite its name, this is the item after this one; it decides
                                // whether this is the last of its group.
                                val cellAbove = adapter.getItem(index + 1)
                                if (cellAbove is Media) {
                                    val sizeAbove = cellAbove.viewModel.mediaElement.size
                                    if (sizeAbove is StoriesEditorMediaElementSize.Grouped) {
                                        // Example: [G(g2), G(g2), Text] skips index 0, because the
                                        // next item has the same group, and adds index 1, because
                                        // the next item is Text.
                                        if (sizeAbove.groupDescriptor != size.groupDescriptor) {
                                            // We are last in a group. Draw the add button
                                            canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                                        }
                                    } else {
                                        // We are last in a group. Draw the add button
                                        canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                                    }
                                } else {
                                    // We are last in a group. Draw the add button
                                    canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                                }
                            } else {
                                // We are a group at the end of the entire list
                                // we need to have an add block
                                canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                            }
                        } else {
                            // Any other media size gets its own icon.
                            canAddAtElementDescriptorHash += cell.viewModel.editorElementDescriptor.hashCode()
                        }
                    }
                    else -> {}
                }
            }

            // diff.first is taken as hashes newly allowed and diff.second as hashes no longer
            // allowed.
            val diff = previous.simpleDifference(canAddAtElementDescriptorHash)
            val added = diff.first
            val removed = diff.second

            removed.forEach { hash ->
                val pair = canAddAtElementDescriptorHashAnimators.get(hash)?.first
                // Calling the cancel listeners directly runs the deletion at the listener below,
                // so the icon stops drawing on the next frame; cancel() is not called on the
                // animator.
                pair?.listeners?.forEach { it.onAnimationCancel(pair) }
            }
            added.forEach { hash ->
                if (canAddAtElementDescriptorHashAnimators.indexOfKey(hash) >= 0) {
                    // A hash that came back while its entry still exists replays its fade-in,
                    // unless it already sits at full alpha.
                    val previousPair = canAddAtElementDescriptorHashAnimators.get(hash)!!
                    if (previousPair.first.animatedValue as Int != 255)
                        previousPair.first.start()
                } else {
                    // A new hash fades in from 0 to 255 over 200 ms with its own drawable copy,
                    // which onDraw gives this icon's alpha before drawing it.
                    val animator = ValueAnimator.ofInt(0, 255).setDuration(200L).apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) { }
                            override fun onAnimationEnd(animation: Animator) { }
                            override fun onAnimationCancel(animation: Animator) {
                                // Removing the entry is what hides this hash's icon in onDraw.
                                canAddAtElementDescriptorHashAnimators.delete(hash)
                            }
                            override fun onAnimationStart(animation: Animator) { }
                        })

                        addUpdateListener {
                            recyclerView.invalidate()
                        }
                        start()
                    }
                    canAddAtElementDescriptorHashAnimators.put(
                        hash,
                        animator to icon.constantState!!.newDrawable().mutate())
                }
            }
        }
    }

    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // While icons are hidden, taps pass through to the list.
            if (hideIcons)
                return false

            // Returns the adapter position of the cell whose icon anchor is nearest the tap, or
            // -1.
            val item = closestIndexToAddItem(e.x, e.y)
            if (item == -1)
                return false

            val cell = adapter.getItem(item)
            val isMedia = cell is Media
            if (cell is Media || cell is Text || cell is Title) {
                val view = recyclerView.findViewHolderForAdapterPosition(item)?.itemView ?: return false
                // Hit box of the add icon drawn below the cell
                val left = (view.left - pullLeft).toFloat()
                // Same bounds as onDraw uses for this cell's icon, including translationY, so the
                // hit area follows item animations.
                val top = (view.bottom + view.translationY.toInt() - pushTop).toFloat()
                val rectF = RectF(left, top, left + intrinsicWidth, top + intrinsicHeight)

                // Magnify the bounding box (if needed)
                val inset = (boundingBoxSize - rectF.width()) / 2f
                if (inset > 0f) {
                    rectF.inset(-inset, -inset)
                }

                val result = rectF.contains(e.x, e.y)
                if (result) {
                    cell.editorElementDescriptor?.let { descriptor ->
                        if (isMedia && (cell as Media).viewModel.mediaElement.size is StoriesEditorMediaElementSize.Horizontal) {
                            // In this case we want the element descriptor of the next item
                            // That way we get the id of the element descriptor of the end
                            // of the multiple row.
                            val itemAfter = adapter.getItem(item + 1)
                            // For a horizontal row the next item's descriptor is sent, so the
                            // block is added after that item rather than after the row's first
                            // item.
                            val descriptorAfter = itemAfter.editorElementDescriptor
                            if (descriptorAfter != null) {
                                tappedIconAtElementRelay.accept(descriptorAfter)
                            }
                        } else {
                            tappedIconAtElementRelay.accept(descriptor)
                        }
                    }
                }
                // Returning true makes the touch listener intercept the gesture, so the tapped
                // cell does not also handle it.
                return result
            } else if (cell is ContentEnd) {
                // Tapping near the content end adds after the item before it
                val completion: () -> Unit = {
                    // We only accept the `+` press if we have more than 1 item
                    if (adapter.itemCount > 1) {
                        // The content end has no descriptor of its own, so the item above it is
                        // the insertion point.
                        val itemAbove = adapter.getItem(item - 1)
                        val descriptor = itemAbove.editorElementDescriptor
                        if (descriptor != null) {
                            tappedIconAtElementRelay.accept(descriptor)
                        }
                    }
                }

                val view = recyclerView.findViewHolderForAdapterPosition(item)?.itemView ?: return false
                // The content end together with the padding above it counts as a tap on the `+`,
                // as there is no item below the `+` to obscure the area
                val rectF = RectF(view.left.toFloat(),
                    view.top  - ( halfInterItemPadding * 2),
                    view.right.toFloat(),
                    view.bottom.toFloat())
                if (rectF.contains(e.x, e.y)) {
                    completion()
                    return true
                }

                // Otherwise check the add icon sitting just above the content end
                val iconLeft = (view.left - pullLeft).toFloat()
                // Unlike item icons, this one is placed above the content end's top edge; like
                // them, it follows translationY.
                val iconTop = view.top + view.translationY - intrinsicHeight + pushTop
                val iconRectF = RectF(iconLeft, iconTop, iconLeft + intrinsicWidth, iconTop + intrinsicHeight)

                // Magnify the bounding box (if needed)
                val inset2 = (boundingBoxSize - iconRectF.width()) / 2f
                if (inset2 > 0f) {
                    iconRectF.inset(-inset2, -inset2)
                }

                // The icon tap also counts, and the result is returned so a hit consumes the
                // gesture.
                return iconRectF.contains(e.x, e.y).also {
                    if (it) {
                        completion()
                    }
                }
            }
            return false
        }
    })

    private val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Every event goes through the gesture detector; the list only intercepts when a tap
            // lands on an icon.
            return gestureDetector.onTouchEvent(e)
        }
    }

    /**
     * Finds the laid-out child whose icon anchor is nearest to (x, y). A normal cell's anchor is
     * its left edge at the middle of the gap below it. A content end counts only for taps below
     * its padded top and otherwise scores Float.MAX_VALUE. Example: anchor (48, 308) and tap (60,
     * 313) give hypot(12, 5) = 13.
     */
    private fun closestIndexToAddItem(x: Float, y: Float): Int {
        // Without a layout manager there are no children to measure.
        val layoutManager = recyclerView.layoutManager ?: return -1

        val childViews = (0 until layoutManager.childCount).map {
            layoutManager.getChildAt(it)!!
        }
        return childViews.fold(null as Int? to Float.MAX_VALUE) { r, it ->
            val (index, record) = r
            val childIndex = recyclerView.getChildAdapterPosition(it)
            val distance = if ((if (childIndex != -1) adapter.getItem(childIndex) else null) is ContentEnd) {
                if (y > it.top - (2 * halfInterItemPadding)) {
                    it.distanceTo(x, y)
                } else Float.MAX_VALUE
            } else {
                val width = abs(it.left.toFloat() - x)
                val height = abs(it.bottom.toFloat() + halfInterItemPadding - y)
                // If either side is zero the product is zero, and the distance is just the other
                // side.
                if (width * height == 0f) {
                    // One side is zero so the distance is the other side
                    maxOf(width, height)
                } else {
                    hypot(width, height)
                }
            }

            // The first child sets the record; later ones replace it only when strictly closer, so
            // ties keep the earlier child. A child without an adapter position can win and yields
            // -1.
            if (index != null && distance >= record) {
                index to record
            } else childIndex to distance
        }.first ?: -1
    }

    fun attach() {
        adapter.registerAdapterDataObserver(adapterObserver)
        // The observer only reacts to later changes, so it is run once here to fill the icon set
        // before the first draw.
        adapterObserver.onChanged()
        recyclerView.addOnItemTouchListener(itemTouchListener)

        // Pairs each distinct set of visible descriptors with the current view model, then
        // combines every descriptor's permission stream into (descriptor, allowed) pairs.
        // switchMap drops the old streams whenever the view model or the set changes, and
        // replayingShare lets both subscriptions share one upstream and replay the latest list.
        val combined = viewModelObservable.switchMap { viewModel ->
            observingElementsRelay
                .distinctUntilChanged()
                .map {
                    viewModel to it
                }
        }.switchMap { (viewModel, set) ->
            Observable.combineLatest(
                set.map(viewModel::internalStateAllowsAddBlockTo)
            ) { canObserves ->
                set.zip(canObserves.toList() as List<Boolean>)
            }
        }.replayingShare()

        // Holds the current descriptor-to-animator list so the animation subscription can rebuild
        // its streams when it changes.
        val pairsRelay = BehaviorRelay.createDefault(listOf<Pair<StoriesEditorElementDescriptor, InternalStateAnimator>>())

        // Disposing first keeps a repeated attach() from stacking subscriptions.
        disposable?.dispose()
        val stateDisposable = combined
            .scanDiff { it.first }
            .applyDiffToList {
                val descriptor = it.first
                // With zero duration the animator is applied at once to its initial state:
                // reverse() toward 255 when allowed, start() toward 0 when not. Then the duration
                // is set to 200 ms so later changes fade.
                val animator: InternalStateAnimator = InternalStateAnimator(255, 0).apply {
                    addUpdateListener {
                        recyclerView.invalidate()
                    }
                    duration = 0L
                    if (it.second) {
                        reverse()
                    } else {
                        start()
                    }
                    duration = 200L
                }

                descriptor to animator
            }
            .distinctUntilChanged { t1, t2 ->
                t1.map { (first, _) -> first }.toSet() == t2.map { (first, _) -> first }.toSet()
            }
            .subscribe { pairs ->
                pairsRelay.accept(pairs)
                // The map is rebuilt from scratch, keyed by descriptor hash, for onDraw and
                // addPendingRemoval to read.
                internalStateVisibilityAnimators.clear()
                for (pair in pairs) {
                    internalStateVisibilityAnimators.put(pair.first.hashCode(), pair.second)
                }
                recyclerView.invalidate()
            }

        // For each descriptor, follows its latest distinct allowed flag and pairs it with that
        // descriptor's animator; entries missing from an emission are filtered out.
        val animationDisposable = pairsRelay.switchMap { pairs ->
            Observable.merge(
                pairs.map { (descriptor, animator) ->
                    combined.map { options ->
                        options
                            .firstOrNull { it.first == descriptor }?.second.toOptional()
                    }
                        .filterNull()
                        .distinctUntilChanged()
                        .map { animator to it }
                }
            )
        }.subscribe { (animator, internalStateAllowsAddBlockTo) ->
            if (!internalStateAllowsAddBlockTo) {
                // Already fully hidden and idle: nothing to do.
                if (!animator.isRunning && animator.animatedFraction == 1f) return@subscribe

                // Turns around only when currently heading back toward visible.
                if (animator.reversing) {
                    animator.start()
                }
            } else {
                // Already fully visible and idle: nothing to do.
                if (!animator.isRunning && animator.animatedFraction == 0f) return@subscribe

                if (!animator.reversing) {
                    animator.reverse()
                }
            }
        }

        disposable = CompositeDisposable(
            stateDisposable,
            animationDisposable
        )
    }

    fun detach() {
        // Reverses attach(); the hash sets and animators are kept, so a later attach() reuses
        // them.
        disposable?.dispose()
        adapter.unregisterAdapterDataObserver(adapterObserver)
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager ?: return
        // Collects every laid-out child's descriptor, with or without an icon, as the set whose
        // permission streams attach() observes.
        val targets = HashSet<StoriesEditorElementDescriptor>(layoutManager.childCount)

        val senior = (0 until layoutManager.childCount).map {
            layoutManager.getChildAt(it)!!
        }
        senior.forEach {
            val childIndex = parent.getChildAdapterPosition(it)
            val descriptor = (if (childIndex != -1) adapter.getItem(childIndex).editorElementDescriptor else null)?.also {
                targets += it
            }
            val hash = descriptor?.hashCode()
            if (hash != null) {
                // Only hashes with a fade-in entry get drawn.
                if (canAddAtElementDescriptorHashAnimators.indexOfKey(hash) >= 0) {
                    val (animator, icon) = canAddAtElementDescriptorHashAnimators.get(hash)
                    val currentItemAnimator = internalStateVisibilityAnimators.get(hash)
                    val left = it.left - pullLeft
                    // The top follows translationY so the icon moves with the cell during item
                    // animations; the left uses only view.left.
                    val top = it.bottom + it.translationY.toInt() - pushTop

                    val parentalIconAlpha = (inverseAlphaAnimator.animatedValue as Int) / 255f
                    val iconAnimationAlpha = (animator.animatedValue as Int) / 255f
                    val designatedNotificationState = ((currentItemAnimator?.animatedValue as? Int) ?: 255) /255f

                    // Example: global 1.0, fade-in 0.5 and state 1.0 give 0.5, so the icon alpha
                    // is 127.
                    val a = parentalIconAlpha * iconAnimationAlpha * designatedNotificationState
                    icon.alpha = (255 * min(a, 1f)).toInt()

                    icon.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight)
                    icon.draw(canvas)
                }
            }
        }
        // Published on every frame; the distinctUntilChanged in attach() drops unchanged sets.
        observingElementsRelay.accept(targets)

        // Removed holders are drawn with the shared icon, faded by the view's own alpha so the
        // icon disappears with the view.
        pendingRemovals.forEach { (holder, animator) ->
            val view = holder.itemView
            val left = view.left - pullLeft
            val top = view.bottom + view.translationY.toInt() - pushTop

            val parentalIconAlpha = (inverseAlphaAnimator.animatedValue as Int) / 255f
            val supportAlpha = view.alpha
            val designatedNotificationState = ((animator?.animatedValue as? Int) ?: 255) /255f

            val a = parentalIconAlpha * supportAlpha * designatedNotificationState
            icon.alpha = (255 * min(a, 1f)).toInt()

            icon.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight)
            icon.draw(canvas)
        }
    }

    fun addPendingRemoval(viewHolder: RecyclerView.ViewHolder) {
        // Only an AdaptedCommonViewHolder whose binding is a StoryEditorCell yields a descriptor;
        // any other holder is stored with a null animator and draws at full state alpha.
        val binding = (viewHolder as? AdaptedCommonViewHolder<*, *>)?.binding
        val editorElementDescriptor = (binding as? StoryEditorCell)?.let { it.editorElementDescriptor }
        pendingRemovals += (viewHolder to editorElementDescriptor?.hashCode()?.let {
            internalStateVisibilityAnimators.get(it)
        })
    }

    fun removePendingRemoval(viewHolder: RecyclerView.ViewHolder) {
        // Matches by identity, removing every entry stored for this holder.
        pendingRemovals.removeIf { it.first === viewHolder }
    }
}
