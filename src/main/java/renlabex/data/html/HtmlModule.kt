/*
 * Dagger module that provides singleton HTML parsing and serializing services. The parser and the
 * serializer both receive the same singleton StoryStyleProvider, built from the application
 * context. The serializer also gets the application context itself.
 */
package renlabex.data.html

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
class HtmlModule {

    @Singleton
    @Provides
    fun provideStoryStyleProvider(@ApplicationContext context: Context): StoryStyleProvider {
        return StoryStyleProviderImpl(context)
    }

    @Singleton
    @Provides
    fun provideHtmlParser(storyStyleProvider: StoryStyleProvider): HtmlParser {
        return HtmlParserImpl(storyStyleProvider)
    }

    @Singleton
    @Provides
    fun provideHtmlSerializer(
        @ApplicationContext context: Context,
        storyStyleProvider: StoryStyleProvider,
    ): HtmlSerializer {
        return HtmlSerializerImpl(context, storyStyleProvider)
    }
}
