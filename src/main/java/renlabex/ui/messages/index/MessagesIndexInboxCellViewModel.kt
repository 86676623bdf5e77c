/*
 * Turns one channel's preview stream into the observables an inbox list cell binds to: the date
 * label, title, subtitle, avatar, community marker and selection state. Every content stream is
 * built from one preview subscription that is moved to the main thread and replayed, so each
 * binding that subscribes later gets the latest preview at once instead of opening its own service
 * stream. Most streams end in distinctUntilChanged, so the cell is only pushed values that differ
 * from the last one. Selection combines the master-detail flag with the service's last selected
 * channel, and a tap hands this cell's descriptor to the supplied callback.
 */
package renlabex.ui.messages.index

import android.content.Context
import android.graphics.Typeface
import com.google.android.material.R.color.m3_dark_default_color_primary_text
import com.google.android.material.R.color.m3_default_color_primary_text
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.data.api.entity.ChannelType
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.data.service.feature.messages.index.MessagesIndexService
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.InboxStandardCellViewModel
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.foregroundColor
import renlabex.utility.extension.isSameWeek
import renlabex.utility.extension.isSameYear
import renlabex.utility.extension.isToday
import renlabex.utility.extension.style
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.view.isNightMode

class MessagesIndexInboxCellViewModel(
    private val channelDescriptor: ChannelDescriptor,
    private val indexService: MessagesIndexService,
    private val isInMasterDetailObservable: Observable<Boolean>,
    private val context: Context,
    private val tapped: (ChannelDescriptor) -> Unit
) : InboxStandardCellViewModel {

    /**
     * The descriptor itself serves as the identity, so a cell's identity follows ChannelDescriptor
     * equality.
     */
    override val uniqueId: Any = channelDescriptor

    // Presentation
    override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.ThreeLine)
    /**
     * Layout type, view state and end accessory are fixed and emit once.
     */
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        Observable.just(Optional.empty())

    // Content
    private val previewObservable: Observable<ChannelPreview> =
        indexService.channelPreviewObservable(channelDescriptor)
            .observeOnMain()
            .replayingShare()

    /**
     * Only a changed updatedAt reaches the formatter. Today is checked before same week and same
     * week before same year, because a date from today also passes the later checks, so the order
     * picks the narrowest label. For example, a date from today shows a time such as 14:05, one
     * from earlier this week shows an abbreviated weekday, and one from earlier this year shows
     * day and month.
     */
    override val dateObservable: Observable<Optional<out CharSequence>> = previewObservable
        .map { preview -> preview.updatedAt }
        .distinctUntilChanged()
        .map { date ->

            val formatted = when {
                date.isToday(TimeZone.getDefault()) -> {
                    todayFormat.format(date)
                }
                date.isSameWeek(TimeZone.getDefault()) -> {
                    weekdayFormat.format(date)
                }
                date.isSameYear(TimeZone.getDefault()) -> {
                    thisYearFormat.format(date)
                }
                else -> {
                    // In "MMM ''yy" the doubled quote is a literal apostrophe, so a date in March
                    // 2021 renders as "Mar '21".
                    otherYearFormat.format(date)
                }
            }

            formatted.toOptional()
        }

    /**
     * Unread channels get the display name tinted with the Material primary text colour for the
     * current night mode and set in bold; read channels get the plain name. A null displayName
     * short-circuits the safe calls before any styling.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = previewObservable
        .map { preview ->
            if (preview.isUnread) {
                preview
                    .displayName
                    ?.foregroundColor(
                        context,
                        if (context.isNightMode()) m3_dark_default_color_primary_text
                        else m3_default_color_primary_text
                    )
                    ?.style(Typeface.BOLD)
                    .toOptional()
            } else {
                preview.displayName.toOptional()
            }
        }
        .distinctUntilChanged()

    /**
     * Shared and replayed so the information colour and icon streams reuse one mapping of the
     * channel type.
     */
    private val isCommunityChannelObservable: Observable<Boolean> = previewObservable
        .map { it.type == ChannelType.Community }
        .distinctUntilChanged()
        .replayingShare()

    /**
     * Community channels get the yellow notification colour, and all others get none.
     */
    override val informationColorObservable: Observable<Optional<ColorSource>> = isCommunityChannelObservable
        .map { isCommunityChannel ->
            if (isCommunityChannel) ColorRes(R.color.notification_color_yellow).toOptional()
            else Optional.empty()
        }

    override val informationIconObservable: Observable<Optional<ImageSource>> = isCommunityChannelObservable
        .map { isCommunityChannel ->
            if (isCommunityChannel) Drawable(R.drawable.ic_notification_community_channel).toOptional()
            else Optional.empty()
        }

    /**
     * The explicit type argument makes the map produce Optional<ImageSource> rather than
     * Optional<ImageUrl>. A missing medium or imageUrl ends the safe-call chain with null.
     */
    override val avatarImageObservable: Observable<Optional<ImageSource>> = previewObservable
        .map<Optional<ImageSource>> { preview ->
            preview.medium
                ?.imageUrl
                ?.let(::ImageUrl)
                .toOptional()
        }
        .distinctUntilChanged()

    /**
     * Mirrors the title styling: the subtitle is tinted and bolded only while the channel is
     * unread.
     */
    override val subtitleObservable: Observable<Optional<out CharSequence>> = previewObservable
        .map { preview ->
            if (preview.isUnread) {
                preview
                    .displaySubtitle
                    ?.foregroundColor(
                        context,
                        if (context.isNightMode()) m3_dark_default_color_primary_text
                        else m3_default_color_primary_text
                    )
                    ?.style(Typeface.BOLD).toOptional()
            } else {
                preview.displaySubtitle.toOptional()
            }
        }
        .distinctUntilChanged()

    /**
     * True only when the screen is in master-detail mode and the service's last selected
     * descriptor equals this cell's. combineLatest emits nothing until both sources have emitted
     * at least once. Only the selection branch is moved to the main thread.
     */
    override val isSelectedObservable: Observable<Boolean> = Observable.combineLatest(
        isInMasterDetailObservable,
        indexService.lastSelectedChannelDescriptor
            .distinctUntilChanged()
            .map { currentPostSelector -> currentPostSelector.unwrap() == channelDescriptor }
            .observeOnMain(),
        BiFunction { isInMasterDetail, isSelected -> isInMasterDetail && isSelected }
    ).distinctUntilChanged()

    // Gestures
    override fun tapped() {
        // Forwards this cell's descriptor so the callback knows which channel was tapped.
        this.tapped.invoke(channelDescriptor)
    }

    /**
     * The formatters are shared by every cell and created on first use, taking the default locale
     * and time zone at that moment.
     */
    companion object {

        // Format Helpers
        val todayFormat: DateFormat by lazy { SimpleDateFormat("HH:mm") }
        val weekdayFormat: DateFormat by lazy { SimpleDateFormat("EEE") }
        val thisYearFormat: DateFormat by lazy { SimpleDateFormat("dd MMM") }
        val otherYearFormat: DateFormat by lazy { SimpleDateFormat("MMM ''yy") }
    }

}
