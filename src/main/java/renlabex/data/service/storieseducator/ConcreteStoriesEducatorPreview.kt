/*
 * Builds the selection-aware preview of an educator for story screens. Both factory functions end
 * in the id-based one. That function parses the display name as HTML once and keeps both the plain
 * text and the Spanned form. It also derives a per-educator selected flag from a shared stream of
 * selected descriptors. The instance itself only returns the values it was given.
 */
package renlabex.data.service.storieseducator

import android.content.Context
import android.text.Spanned

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediumPreview

class ConcreteStoriesEducatorPreview(
    private val userDescriptor: UserDescriptor,
    override val displayName: String,
    override val spannedDisplayName: Spanned,
    override val profileMedium: MediumPreview?,
    private val isSelectedObservable: Observable<Boolean>
) :
    StoriesEducatorPreview {

    companion object {
        fun from(
            educator: ConcreteEducatorPreview,
            context: Context,
            htmlParser: HtmlParser,
            selectedEducatorObservable: Observable<List<UserDescriptor>>
        ): ConcreteStoriesEducatorPreview {
            // Passes the stored display name in as HTML, so it goes through the same parser as any
            // other source.
            return from(
                id = educator.id,
                displayNameHtml = educator.displayName,
                medium = educator.profileMedium,
                context = context,
                htmlParser = htmlParser,
                selectedEducatorObservable = selectedEducatorObservable
            )
        }

        fun from(
            id: String,
            displayNameHtml: String,
            medium: MediumPreview?,
            context: Context,
            htmlParser: HtmlParser,
            selectedEducatorObservable: Observable<List<UserDescriptor>>
        ): ConcreteStoriesEducatorPreview {
            val userDescriptor = UserDescriptor.create(id)
            val spannedDisplayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)
            // Membership depends on UserDescriptor equality. If the selection goes [A, B], then
            // [A, C], then [C], educator A maps to true, true, false. distinctUntilChanged drops
            // the repeated true. replayingShare shares one upstream subscription and hands the
            // last flag to late subscribers at once.
            val isSelectedObservable = selectedEducatorObservable
                .map { it.contains(userDescriptor) }
                .distinctUntilChanged()
                .replayingShare()
            return ConcreteStoriesEducatorPreview(
                userDescriptor = userDescriptor,
                displayName = spannedDisplayName.toString(),
                spannedDisplayName = spannedDisplayName,
                profileMedium = medium,
                isSelectedObservable = isSelectedObservable
            )
        }
    }

    override fun isSelectedObservable(): Observable<Boolean> {
        return isSelectedObservable
    }

    override fun userDescriptor(): UserDescriptor {
        return userDescriptor
    }
}
