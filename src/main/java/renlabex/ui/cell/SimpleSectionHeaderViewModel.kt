/*
 * Describes a section header row whose title comes from a stream; by default the text is in caps,
 * an uninset divider shows and horizontal padding is on.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID

class SimpleSectionHeaderViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val allCaps: Boolean = true,
    override val insetDivider: Boolean = false,
    override val showDivider: Boolean = true,
    override val horizontalTextPaddingEnabled: Boolean = true
) : SectionHeaderViewModel
