/*
 * Base for the StoryActivitySummaryCell linear layout that gets its members from Hilt during
 * construction. Each of its constructors calls inject after the LinearLayout is set up. inject
 * then takes the component from a view component manager that is created on first use, and gives
 * the cell to its generated injector.
 */
package renlabex.ui.story.activity;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StoryActivitySummaryCell extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    Hilt_StoryActivitySummaryCell(Context context) {
        super(context);
        // Left out in edit mode, such as the layout editor's preview, which then draws the cell
        // without injecting it.
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_StoryActivitySummaryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_StoryActivitySummaryCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_StoryActivitySummaryCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Subclasses may override this to supply another manager, because componentManager itself is
     * final.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Made only once, so generatedComponent always reads from the same manager.
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected void inject() {
        // The flag is set before the injection, so calling inject again leaves the cell as it is.
        if (!this.injected) {
            this.injected = true;
            ((StoryActivitySummaryCell_GeneratedInjector) generatedComponent()).injectStoryActivitySummaryCell((StoryActivitySummaryCell) UnsafeCasts.unsafeCast(this));
        }
    }
}
