/*
 * Wraps the inflated speed-test layout so callers reach its views through typed fields rather than
 * lookups by id. bind() accepts a root only when its tag matches the layout's tag string. The
 * constructor then passes the static id-to-slot table to mapBindings(), casts the returned slots
 * into fields, clears the root's tag, registers itself with setRootTag() and finally marks itself
 * dirty. One long of dirty flags, read and written only inside synchronized (this), is shared by
 * invalidateAll(), hasPendingBindings() and executeBindings(). No layout variables or observed
 * fields exist, so a rebind only resets those flags.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.jjoe64.graphview.GraphView;
import com.dalvetix.wifianalyzer.wifi.ArcProgress;
import com.willaimardo.internetspeed.R;

import kr.pe.burt.android.lib.faimageview.FAImageView;

/**
 * Binds the speed-test screen's views to typed fields. Each field is filled once, in the
 * constructor, from the array returned by mapBindings(), using the indices in VIEWS_WITH_IDS.
 */
public class FragmentSpeedBinding extends android.databinding.ViewDataBinding {
    /**
     * Null because the layout includes no sub-layouts; it is passed straight to mapBindings().
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings() returns; it is
     * filled once in the static block below.
     */
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Nonzero means a rebind is pending: -1 from the constructor and 1 from invalidateAll() both
     * count, and executeBindings() sets it back to 0.
     */
    private long dirtyFlags;
    public final NativeExpressAdView adView;
    public final NativeExpressAdView adViewBottom;
    public final FAImageView beginTestButton;
    public final ImageView btnTestAgain;
    public final GraphView downloadGraph;
    public final ImageView heartImage;
    public final ImageView imgAdClose;
    public final RelativeLayout lytAdview;
    public final LinearLayout lytAdviewSmall;
    public final RelativeLayout lytAnalog;
    public final LinearLayout lytDigiContent;
    public final LinearLayout lytDigiProgress;
    public final RelativeLayout lytDigital;
    public final RelativeLayout lytDownloadGraph;
    public final LinearLayout lytDownloadVal;
    public final LinearLayout lytPingVal;
    public final LinearLayout lytProgress;
    public final LinearLayout lytProgressVal;
    public final RelativeLayout lytSpeedometer;
    public final LinearLayout lytUploadVal;
    /**
     * Kept private, so the root layout is not exposed; it comes from slot 0, which the id table
     * never uses.
     */
    private final RelativeLayout rootLayout;
    public final ImageView needle;
    public final ImageView needle1;
    public final ProgressBar progressBar;
    public final ProgressBar progressBarDownload;
    public final ProgressBar progressBarUpload;
    public final ImageView testerImage;
    public final TextView txtDigiDownMbps;
    public final TextView txtDigiDownSpeed;
    public final TextView txtDigiDownTime;
    public final TextView txtDigiDownload;
    public final TextView txtDigiUpMbps;
    public final TextView txtDigiUpSpeed;
    public final TextView txtDigiUpTime;
    public final TextView txtDigiUpload;
    public final TextView txtDigitalPing;
    public final TextView txtDigitalPingVal;
    public final TextView txtPinging;
    public final TextView txtSpeedtestDownload;
    public final TextView txtSpeedtestDownloadVal;
    public final TextView txtSpeedtestPing;
    public final TextView txtSpeedtestPingVal;
    public final TextView txtSpeedtestUpload;
    public final TextView txtSpeedtestUploadVal;
    public final View viewBottom;
    public final ArcProgress waveProgressBar;

    static {
        // The highest slot used here is 45, which is why the constructor asks mapBindings() for 46 slots.
        // Adding a view means adding a new slot here and raising that count by one.
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots start at 1 because slot 0 is left for the root, which the constructor reads back
        // as views[0].
        VIEWS_WITH_IDS.put(R.id.btnBeginTest, 1);
        VIEWS_WITH_IDS.put(R.id.txt_pinging, 2);
        VIEWS_WITH_IDS.put(R.id.waveProgressbar, 3);
        VIEWS_WITH_IDS.put(R.id.lyt_analog, 4);
        VIEWS_WITH_IDS.put(R.id.lyt_progressval, 5);
        VIEWS_WITH_IDS.put(R.id.lyt_ping_val, 6);
        VIEWS_WITH_IDS.put(R.id.txtspeedtest_ping, 7);
        VIEWS_WITH_IDS.put(R.id.txtspeedtest_pingval, 8);
        VIEWS_WITH_IDS.put(R.id.lyt_download_val, 9);
        VIEWS_WITH_IDS.put(R.id.txtspeedtest_download, 10);
        VIEWS_WITH_IDS.put(R.id.progress_bar_download, 11);
        VIEWS_WITH_IDS.put(R.id.txtspeedtest_downloadval, 12);
        VIEWS_WITH_IDS.put(R.id.lyt_upload_val, 13);
        VIEWS_WITH_IDS.put(R.id.txtspeedtest_upload, 14);
        VIEWS_WITH_IDS.put(R.id.progress_bar_upload, 15);
        VIEWS_WITH_IDS.put(R.id.txtspeedtest_uploadval, 16);
        VIEWS_WITH_IDS.put(R.id.lyt_speedometer, 17);
        VIEWS_WITH_IDS.put(R.id.tester, 18);
        VIEWS_WITH_IDS.put(R.id.needle, 19);
        VIEWS_WITH_IDS.put(R.id.needle1, 20);
        VIEWS_WITH_IDS.put(R.id.heart, 21);
        VIEWS_WITH_IDS.put(R.id.lyt_downloadGraph, 22);
        // Resource ids and field names do not always match (downloadGraph1 lands in
        // downloadGraph), so pair entries with fields by slot number, not by name.
        VIEWS_WITH_IDS.put(R.id.downloadGraph1, 23);
        VIEWS_WITH_IDS.put(R.id.lyt_digital, 24);
        VIEWS_WITH_IDS.put(R.id.lyt_digicontent, 25);
        VIEWS_WITH_IDS.put(R.id.txt_digital_ping, 26);
        VIEWS_WITH_IDS.put(R.id.txt_digital_pingval, 27);
        VIEWS_WITH_IDS.put(R.id.txt_digi_download, 28);
        VIEWS_WITH_IDS.put(R.id.txt_digi_downspeed, 29);
        VIEWS_WITH_IDS.put(R.id.txt_digi_downstime, 30);
        VIEWS_WITH_IDS.put(R.id.txt_digi_downmbbs, 31);
        VIEWS_WITH_IDS.put(R.id.txt_digi_upload, 32);
        VIEWS_WITH_IDS.put(R.id.txt_digi_upspeed, 33);
        VIEWS_WITH_IDS.put(R.id.txt_digi_uptime, 34);
        VIEWS_WITH_IDS.put(R.id.txt_digi_upmbbs, 35);
        VIEWS_WITH_IDS.put(R.id.lyt_digi_progress, 36);
        VIEWS_WITH_IDS.put(R.id.lyt_progress, 37);
        // Likewise, R.id.progress in slot 38 becomes the progressBar field, and R.id.tester in
        // slot 18 becomes testerImage.
        VIEWS_WITH_IDS.put(R.id.progress, 38);
        VIEWS_WITH_IDS.put(R.id.lyt_adview, 39);
        VIEWS_WITH_IDS.put(R.id.adView, 40);
        VIEWS_WITH_IDS.put(R.id.img_ad_close, 41);
        VIEWS_WITH_IDS.put(R.id.lyt_adviewsmall, 42);
        VIEWS_WITH_IDS.put(R.id.btn_test_again, 43);
        VIEWS_WITH_IDS.put(R.id.view_bottom, 44);
        VIEWS_WITH_IDS.put(R.id.adViewbottom, 45);
    }

    /**
     * Only a root whose tag equals "layout/fragment_speed_0" is accepted. A null tag also fails
     * the equals() check, giving a message that ends in "view:null".
     */
    public static FragmentSpeedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/fragment_speed_0".equals(view.getTag())) {
            return new FragmentSpeedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Sets the dirty flags to 1 under the lock. The call to requestRebind() comes after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Takes and clears the flags under the lock, so a concurrent invalidateAll() either lands
     * before and is consumed, or lands after and leaves the flags set. No expressions are bound,
     * so no view is updated here.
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
     * Reads the flags under the same lock as the writers; any nonzero value, including -1, counts
     * as pending.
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
     * The flags start at -1 (all bits set) and invalidateAll() at the end lowers them to 1. Either
     * way hasPendingBindings() reports pending work until executeBindings() runs.
     */
    public FragmentSpeedBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 0 is the count of observed local fields, matching onFieldChange(), which handles
        // none.
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        Object[] views = mapBindings(bindingComponent, view, 46, INCLUDES, VIEWS_WITH_IDS);
        // Each cast must match the class declared in the layout for that slot, otherwise
        // construction fails with a ClassCastException.
        this.adView = (NativeExpressAdView) views[40];
        this.adViewBottom = (NativeExpressAdView) views[45];
        this.beginTestButton = (FAImageView) views[1];
        this.btnTestAgain = (ImageView) views[43];
        this.downloadGraph = (GraphView) views[23];
        this.heartImage = (ImageView) views[21];
        this.imgAdClose = (ImageView) views[41];
        this.lytAdview = (RelativeLayout) views[39];
        this.lytAdviewSmall = (LinearLayout) views[42];
        this.lytAnalog = (RelativeLayout) views[4];
        this.lytDigiProgress = (LinearLayout) views[36];
        this.lytDigiContent = (LinearLayout) views[25];
        this.lytDigital = (RelativeLayout) views[24];
        this.lytDownloadGraph = (RelativeLayout) views[22];
        this.lytDownloadVal = (LinearLayout) views[9];
        this.lytPingVal = (LinearLayout) views[6];
        this.lytProgress = (LinearLayout) views[37];
        this.lytProgressVal = (LinearLayout) views[5];
        this.lytSpeedometer = (RelativeLayout) views[17];
        this.lytUploadVal = (LinearLayout) views[13];
        // Slot 0 holds the root view given to the constructor.
        this.rootLayout = (RelativeLayout) views[0];
        // Clears the plain tag on the root, the one that bind() compared against.
        this.rootLayout.setTag(null);
        this.needle = (ImageView) views[19];
        this.needle1 = (ImageView) views[20];
        this.progressBar = (ProgressBar) views[38];
        this.progressBarDownload = (ProgressBar) views[11];
        this.progressBarUpload = (ProgressBar) views[15];
        this.testerImage = (ImageView) views[18];
        this.txtDigiDownload = (TextView) views[28];
        this.txtDigiDownMbps = (TextView) views[31];
        this.txtDigiDownSpeed = (TextView) views[29];
        this.txtDigiDownTime = (TextView) views[30];
        this.txtDigiUpload = (TextView) views[32];
        this.txtDigiUpMbps = (TextView) views[35];
        this.txtDigiUpSpeed = (TextView) views[33];
        this.txtDigiUpTime = (TextView) views[34];
        this.txtDigitalPing = (TextView) views[26];
        this.txtDigitalPingVal = (TextView) views[27];
        this.txtPinging = (TextView) views[2];
        this.txtSpeedtestDownload = (TextView) views[10];
        this.txtSpeedtestDownloadVal = (TextView) views[12];
        this.txtSpeedtestPing = (TextView) views[7];
        this.txtSpeedtestPingVal = (TextView) views[8];
        this.txtSpeedtestUpload = (TextView) views[14];
        this.txtSpeedtestUploadVal = (TextView) views[16];
        this.viewBottom = (View) views[44];
        this.waveProgressBar = (ArcProgress) views[3];
        // Stores this binding on the root view so the data-binding library can later look it up
        // from that view.
        setRootTag(view);
        // Kept after all field assignments so the rebind it requests starts from a fully built
        // binding.
        invalidateAll();
    }

    /**
     * No layout variables exist, so every variable id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no field change ever marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
