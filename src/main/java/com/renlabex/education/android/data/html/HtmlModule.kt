/*
 * Provides the HTML serializer, parser and story style provider as singletons. The serializer and
 * parser both receive the one StoryStyleProvider instance, which is built from the application
 * context.
 */
package com.renlabex.education.android.data.html

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class HtmlModule {

    @Singleton
    @Provides
    fun provideHtmlSerializer(
        @ApplicationContext context: Context,
        storyStyleProvider: StoryStyleProvider,
    ): HtmlSerializer = HtmlSerializerImpl(context, storyStyleProvider)

    @Singleton
    @Provides
    fun provideHtmlParser(storyStyleProvider: StoryStyleProvider): HtmlParser =
        HtmlParserImpl(storyStyleProvider)

    /**
     * Taking the application context keeps this singleton from holding on to an activity.
     */
    @Singleton
    @Provides
    fun provideStoryStyleProvider(@ApplicationContext context: Context): StoryStyleProvider =
        StoryStyleProviderImpl(context)
}
