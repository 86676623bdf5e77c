/*
 * Holds section header settings as plain constructor values. Only the title stream has no default.
 * All caps, a full-width divider and horizontal text padding are on unless turned off.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

class SimpleSectionHeaderViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val allCaps: Boolean = true,
    override val insetDivider: Boolean = false,
    override val showDivider: Boolean = true,
    override val horizontalTextPaddingEnabled: Boolean = true,
) : SectionHeaderViewModel
