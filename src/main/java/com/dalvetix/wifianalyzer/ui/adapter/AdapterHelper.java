package com.dalvetix.wifianalyzer.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Makes the adapters of the Wi-Fi list screens: one text row an item.
 */
public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context) {
        this.context = context;
    }

    /**
     * One row for each string, in list order, using the platform's single-line text row.
     */
    public ArrayAdapter<String> makeAdapter(List<String> rows) {
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows);
    }
}
