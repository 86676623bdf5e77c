package renlabex.ui.home.context.educators

import android.content.Context
import android.util.AttributeSet
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.utility.view.RecyclerViewTouchDisabler

@AndroidEntryPoint
class HomeContextSkeletonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_HomeContextSkeletonView(context, attrs, defStyleAttr) {

  @Inject
  lateinit var viewModel: HomeContextSkeletonViewModel
  private val skeletonAdapter = HomeContextSkeletonAdapter(context)

  init {
    adapter = skeletonAdapter
    // The item count is fixed, so size changes never come from the adapter.
    setHasFixedSize(true)
    // Placeholder rows are not meant to be tapped or scrolled.
    addOnItemTouchListener(RecyclerViewTouchDisabler())
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Subscribed on every attach; bindToLifecycle ends it when the view detaches. The selector
    // skeleton shows only with more than one classroom, like the real dropdown.
    viewModel.hasMoreThanOneClassroomObservable
      .bindToLifecycle(this)
      .subscribe { skeletonAdapter.showClassroomSelectSkeleton = it }
  }
}
