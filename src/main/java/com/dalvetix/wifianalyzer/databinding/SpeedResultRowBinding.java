/*
 * Gives typed access to the views of one row in a list of saved speed results. bind() checks the
 * tag, the constructor casts nine mapBindings() slots into fields, and a synchronized dirty-flags
 * long tracks pending rebinds.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.willaimardo.internetspeed.R;

public class SpeedResultRowBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private long dirtyFlags;
    public final ImageView imgSignal;
    private final LinearLayout rootLayout;
    public final TextView txtDate;
    public final TextView txtDownload;
    public final TextView txtMbpsDownload;
    public final TextView txtMbpsUpload;
    public final TextView txtSpeed;
    public final TextView txtTime;
    public final TextView txtUpload;

    static {
        // Uses slots 1 to 8; the constructor asks for 9 so that slot 0 can hold the root
        // LinearLayout.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.img_signal, 1);
        VIEWS_WITH_IDS.put(R.id.txt_date, 2);
        VIEWS_WITH_IDS.put(R.id.txt_time, 3);
        VIEWS_WITH_IDS.put(R.id.txt_download, 4);
        // R.id.txt_mbkb_download feeds txtMbpsDownload, and R.id.txt_mbkb_upload in slot 7 feeds
        // txtMbpsUpload, so match fields by slot.
        VIEWS_WITH_IDS.put(R.id.txt_mbkb_download, 5);
        VIEWS_WITH_IDS.put(R.id.txt_upload, 6);
        VIEWS_WITH_IDS.put(R.id.txt_mbkb_upload, 7);
        VIEWS_WITH_IDS.put(R.id.txt_speed, 8);
    }

    /**
     * Only a root tagged "layout/speedresult_row_0" passes; otherwise a RuntimeException reports
     * the tag it found.
     */
    public static SpeedResultRowBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/speedresult_row_0".equals(view.getTag())) {
            return new SpeedResultRowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Sets the flags to 1 under the lock before the rebind is requested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are reset to 0 under the same lock that invalidateAll() and hasPendingBindings() use.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Any nonzero flags mean work is pending, for example -1 or 1.
     */
    @Override // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public SpeedResultRowBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        Object[] views = mapBindings(bindingComponent, view, 9, INCLUDES, VIEWS_WITH_IDS);
        this.imgSignal = (ImageView) views[1];
        // The row's root comes from slot 0, and its plain tag is cleared after bind() has checked
        // it.
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.txtDate = (TextView) views[2];
        this.txtDownload = (TextView) views[4];
        this.txtMbpsDownload = (TextView) views[5];
        this.txtMbpsUpload = (TextView) views[7];
        this.txtSpeed = (TextView) views[8];
        this.txtTime = (TextView) views[3];
        this.txtUpload = (TextView) views[6];
        setRootTag(view);
        // Runs after every field is set, leaving the flags at 1 until the rebind clears them.
        invalidateAll();
    }

    /**
     * Rows take no variables, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
