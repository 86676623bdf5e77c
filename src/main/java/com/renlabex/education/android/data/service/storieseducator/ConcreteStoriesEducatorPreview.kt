/*
 * Assembles a selectable educator preview. The display-name HTML is parsed once into styled text,
 * and selection state is derived from a shared stream of selected user descriptors. Both factory
 * overloads end in the same builder.
 */
package com.renlabex.education.android.data.service.storieseducator

import android.content.Context
import android.text.Spanned

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.html.HtmlParser

import io.reactivex.rxjava3.core.Observable

class ConcreteStoriesEducatorPreview(
    private val userDescriptor: UserDescriptor,
    override val displayName: String,
    override val spannedDisplayName: Spanned,
    override val profileMedium: MediumPreview?,
    private val isSelectedObservable: Observable<Boolean>
) : StoriesEducatorPreview {

    companion object {
        fun from(educator: ConcreteEducatorPreview,
                 context: Context,
                 htmlParser: HtmlParser,
                 selectedEducatorObservable: Observable<List<UserDescriptor>>) = from(educator.id,
            educator.displayName,
            educator.profileMedium,
            context,
            htmlParser,
            selectedEducatorObservable)

        fun from(id: String,
                 displayNameHtml: String,
                 medium: MediumPreview?,
                 context: Context,
                 htmlParser: HtmlParser,
                 selectedEducatorObservable: Observable<List<UserDescriptor>>): ConcreteStoriesEducatorPreview {
            // Reused both for the membership check and as the preview's identity.
            val descriptor = UserDescriptor.create(id)
            val spannedDisplayName = htmlParser.userDisplayNameToSpanned(context, displayNameHtml)
            // Emits only when this educator's selection changes: selected lists [A] then [A, B]
            // yield true once. replayingShare shares one upstream subscription and replays the
            // latest value to late subscribers.
            val selectedObservable = selectedEducatorObservable
                    .map { it.contains(descriptor) }
                    .distinctUntilChanged()
                    .replayingShare()

            // The plain display name is the parsed text with its styling dropped, so both names
            // show the same characters.
            return ConcreteStoriesEducatorPreview(
                descriptor,
                spannedDisplayName.toString(),
                spannedDisplayName,
                medium,
                selectedObservable)
        }
    }

    override fun isSelectedObservable(): Observable<Boolean> = isSelectedObservable

    override fun userDescriptor(): UserDescriptor = userDescriptor
}
