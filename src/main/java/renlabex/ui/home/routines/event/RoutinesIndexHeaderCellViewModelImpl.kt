package renlabex.ui.home.routines.event

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat
import java.util.Optional
import java.util.TimeZone
import renlabex.R
import renlabex.data.service.feature.routines.entity.RoutineDescriptor
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.ui.routines.event.RoutinesIndexHeaderCellViewModel
import renlabex.utility.extension.isToday
import renlabex.utility.extension.toOptional

/**
 * Header of one routine section: its date in the centre's time zone, or the today title. Diffed by
 * the routine descriptor, so a section keeps its header across updates.
 */
class RoutinesIndexHeaderCellViewModelImpl(
    override val routineDescriptor: RoutineDescriptor,
    sectionObservable: Observable<RoutinesIndexSectionPreview>,
    timeZoneObservable: Observable<TimeZone>,
    context: Context
) : RoutinesIndexHeaderCellViewModel {

    override val uniqueId: Any = routineDescriptor

    override val allCaps = false
    override val showDivider = true
    override val insetDivider = false
    override val horizontalTextPaddingEnabled = true

    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.combineLatest(
        sectionObservable.map { it.date },
        timeZoneObservable
    ) { date, timeZone ->
        val title: Optional<out CharSequence> = if (date.isToday(timeZone)) {
            context.getString(R.string.today_title)
        } else {
            // For example "5 Mar ‘24", as the child index shows its date.
            SimpleDateFormat("d MMM ‘yy").apply { this.timeZone = timeZone }.format(date)
        }.toOptional()
        title
    }.distinctUntilChanged()
}
