/*
 * Binds the splash layout's title text, progress container and progress bar to public fields, with
 * the root in slot 0 and the three id-tagged views in slots 1 to 3. There are no variables or
 * observed fields. All binding work is setting and clearing the dirty flag, which invalidateAll
 * and executeBindings share under the object's lock. bind accepts only a view tagged with this
 * layout's name.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.willaimardo.internetspeed.R;

public class ActivitySplashBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot for each id: title 1, progress layout 2, progress bar 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout;
    public final TextView titleText;
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.txt_title_splash, 1);
        sViewsWithIds.put(R.id.lyt_progress, 2);
        sViewsWithIds.put(R.id.pb_splash, 3);
    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Four slots: the root plus the three tagged views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.progressLayout = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[3];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = (long) 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flag.
        synchronized (this) {
            if (this.dirtyFlags != (long) 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Read and clear under one lock so a concurrent invalidateAll is not lost.
            this.dirtyFlags = (long) 0;
        }
    }

    public static ActivitySplashBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, is rejected with a RuntimeException naming that tag.
        if ("layout/activity_splash_0".equals(view.getTag())) {
            return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
