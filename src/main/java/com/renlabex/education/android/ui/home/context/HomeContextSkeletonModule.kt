/*
 * Dagger module that builds a HomeContextSkeletonViewModel from the injected StoriesIndexService
 * whenever one is requested.
 */
package com.renlabex.education.android.ui.home.context

import com.renlabex.education.android.data.service.story.index.StoriesIndexService
import dagger.Module
import dagger.Provides

@Module
class HomeContextSkeletonModule {
    @Provides
    fun homeContextSkeletonViewModel(storiesIndexService: StoriesIndexService) = HomeContextSkeletonViewModel(storiesIndexService)
}
