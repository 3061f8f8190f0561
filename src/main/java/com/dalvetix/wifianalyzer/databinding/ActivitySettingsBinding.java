/*
 * Binds the settings layout's views to public fields. The constructor maps the root into slot 0
 * and thirteen id-tagged views into slots 1 to 13 in one pass, then marks the binding dirty and
 * requests a rebind through invalidateAll. The layout declares no variables, so setVariable and
 * onFieldChange return false and executeBindings only clears the dirty flags. bind builds the
 * object from an inflated view only when the view's tag names this layout.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.willaimardo.internetspeed.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array. For example, R.id.txt_Ok is slot 12
     * and the constructor reads it into okText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final LinearLayout analogDigitalButton;
    public final TextView analogText;
    public final TextView cancelText;
    public final TextView digitalText;
    public final TextView externalIpText;
    public final RelativeLayout ipsLayout;
    public final TextView internalIpText;
    public final LinearLayout internalIpLayout;
    public final TextView kbpsText;
    public final LinearLayout mbpsKbpsButton;
    public final TextView mbpsText;
    public final TextView okText;
    public final LinearLayout okCancelButton;
    /**
     * Set to -1 in the constructor and to 1 by invalidateAll, and zero after executeBindings; any
     * nonzero value means a rebind is pending.
     */
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.lyt_ips, 1);
        sViewsWithIds.put(R.id.txt_externalip, 2);
        sViewsWithIds.put(R.id.lyt_internalip, 3);
        sViewsWithIds.put(R.id.txt_internalip, 4);
        sViewsWithIds.put(R.id.btn_anolog_digital, 5);
        sViewsWithIds.put(R.id.txt_analog, 6);
        sViewsWithIds.put(R.id.txt_digital, 7);
        sViewsWithIds.put(R.id.btn_mbps_kbps, 8);
        sViewsWithIds.put(R.id.txt_kbps, 9);
        sViewsWithIds.put(R.id.txt_mbps, 10);
        sViewsWithIds.put(R.id.btn_ok_cancel, 11);
        sViewsWithIds.put(R.id.txt_Ok, 12);
        sViewsWithIds.put(R.id.txt_Cancel, 13);
    }

    public ActivitySettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Fourteen slots: the root plus the thirteen ids in the table. Each cast must match the
        // view type in the layout, or it throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.analogDigitalButton = (LinearLayout) bindings[5];
        this.mbpsKbpsButton = (LinearLayout) bindings[8];
        this.okCancelButton = (LinearLayout) bindings[11];
        this.internalIpLayout = (LinearLayout) bindings[3];
        this.ipsLayout = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout-name tag is cleared once the views are mapped.
        this.rootLayout.setTag(null);
        this.analogText = (TextView) bindings[6];
        this.cancelText = (TextView) bindings[13];
        this.digitalText = (TextView) bindings[7];
        this.externalIpText = (TextView) bindings[2];
        this.internalIpText = (TextView) bindings[4];
        this.kbpsText = (TextView) bindings[9];
        this.mbpsText = (TextView) bindings[10];
        this.okText = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty while holding the lock, then requests the rebind after releasing it.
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
            // The flags are read and cleared under the lock so that an invalidateAll call racing with
            // this one is not lost.
            this.dirtyFlags = (long) 0;
        }
    }

    public static ActivitySettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout string exactly; any other tag, including null, throws.
        if ("layout/activity_settings_0".equals(view.getTag())) {
            return new ActivitySettingsBinding(bindingComponent, view);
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
