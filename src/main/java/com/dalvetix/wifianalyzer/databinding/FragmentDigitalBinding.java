/*
 * Binds the digital speed-test layout's fifteen id-tagged views to public fields through one
 * mapBindings pass over sixteen slots. These are the begin button, the content and progress
 * containers, and the time, download and upload labels and values. The static table decides which
 * slot each id fills, and the constructor casts each slot to its field's type. No variables are
 * bound, so executeBindings only clears the dirty flag that invalidateAll sets. bind builds the
 * object only for a view tagged with this layout's name.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.willaimardo.internetspeed.R;

public class FragmentDigitalBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot for each id. For example, R.id.txt_digi_downmbbs goes to slot 9, which the constructor
     * reads into downloadMbText, and R.id.progress goes to slot 15, the progressBar.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;
    public final ImageView beginTestButton;
    public final LinearLayout contentLayout;
    public final RelativeLayout digitalLayout;
    public final TextView downloadLabel;
    public final TextView downloadMbText;
    public final TextView downloadSpeedText;
    public final TextView downloadTimeText;
    public final TextView mbbsText;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout;
    public final TextView timeText;
    public final TextView uploadLabel;
    public final TextView uploadMbText;
    public final TextView uploadSpeedText;
    public final TextView uploadTimeText;
    /**
     * -1 during construction, 1 after invalidateAll and 0 after executeBindings; any nonzero value
     * means bindings are pending.
     */
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.btnBeginTest, 1);
        sViewsWithIds.put(R.id.lyt_digital, 2);
        sViewsWithIds.put(R.id.lyt_digicontent, 3);
        sViewsWithIds.put(R.id.txt_digi_time, 4);
        sViewsWithIds.put(R.id.txt_digi_mbbs, 5);
        sViewsWithIds.put(R.id.txt_digi_download, 6);
        sViewsWithIds.put(R.id.txt_digi_downspeed, 7);
        sViewsWithIds.put(R.id.txt_digi_downstime, 8);
        sViewsWithIds.put(R.id.txt_digi_downmbbs, 9);
        sViewsWithIds.put(R.id.txt_digi_upload, 10);
        sViewsWithIds.put(R.id.txt_digi_upspeed, 11);
        sViewsWithIds.put(R.id.txt_digi_uptime, 12);
        sViewsWithIds.put(R.id.txt_digi_upmbbs, 13);
        sViewsWithIds.put(R.id.lyt_progress, 14);
        sViewsWithIds.put(R.id.progress, 15);
    }

    public FragmentDigitalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Sixteen slots: the root at 0 plus the fifteen ids from the table.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.beginTestButton = (ImageView) bindings[1];
        this.contentLayout = (LinearLayout) bindings[3];
        this.digitalLayout = (RelativeLayout) bindings[2];
        this.progressLayout = (LinearLayout) bindings[14];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root slot is a FrameLayout in this layout; its tag is cleared once mapping is done.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[15];
        this.downloadLabel = (TextView) bindings[6];
        this.downloadMbText = (TextView) bindings[9];
        this.downloadSpeedText = (TextView) bindings[7];
        this.downloadTimeText = (TextView) bindings[8];
        this.mbbsText = (TextView) bindings[5];
        this.timeText = (TextView) bindings[4];
        this.uploadLabel = (TextView) bindings[10];
        this.uploadMbText = (TextView) bindings[13];
        this.uploadSpeedText = (TextView) bindings[11];
        this.uploadTimeText = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is set under the lock, and the rebind is requested after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = (long) 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Read and reset in one synchronized block so an invalidateAll in between is not lost.
            // The value read goes no further, since nothing is bound.
            this.dirtyFlags = (long) 0;
        }
    }

    public static FragmentDigitalBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact tag string for this layout is accepted; anything else throws.
        if ("layout/fragment_digital_0".equals(view.getTag())) {
            return new FragmentDigitalBinding(bindingComponent, view);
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
