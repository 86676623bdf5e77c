package com.renlabex.education.android.ui.editor.story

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
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.cell.AdaptedCommonViewHolder
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorMediaElementSize
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import com.renlabex.education.android.data.util.simpleDifference
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AddBlockItemDecoration(
    context: Context,
    private val viewModelObservable: Observable<StoryEditorAddBlockViewModel>,
    private val recyclerView: RecyclerView,
    private val adapter: StoryEditorAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * A [ValueAnimator] to animate the visibility of all "+" icons.
     */
    private val inverseAlphaAnimator = ValueAnimator.ofInt(255, 0).setDuration(200).apply {
        addUpdateListener { recyclerView.invalidate() }
        // Reversing at once plays 0 up to 255, so the icons start out visible; start() later fades
        // them out to 0.
        reverse()
    }
    var hideIcons = false
        set(value) {
            // Without this guard, setting the same value again would restart or turn around a fade
            // that is already running.
            if (value == field) {
                return
            }
            field = value
            if (value) {
                inverseAlphaAnimator.start()
            } else {
                inverseAlphaAnimator.reverse()
            }
        }

    /** View holders being removed whose icons are still drawn, with their internal state animators */
    private val pendingRemovals = mutableSetOf<Pair<ViewHolder, ValueAnimator?>>()

    /**
     * A Set of the hashCodes of the [StoriesEditorElementDescriptor] gotten from the [StoryEditorCell]s to which we can add block after.
     */
    private val canAddAtElementDescriptorHash = hashSetOf<Int>()

    /**
     * A map of all possibly hit [StoriesEditorElementDescriptor] hashCodes and each of their
     * [ValueAnimator]s for their visibility, and their [Drawable]s so that the [Drawable]
     * instance is not reused between animations (which wouldn't allow you to have concurrent
     * animations as the alpha is set on the [Drawable]).
     */
    private val canAddAtElementDescriptorHashAnimators = SparseArray<Pair<ValueAnimator, Drawable>>()

    /**
     * A map of [StoriesEditorElementDescriptor] hashCodes to [ValueAnimator]s to control the visibility for the
     * various states they're in.
     */
    private val internalStateVisibilityAnimators = SparseArray<InternalStateAnimator>()

    private val observingElementsRelay = PublishRelay.create<Set<StoriesEditorElementDescriptor>>()

    private val tappedIconAtElementRelay = PublishRelay.create<StoriesEditorElementDescriptor>()

    val addBlockAfterElementObservable get() = tappedIconAtElementRelay

    /** How far we "pull" the icon in to the left */
    private val pullLeft by lazy(NONE) {
        val padding = context.resources.getDimension(R.dimen.editor_horizontal_padding)
        ((padding - (padding - intrinsicWidth) / 2f).toInt())
    }

    /** How far we "push" the icon up from the bottom */
    private val pushTop by lazy(NONE) {
        val padding = context.resources.getDimension(R.dimen.editor_inter_item_padding)
        ((intrinsicHeight - padding) / 2f).toInt()
    }

    private val icon = ContextCompat.getDrawable(context, R.drawable.ic_add_story)!!.mutate()

    private val intrinsicWidth = icon.intrinsicWidth
    private val intrinsicHeight = icon.intrinsicHeight

    /**
     * The subscriptions that observe [StoryEditorAddBlockViewModel.internalStateAllowsAddBlockTo]
     */
    private var disposable: Disposable? = null

    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // save old values
            val old = HashSet(canAddAtElementDescriptorHash)
            // reset all hash values so we can determine which remain after scanning
            canAddAtElementDescriptorHash.clear()

            // Update the hash of all possible elements we can add after
            (0 until adapter.itemCount).map { adapter.getItem(it) }.forEachIndexed { index, storyEditorCell ->
                when (storyEditorCell) {
                    is Media -> {

                        val size = storyEditorCell.viewModel.mediaElement.size

                        when (size) {
                            is StoriesEditorMediaElementSize.Horizontal -> {
                                // Only the first element of a horizontal group gets an add icon, so skip
                                // this element if the previous one is horizontal and in the same group.
                                if (index > 0) {
                                    // Without this check, every element of a horizontal group
                                    // would get an icon. A tap on this icon adds the block after
                                    // the next element (see onSingleTapUp).
                                    when (val previous = adapter.getItem(index - 1)) {
                                        is Media -> {
                                            val previousSize = previous.viewModel.mediaElement.size
                                            // The previous element is in the same group, so this isn't the first one
                                            if (previousSize is StoriesEditorMediaElementSize.Horizontal && previousSize.groupDescriptor == size.groupDescriptor) {
                                                return@forEachIndexed
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                    canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                                } else {
                                    canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                                }
                            }
                            is StoriesEditorMediaElementSize.Grouped -> {

                                // Only the last element of a group gets an add icon, so skip this
                                // element if the next one is grouped and in the same group.
                                if (index + 1 < adapter.itemCount) {
                                    // The grouped case is the mirror image: only the last element
                                    // of its group, or the last adapter item, is eligible.
                                    when (val next = adapter.getItem(index + 1)) {
                                        is Media -> {
                                            val nextSize = next.viewModel.mediaElement.size
                                            // The next element is in the same group, so this isn't the last one
                                            if (nextSize is StoriesEditorMediaElementSize.Grouped && nextSize.groupDescriptor == size.groupDescriptor) {
                                                return@forEachIndexed
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                    canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                                } else {
                                    canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                                }
                            }
                            else -> {
                                canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                            }
                        }
                    }
                    is Text -> {
                        canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                    }

                    is Title -> {
                        canAddAtElementDescriptorHash += storyEditorCell.viewModel.editorElementDescriptor.hashCode()
                    }
                }
            }

            val difference = simpleDifference(old, canAddAtElementDescriptorHash)

            val new = difference.first
            val removed = difference.second

            // Cancel removed animations
            removed.forEach {
                // This calls the listeners directly instead of cancelling the animator. The
                // listener added below then drops the entry, so the icon stops drawing and a hash
                // that comes back later gets a new animator and drawable.
                canAddAtElementDescriptorHashAnimators[it]?.first?.let { valueAnimator ->
                    valueAnimator.listeners?.forEach { listener ->
                        listener.onAnimationCancel(valueAnimator)
                    }
                }
            }

            // For all the hash codes that are either already present, or just got
            // added, we need to set up an animator.
            new.forEach {
                if (canAddAtElementDescriptorHashAnimators.indexOfKey(it) >= 0) {
                    val pair = canAddAtElementDescriptorHashAnimators[it]
                    val animator = pair.first
                    // A hash that is still mapped but not fully shown fades in again. One that is
                    // already at 255 is left alone, so it doesn't flicker.
                    if (animator.animatedValue as Int != 255) {
                        animator.start()
                    }
                } else {
                    ValueAnimator.ofInt(
                        0, 255
                    )
                        .setDuration(200).apply {

                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    // Removing the entry is what stops onDraw drawing this icon,
                                    // because onDraw only draws hashes that are in the map.
                                    canAddAtElementDescriptorHashAnimators.remove(it)
                                }
                            })

                            addUpdateListener {
                                recyclerView.invalidate()
                            }
                            start()
                        }.also { v ->
                            canAddAtElementDescriptorHashAnimators.put(
                                it, Pair(
                                    v, icon.constantState!!.newDrawable().mutate()
                                )
                            )
                        }
                }
            }
        }
    }

    private val halfInterItemPadding = context.resources.getDimension(R.dimen.editor_inter_item_padding) / 2f

    private val boundingBoxSize = context.resources.getDimension(R.dimen.editor_add_block_bounding_box)

    /**
     * Returns the adapter index of the item whose add icon is closest to the given x and y coordinate on the [RecyclerView]
     *
     * Returns -1 if there are no viable options
     */
    private fun closestIndexToAddItem(x: Float, y: Float) =
        recyclerView.layoutManager?.run {
            (0 until childCount).map {
                getChildAt(
                    it
                )!!
            }.fold((null as Int?) to Float.MAX_VALUE) { previousInfo, view ->
                val previous = previousInfo.first
                val currentDistance = previousInfo.second
                val index = recyclerView.getChildAdapterPosition(view)
                // Views being removed report position -1. They are given no item and so fall
                // through to distanceTo.
                val item = index.takeIf { it != -1 }?.run { adapter.getItem(this) }

                // Distance function to the element
                val distance = if (item is ContentEnd) {
                    // The end-of-story cell is only considered for taps no higher than one full
                    // inter-item padding above its top.
                    if (y <= view.top - (halfInterItemPadding * 2f)) {
                        // Taps above the end of story element never hit it
                        Float.MAX_VALUE
                    } else {
                        distanceTo(view, x, y)
                    }
                } else {
                    /**
                     * Distance to the bottom left corner of the element
                     */
                    val dx = abs(view.left - x)
                    // The target is the bottom-left corner moved down by half the padding, which
                    // is where the icon's centre is drawn.
                    val dy = abs((view.bottom + halfInterItemPadding) - y)

                    /**
                     * If either offset is 0, the other one is the distance
                     */
                    if (dx * dy == 0f) {
                        max(dx, dy)
                    } else {
                        Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()
                    }
                }

                // Strict < means that on a tie the earlier child wins.
                if (previous == null || distance < currentDistance) {
                    index to distance
                } else {
                    previous to currentDistance
                }
            }.first ?: -1
        } ?: -1

    private val gestureDetector : GestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (hideIcons) {
                return false
            }
            // -1 means no laid-out child could be measured.
            val index = closestIndexToAddItem(e.x, e.y).takeIf { it != -1 } ?: return false
            val item = adapter.getItem(index)
            val isMedia = item is Media

            // If it's an element we can actually hit
            if (isMedia || item is Text || item is Title) {

                val view = recyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: return false
                // These coordinates must match the ones onDraw uses, or taps would miss the drawn
                // icon.
                var x = view.left - pullLeft.toFloat()
                var y = (view.bottom + view.translationY.toInt() - pushTop).toFloat()

                val boundingBox = RectF(x, y, x + intrinsicWidth, y + intrinsicHeight)

                // This enlarges small icons to the minimum touch box. For example, a box size of
                // 48 and an icon width of 24 give an inset of 12 on each side, so the box becomes
                // 48 wide.
                val inset = (boundingBoxSize - boundingBox.width()) / 2f
                if (inset > 0f) {
                    boundingBox.inset(-inset, -inset)
                }
                return if (boundingBox.contains(e.x, e.y)) {

                    var descriptor = item.getEditorElementDescriptor()
                    if (descriptor != null) {
                        if (isMedia) {
                            val mediaItem = item as Media
                            // For horizontal media, the block is added after the next element
                            if (mediaItem.viewModel.mediaElement.size is StoriesEditorMediaElementSize.Horizontal) {
                                // For horizontal media the descriptor sent out is the one for
                                // index + 1. The tap is still consumed even when that item has no
                                // descriptor.
                                descriptor = adapter.getItem(index + 1).getEditorElementDescriptor() ?: return true
                            }
                        }
                        tappedIconAtElementRelay.accept(descriptor)
                    }
                    true
                } else {
                    false
                }
            } else if (item is ContentEnd) {
                val execute = fun() {
                    /**
                     * Add it after the element before the end of the story
                     */
                    if (adapter.itemCount > 1) {
                        // This needs at least one item before the end-of-story cell, and uses the
                        // item just before it as the anchor.
                        val prev = adapter.getItem(index - 1).getEditorElementDescriptor() ?: return
                        tappedIconAtElementRelay.accept(prev)
                    }
                }

                val view = recyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: return false

                // First we check if it's within the whole element, then fallback to smaller square
                if (RectF(
                        view.left.toFloat(), view.top - halfInterItemPadding * 2f, view.right.toFloat(), view.bottom.toFloat()
                    ).contains(e.x, e.y)
                ) {
                    execute()
                    return true
                }

                var x = view.left - pullLeft.toFloat()
                var y = view.top + view.translationY - intrinsicHeight + pushTop
                val boundingBox = RectF(x, y, x + intrinsicWidth, y + intrinsicHeight)

                val inset = (boundingBoxSize - boundingBox.width()) / 2f
                if (inset > 0f) {
                    boundingBox.inset(-inset, -inset)
                }

                return if (boundingBox.contains(e.x, e.y)) {
                    execute()
                    true
                } else {
                    false
                }

            } else {
                return false
            }
        }

    })

    // Feeds the touches to the gesture detector, intercepting those that hit an icon.
    private val itemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Returning true intercepts the gesture, so the child views under an icon tap don't
            // receive it.
            return gestureDetector.onTouchEvent(e)
        }
    }

    fun attach() {
        adapter.registerAdapterDataObserver(adapterObserver)
        // The observer only reacts to later changes, so the state is built once by hand here. Only
        // onChanged is overridden, so range notifications from the adapter don't rebuild the set.
        adapterObserver.onChanged()
        recyclerView.addOnItemTouchListener(itemTouchListener)

        // For every element on screen, whether its internal state allows adding a block after it.
        val canAddMapping = viewModelObservable
            .switchMap { model -> observingElementsRelay.distinctUntilChanged().map { Pair(model, it) } }
            .switchMap {
                val model = it.first
                it.second.run {
                    // combineLatest emits only after every element's stream has emitted. An empty
                    // visible set emits nothing.
                    Observable.combineLatest(map { model.internalStateAllowsAddBlockTo(it) }) { any ->
                        val withPairs = mutableListOf<Pair<StoriesEditorElementDescriptor, Boolean>>()
                        withPairs.addAll(mapIndexed { index, descriptor -> Pair(descriptor, any[index] as Boolean) })
                        return@combineLatest withPairs
                    }
                }
            }.replayingShare()

        // Modify the internal state visibility animators whenever we get a new list of items supplied to
        // this decoration, or if an old item is no longer supplied

        val canAddSubject = BehaviorRelay.createDefault<List<Pair<StoriesEditorElementDescriptor, InternalStateAnimator>>>(emptyList())

        // clear all disposables
        disposable?.dispose()
        disposable = CompositeDisposable(canAddMapping.scanDiff { it.first }.applyDiffToList {
            // Jump straight to the current state, later changes are animated
            val animator = InternalStateAnimator(255, 0)
            animator.addUpdateListener { recyclerView.invalidate() }
            // With a zero duration the animator jumps straight to its initial state. The 200 ms
            // duration set afterwards then applies to later changes.
            animator.setDuration(0L)
            if (it.second) {
                animator.reverse()
            } else {
                animator.start()
            }
            animator.setDuration(200L)
            Pair(it.first, animator)
        }.distinctUntilChanged { t1, t2 -> t1.map { it.first }.toSet() == t2.map { it.first }.toSet() }.subscribe {
            canAddSubject.accept(it)
            // The map is rebuilt from scratch, so descriptors that drop out lose their state
            // animator.
            internalStateVisibilityAnimators.clear()
            it.forEach {
                internalStateVisibilityAnimators.put(it.first.hashCode(), it.second)
            }
            recyclerView.invalidate()
        }, canAddSubject.switchMap { list ->
            Observable.merge(list.map {
                val descriptor = it.first
                val animator = it.second
                // This extracts one descriptor's flag and emits only when that flag flips, so each
                // animator turns around only on real changes.
                canAddMapping.map { changes -> changes.firstOrNull { change -> change.first == descriptor }?.second.toOptional() }.filterNull().distinctUntilChanged().map { Pair(animator, it) }
            })
        }.subscribe { pair ->
            val animator = pair.first

            // Only turn the animator around if it isn't already at, or heading to, the wanted end
            fun start() {
                // If the animator is stopped at fraction 1, it has already finished going forward
                // and there is nothing to do.
                if (!animator.isRunning && animator.animatedFraction == 1f) {
                    return
                }
                if (animator.reversing) {
                    animator.start()
                }
            }

            fun reverse() {
                // If the animator is stopped at fraction 0, it is already at its starting value
                // and there is nothing to do.
                if (!animator.isRunning && animator.animatedFraction == 0f) {
                    return
                }
                if (!animator.reversing) {
                    animator.reverse()
                }
            }

            // A flag that does not allow adding runs the animator forward, and an allowed one runs
            // it backward. This matches the initial jump in the mapping above.
            if (!pair.second) {
                start()
            } else {
                reverse()
            }
        })
    }

    fun detach() {
        // All three registrations made in attach() are undone here, so the decoration stops
        // reacting to the adapter, to touches and to the view model.
        disposable?.dispose()
        adapter.unregisterAdapterDataObserver(adapterObserver)
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        parent.layoutManager?.apply {
            val set = HashSet<StoriesEditorElementDescriptor>(childCount)

            // Draw for all children that are visible
            (0 until childCount).map { getChildAt(it)!! }.forEach { child ->
                val position = parent.getChildAdapterPosition(child)

                // Cells without a position or a descriptor get a null hash and draw no icon.
                val hash = position.takeIf { it != -1 }?.run {
                    adapter.getItem(this).getEditorElementDescriptor()
                }?.let {
                    set += it
                    it.hashCode()
                }

                // If we are animating this cell, let's draw it
                if (hash != null && canAddAtElementDescriptorHashAnimators.indexOfKey(hash) >= 0) {
                    val pair = canAddAtElementDescriptorHashAnimators[hash]
                    val animator = pair.first
                    val hitRectDrawable = pair.second

                    // A missing state animator counts as fully visible (255) in the product below.
                    val internalStateAnimator = internalStateVisibilityAnimators[hash]

                    val left = child.left - pullLeft
                    val top = child.bottom + child.translationY.toInt() - pushTop

                    // The alpha is the product of three fades, each scaled to 0..1. For example, a
                    // global value of 255, an element value of 128 and no state animator give 255
                    // * 1 * 0.5 * 1, which is 127.
                    hitRectDrawable.alpha = (255f * min(
                        ((inverseAlphaAnimator.animatedValue as Int) / 255f) *
                                ((animator.animatedValue as Int) / 255f) *
                                ((internalStateAnimator?.animatedValue as? Int
                                    ?: 255) / 255f),
                        1f
                    )).toInt()

                    hitRectDrawable.setBounds(
                        left,
                        top,
                        left + intrinsicWidth,
                        top + intrinsicHeight
                    )
                    hitRectDrawable.draw(canvas)
                }
            }
            // Update the descriptor set in the relay
            observingElementsRelay.accept(set)

            pendingRemovals.forEach {
                val left = it.first.itemView.left - pullLeft
                val top = it.first.itemView.bottom + it.first.itemView.translationY.toInt() - pushTop

                // Multiplying by the view's own alpha makes the icon fade together with the item's
                // removal animation.
                val scale = min(
                    ((inverseAlphaAnimator.animatedValue as Int) / 255f) *
                            it.first.itemView.alpha *
                            ((it.second?.animatedValue as? Int ?: 255) / 255f),
                    1f
                )
                // The shared icon is used here rather than the per-hash drawables, because a
                // removed holder may no longer have an entry in the map.
                icon.alpha = (255f * scale).toInt()
                icon.setBounds(
                    left, top, left + intrinsicWidth, top + intrinsicHeight
                )

                icon.draw(canvas)
            }
        }
    }

    fun addPendingRemoval(viewHolder: ViewHolder) {
        // The state animator is captured now, because the map entry may be cleared before the
        // removal finishes.
        val animator = (viewHolder as? AdaptedCommonViewHolder<*>)?.run {
            (binding as? StoryEditorCell)?.run {
                getEditorElementDescriptor()?.hashCode()?.run {
                    internalStateVisibilityAnimators[this]
                }
            }
        }
        pendingRemovals.add(
            viewHolder to animator
        )
    }

    fun removePendingRemoval(viewHolder: ViewHolder) {
        // This compares by identity, so only this exact holder is removed.
        pendingRemovals.removeIf {it.first === viewHolder }
    }
}
