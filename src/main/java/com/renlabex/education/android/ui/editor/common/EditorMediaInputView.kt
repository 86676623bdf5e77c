/*
 * Shows the editor's grid of media cells and follows a view model that can be swapped at any time.
 * The model sits in a behavior relay. Each subscription made on attach switches to the latest
 * model's streams for visibility, hiding and showing the keyboard, the cell list and permission
 * requests. The column count is the measured width divided by a minimum cell size. Item offsets
 * and negative margins keep the outer cells flush with the parent's edges. The helpers at the end
 * build one cursor over the image and video stores, sorted by date, with each part flagged as
 * video or not.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.permissionx.guolindev.PermissionX
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.EditorMediaInputViewBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import com.renlabex.common.android.data.persistence.database.SortCursor

/**
 * This is the view that is in charge of rendering the [EditorMediaInputViewModel] data.
 */
class EditorMediaInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyleAttr: Int= 0,
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created with an empty default, so the getter always has a value to unwrap;
     * viewModelObservable emits the unwrapped model, so its subscribers only work with models that
     * were actually set.
     */
    private val viewModelRelay: BehaviorRelay<Optional<EditorMediaInputViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    private val binding: EditorMediaInputViewBinding =
        EditorMediaInputViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts with four columns; onMeasure replaces the count once the width is known.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(context, 4)

    private val adapter = CommonAdapter(
        EditorMediaInputCell::class.java,
        null
    )

    /**
     * The smallest width a cell may have; onMeasure divides the view width by it to get the column
     * count.
     */
    private val minCellSize: Float =
        context.resources.getDimension(R.dimen.editor_media_min_size)

    /**
     * Every cell gets this padding on all four sides, so two neighbours add up to the full gap,
     * and the negative margins in setLayoutParams cancel it at the outer edges.
     */
    private val halfInterItemPadding: Int =
        (context.resources.getDimension(R.dimen.editor_media_inter_item_padding) / 2).toInt()

    /**
     * Setting null clears the model; the getter's !! cannot fail because the relay was created
     * with a default value.
     */
    var viewModel: EditorMediaInputViewModel?
        get() {
            return viewModelRelay.value!!.unwrap()
        }
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    init {
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // The no-permissions cell spans the whole row; every other cell takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Assumes every adapter item is an EditorMediaInputCell, the class the adapter was
                // built with.
                return when (adapter.getItem(position) as EditorMediaInputCell) {
                    is NoPermissions -> {
                        layoutManager.spanCount
                    }
                    else -> 1
                }
            }
        }

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // A view that is being removed can report NO_POSITION; it still gets the padding,
                // so getItem is never called with that index.
                val childAdapterPosition = parent.getChildAdapterPosition(view)

                // No offset on permissions cell
                if (childAdapterPosition == RecyclerView.NO_POSITION
                    || adapter.getItem(childAdapterPosition) !is NoPermissions) {
                    outRect.left = halfInterItemPadding
                    outRect.right = halfInterItemPadding
                    outRect.top = halfInterItemPadding
                    outRect.bottom = halfInterItemPadding
                }
            }
        })
    }

    /**
     * Each margin is set to minus half the gap, which pulls the view outward so the outer cells
     * line up with the parent despite their padding. With an 8px gap, for example, cells get 4px
     * on every side and the view gets -4px margins. Params without margins are passed on
     * unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        if (params is MarginLayoutParams) {
            params.marginStart = -halfInterItemPadding
            params.topMargin = -halfInterItemPadding
            params.marginEnd = -halfInterItemPadding
            params.bottomMargin = -halfInterItemPadding
        }
        super.setLayoutParams(params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a 1080px width with a 250px minimum gives 4.32, which truncates to 4
        // columns; a width below the minimum, including 0 before layout, still yields 1.
        val spanCount = (measuredWidth.toFloat() / minCellSize).toInt().coerceAtLeast(1)
        if (layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
            // Changing the count only when it differs avoids needless relayouts; the invalidation
            // makes the recycler recompute decoration offsets and lay out again for the new column
            // count.
            binding.recyclerView.invalidateItemDecorations()
        }
    }

    /**
     * Each subscription below is bound to this view's lifecycle and uses switchMap, so setting a
     * new model drops the old model's streams.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Hiding is applied immediately, showing is delayed by 100ms.
        viewModelObservable
            .switchMap { it.visibleObservable }
            .distinctUntilChanged()
            .switchMap {
                // Because the outer switchMap replaces the inner stream, a hide that arrives
                // within the 100ms delay cancels the pending show, so a quick show followed by a
                // hide never makes the view appear; distinctUntilChanged has already dropped
                // repeated values.
                if (!it) {
                    Observable.just(it)
                        .observeOn(AndroidSchedulers.mainThread())
                } else {
                    Observable.just(it).delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                }
            }
            .bindToLifecycle(this)
            .subscribe {
                // GONE rather than INVISIBLE, so the hidden grid takes up no layout space.
                visibility = if (it) View.VISIBLE else View.GONE
            }

        viewModelObservable.switchMap { it.dismissIMEObservable }
            .bindToLifecycle(this)
            .subscribe {
                // Without a window token the view is not in a window, and there is no keyboard to
                // hide.
                windowToken?.also { token ->
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(token, 0)
                }
            }

        viewModelObservable.switchMap { it.showIMEObservable }
            .bindToLifecycle(this)
            .subscribe {
                // The keyboard is requested for whichever view holds focus in the enclosing
                // fragment; nothing happens if the fragment has no view or nothing is focused.
                findFragment<Fragment>().view?.findFocus()?.also { v ->
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                }
            }

        viewModelObservable
            .switchMap { it.dataSourceObservable }
            .bindToLifecycle(this)
            .subscribe {
                // Each emission replaces the adapter's whole cell list.
                adapter.submitList(it)
            }

        // Pairs each request with the model that emitted it, so the result is written back to that
        // same model even if another model has been set by the time the user answers.
        viewModelObservable.switchMap { vm ->
            vm.requestPermissionsObservable
                .map { vm to it }
        }
            .bindToLifecycle(this)
            .subscribe { (vm, perms) ->
                val fragment = try {
                    // The permission flow needs a host fragment; without one the error is logged
                    // and this request is dropped.
                    findFragment<Fragment>()
                }
                catch (e: IllegalStateException) {
                    Timber.e(e, "Media input view not inside of a fragment")
                    return@subscribe
                }

                // PermissionX shows the reason dialog for denied permissions and the settings
                // dialog for those it forwards to settings; only the allGranted flag from the
                // result is stored on the model.
                PermissionX.init(fragment)
                    .permissions(*perms)
                    .onExplainRequestReason { scope, deniedList ->
                        scope.showRequestReasonDialog(
                            deniedList,
                            context.getString(R.string.editor_media_input_permission_reason),
                            context.getString(R.string.ok_button),
                            context.getString(R.string.cancel_button)
                        )
                    }
                    .onForwardToSettings { scope, deniedList ->
                        scope.showForwardToSettingsDialog(
                            deniedList,
                            context.getString(R.string.editor_media_input_permission_settings_redirect),
                            context.getString(R.string.ok_button),
                            context.getString(R.string.cancel_button)
                        )
                    }
                    .setDialogTintColor(
                        context.getColor(R.color.education_blue),
                        context.getColor(R.color.education_blue)
                    )
                    .request { allGranted, _, _ ->
                        vm.hasPermissions = allGranted
                    }
            }
    }
}

/**
 * The duration column is requested only on Android Q and later; earlier releases use the shorter
 * projection.
 */
val hasDurationMediaStoreColumn: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Queries the external and internal image stores and/or video stores, newest first, and merges
 * every cursor returned into one SortCursor keyed on the modification date. Each part cursor is
 * flagged with setIsVideoType before merging. Returns null when no query returned a cursor, which
 * includes both flags being false.
 */
internal fun Context.createExternalMediaCursor(photos: Boolean, videos: Boolean): Cursor? {
    val projection = when (hasDurationMediaStoreColumn) {
        true -> arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DURATION
        )
        false -> arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT
        )
    }
    val cursors = mutableListOf<Cursor>()
    if(photos) {
        // On Q and later the URIs are built from volume names; earlier releases use the deprecated
        // constants.
        val imageUris = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true -> listOf(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_INTERNAL)
            )
            false -> listOf(
                @Suppress("DEPRECATION") MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                @Suppress("DEPRECATION") MediaStore.Images.Media.INTERNAL_CONTENT_URI
            )
        }
        // Cursors are collected in the apply block; a query that returns null adds nothing.
        imageUris.mapNotNull { uri ->
            applicationContext.contentResolver.query(uri, projection, null, null, "${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC")?.apply {
                setIsVideoType(false)
                cursors.add(this)
            }
        }
    }
    if(videos) {
        val videoUris = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true -> listOf(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_INTERNAL)
            )
            false -> listOf(
                @Suppress("DEPRECATION") MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                @Suppress("DEPRECATION") MediaStore.Video.Media.INTERNAL_CONTENT_URI
            )
        }
        videoUris.mapNotNull { uri ->
            applicationContext.contentResolver.query(uri, projection, null, null, "${MediaStore.Images.ImageColumns.DATE_MODIFIED} DESC")?.apply {
                setIsVideoType(true)
                cursors.add(this)
            }
        }
    }
    // For example, photos only with both volumes answering gives two cursors merged into one
    // SortCursor; if no query answers, the result is null.
    return when(cursors.isEmpty()) {
        true -> null
        false -> SortCursor(cursors.toTypedArray(), MediaStore.MediaColumns.DATE_MODIFIED)
    }
}

// The media type is kept as a flag in the cursor's extras bundle.
fun Cursor.setIsVideoType(isVideo: Boolean) {
    // The key must match the one read by isVideoType.
    extras.putBoolean("cursor_type", isVideo)
}

/**
 * A cursor that was never flagged reads as not video, because Bundle.getBoolean defaults to false.
 */
fun Cursor.isVideoType(): Boolean = extras.getBoolean("cursor_type")
