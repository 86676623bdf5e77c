/*
 * Injects the template selector skeleton list, a RecyclerView subclass, as it is constructed. Its
 * three constructors match those RecyclerView offers, and each calls inject() unless in edit mode.
 * inject() uses the component from the lazily created ViewComponentManager.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TemplateSelectorSkeletonView extends RecyclerView implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    Hilt_TemplateSelectorSkeletonView(Context context) {
        super(context);
        // Layout editor previews skip injection.
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_TemplateSelectorSkeletonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            inject();
        }
    }

    Hilt_TemplateSelectorSkeletonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The false argument builds a view component without fragment bindings.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected void inject() {
        // The flag is set before injecting, so a second call returns early. Casting this to
        // TemplateSelectorSkeletonView throws ClassCastException for any other subclass.
        if (!this.injected) {
            this.injected = true;
            ((TemplateSelectorSkeletonView_GeneratedInjector) generatedComponent()).injectTemplateSelectorSkeletonView((TemplateSelectorSkeletonView) UnsafeCasts.unsafeCast(this));
        }
    }
}
