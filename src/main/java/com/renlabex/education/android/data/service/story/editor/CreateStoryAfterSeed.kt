/*
 * Builds the stream that creates a local editor story from each seed. A seed passes
 * StorageNotPresentFilter, moves to the service's background scheduler and becomes a
 * DorroTiaDescriptor through BuildStoryFromSeed. The stream is then wrapped with the service's
 * activity indicator and with catchDataErrorOptionalInto pointed at the service's error relay.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

import dorroTia.data.DorroTia

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CreateStoryAfterSeed(
  // Required Seed =============================================================
  val createSeedObservable: Observable<Triple<Database, CentreDescriptor, User>>,
  val service: StoriesEditorPreloadServiceImpl,

  // Preferences ===============================================================
  val preferredRoomId: String,

  // Transaction Extra Work ====================================================
  val extraWork: ((Database, DorroTia) -> Unit)?
) : Function<Unit, ObservableSource<out DorroTiaDescriptor>>
{
    /**
     * The Unit argument is ignored, and each call builds a new chain over the same
     * createSeedObservable.
     */
    override fun apply(unit: Unit): ObservableSource<out DorroTiaDescriptor>
    {
        // Pass [ Generate Composite Object ] ============================================
        val operation = createSeedObservable.filter(StorageNotPresentFilter(service))
                                            .observeOn(service.backgroundScheduler)
                                            .map(BuildStoryFromSeed(
                                                preferredRoomId = preferredRoomId,
                                                extraWork = extraWork))
                                            .trackActivity(service.activityIndicator)
                                            .catchDataErrorOptionalInto(service.errorRelay)
        // The filter comes before observeOn, so the relay check runs on whatever thread
        // createSeedObservable emits on, while the story is built on the background scheduler.
        return operation
    }
}
