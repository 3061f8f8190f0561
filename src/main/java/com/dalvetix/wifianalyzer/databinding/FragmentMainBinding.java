/*
 * Binds the results-list layout's views to public fields: the title row, five header image
 * buttons, the list view and the load-more button, plus the root in slot 0, for nine slots in all.
 * The results fragment reads resultsList and loadMoreButton from here. The layout has no
 * variables, so the binding's only state is the dirty flag that invalidateAll sets and
 * executeBindings clears under the object's lock.
 */
package com.dalvetix.wifianalyzer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.willaimardo.internetspeed.R;

public class FragmentMainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots: title 1, the type, time, download, upload and ping header buttons 2 to 6, the list 7
     * and the load-more button 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final ImageView downloadButton;
    public final Button loadMoreButton;
    public final ImageView pingButton;
    public final ListView resultsList;
    public final ImageView timeButton;
    public final LinearLayout titleLayout;
    public final ImageView typeButton;
    public final ImageView uploadButton;
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.ll_Title, 1);
        sViewsWithIds.put(R.id.btn_speedresult_type, 2);
        sViewsWithIds.put(R.id.btn_speedresult_time, 3);
        sViewsWithIds.put(R.id.btn_speedresult_download, 4);
        sViewsWithIds.put(R.id.btn_speedresult_upload, 5);
        sViewsWithIds.put(R.id.btn_speedresult_ping, 6);
        sViewsWithIds.put(R.id.list_speedresults, 7);
        sViewsWithIds.put(R.id.btn_loadmore, 8);
    }

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // The casts depend on the layout's view types: btn_loadmore must be a Button and
        // list_speedresults a ListView.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.loadMoreButton = (Button) bindings[8];
        this.downloadButton = (ImageView) bindings[4];
        this.pingButton = (ImageView) bindings[6];
        this.timeButton = (ImageView) bindings[3];
        this.typeButton = (ImageView) bindings[2];
        this.uploadButton = (ImageView) bindings[5];
        this.resultsList = (ListView) bindings[7];
        this.titleLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = (long) 1;
        }
        requestRebind();
    }

    /**
     * True while the dirty flag is nonzero, that is from construction or invalidateAll until
     * executeBindings.
     */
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
            // Flags are read and reset under one lock, so an invalidateAll that comes in at the same
            // time is not lost.
            this.dirtyFlags = (long) 0;
        }
    }

    public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's name string; a null or other tag
        // throws a RuntimeException that includes the tag.
        if ("layout/fragment_main_0".equals(view.getTag())) {
            return new FragmentMainBinding(bindingComponent, view);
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
