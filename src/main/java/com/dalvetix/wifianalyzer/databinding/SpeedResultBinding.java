/*
 * Gives typed access to the views of a saved speed-test result layout. bind() checks the root's
 * tag, the constructor fills the fields from a 20-slot mapBindings() array, and a synchronized
 * dirty-flags long is shared by invalidateAll(), hasPendingBindings() and executeBindings(). No
 * variables or observed fields exist, so a rebind only clears the flags.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.willaimardo.internetspeed.R;

public class SpeedResultBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps resource id to slot. The highest slot is 19, so the constructor asks for 20 slots, and
     * slot 0 stays free for the root.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Set to -1 while construction starts, 1 after invalidateAll() and 0 after executeBindings();
     * only 0 counts as idle in hasPendingBindings().
     */
    private long dirtyFlags;
    public final NativeExpressAdView adViewBottom;
    public final ImageView idDownloadImg;
    public final ImageView idPing;
    public final TextView idTxtPing;
    public final ImageView idUploadImg;
    public final ImageView imgDelete;
    public final ImageView imgShare;
    public final ImageView imgSignal;
    private final RelativeLayout rootLayout;
    public final TextView txtDateRd;
    public final TextView txtDownloadLabel;
    public final TextView txtIdDownload;
    public final TextView txtIdUpload;
    public final TextView txtPingLabel;
    public final TextView txtSpeedResult;
    public final TextView txtSpeedResultDl;
    public final TextView txtSpeedResultPing;
    public final TextView txtSpeedResultUl;
    public final TextView txtTimeRd;
    public final TextView txtUploadLabel;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.txt_speedresult, 1);
        VIEWS_WITH_IDS.put(R.id.img_signal, 2);
        VIEWS_WITH_IDS.put(R.id.txt_date_rd, 3);
        VIEWS_WITH_IDS.put(R.id.txt_time_rd, 4);
        VIEWS_WITH_IDS.put(R.id.img_share, 5);
        VIEWS_WITH_IDS.put(R.id.img_Delete, 6);
        VIEWS_WITH_IDS.put(R.id.id_download_img, 7);
        VIEWS_WITH_IDS.put(R.id.txt_speedresult_dl, 8);
        VIEWS_WITH_IDS.put(R.id.txt_id_download, 9);
        VIEWS_WITH_IDS.put(R.id.txt_download_label, 10);
        VIEWS_WITH_IDS.put(R.id.id_upload_img, 11);
        VIEWS_WITH_IDS.put(R.id.txt_speedresult_ul, 12);
        VIEWS_WITH_IDS.put(R.id.txt_id_upload, 13);
        VIEWS_WITH_IDS.put(R.id.txt_upload_label, 14);
        VIEWS_WITH_IDS.put(R.id.id_ping, 15);
        VIEWS_WITH_IDS.put(R.id.txt_speedresult_ping, 16);
        VIEWS_WITH_IDS.put(R.id.id_txt_ping, 17);
        VIEWS_WITH_IDS.put(R.id.txt_ping_label, 18);
        VIEWS_WITH_IDS.put(R.id.adViewbottom, 19);
    }

    /**
     * Accepts only a root tagged "layout/layout_speedresult_0"; any other tag, null included,
     * throws a RuntimeException naming the tag.
     */
    public static SpeedResultBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/layout_speedresult_0".equals(view.getTag())) {
            return new SpeedResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Sets the flags to 1 inside the lock, then requests a rebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Swaps the flags for 0 under the lock; with nothing bound, no view changes.
     */
    @Override // ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    /**
     * True for any nonzero flags, so it stays true from construction until the first
     * executeBindings().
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

    /**
     * Starts the flags at -1 before mapBindings() runs, so the binding counts as pending from the
     * start.
     */
    public SpeedResultBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        Object[] views = mapBindings(bindingComponent, view, 20, INCLUDES, VIEWS_WITH_IDS);
        // Each cast must match the layout's view class for that slot. For example, slot 8
        // (R.id.txt_speedresult_dl) becomes txtSpeedResultDl.
        this.adViewBottom = (NativeExpressAdView) views[19];
        this.idDownloadImg = (ImageView) views[7];
        this.idPing = (ImageView) views[15];
        this.idTxtPing = (TextView) views[17];
        this.idUploadImg = (ImageView) views[11];
        this.imgDelete = (ImageView) views[6];
        this.imgShare = (ImageView) views[5];
        this.imgSignal = (ImageView) views[2];
        // Slot 0 is the root; its plain tag is cleared next.
        this.rootLayout = (RelativeLayout) views[0];
        this.rootLayout.setTag(null);
        this.txtDateRd = (TextView) views[3];
        this.txtDownloadLabel = (TextView) views[10];
        this.txtIdDownload = (TextView) views[9];
        this.txtIdUpload = (TextView) views[13];
        this.txtPingLabel = (TextView) views[18];
        this.txtSpeedResult = (TextView) views[1];
        this.txtSpeedResultDl = (TextView) views[8];
        this.txtSpeedResultPing = (TextView) views[16];
        this.txtSpeedResultUl = (TextView) views[12];
        this.txtTimeRd = (TextView) views[4];
        this.txtUploadLabel = (TextView) views[14];
        setRootTag(view);
        // Called after all fields are assigned; it lowers the flags from -1 to 1 and requests a
        // rebind.
        invalidateAll();
    }

    /**
     * There are no layout variables, so every id returns false, and onFieldChange() below likewise
     * reports no change.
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
