/*
 * Maps each trigger to a stream of the current story's liked flag, read from the stories show
 * service's detail observable.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.show.StoriesShowService
import renlabex.utility.extension.rx.filterNull

class LikedSourceStream(
  private val storiesShowService: StoriesShowService
) : Function<Unit, ObservableSource<out Boolean>> {
  override fun apply(unit: Unit): Observable<Boolean> {
    // take(1) reads only the first detail per call; filterNull sits ahead of LikedStatusMapper,
    // which needs a non-null StoryDetail.
    return storiesShowService.storyDetailObservable.take(1)
        .filterNull()
        .map(LikedStatusMapper)
  }
}
