/*
 * Lists MAC prefix owners: readVendors parses the vendors.txt asset into a map sorted by vendor
 * name, and onActivityCreated turns each entry into a two-line row of name and prefix list.
 */
package com.dalvetix.wifianalyzer.vendor;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.dalvetix.wifianalyzer.AppContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The vendors of the shipped file vendors.txt ("prefix,vendor" lines), each with its MAC address
 * prefixes.
 */
public class VendorListFragment extends ListFragment {
    static final String VENDOR_FILE = "vendors.txt";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, List<String>> vendor : readVendors().entrySet()) {
            // The prefix list prints in List form, e.g. "[00:11:22, 33:44:55]".
            rows.add(vendor.getKey() + "\n" + vendor.getValue());
        }
        setListAdapter(AppContainer.INSTANCE.getAdapterHelper().makeAdapter(rows));
    }

    /**
     * Vendor name to its prefixes, names sorted.
     */
    Map<String, List<String>> readVendors() {
        Map<String, List<String>> vendors = new TreeMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(VENDOR_FILE)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // A limit of 2 splits only at the first comma, so a vendor name holding commas
                // stays whole: "00:11:22,Foo, Bar" gives prefix "00:11:22" and vendor "Foo, Bar".
                String[] fields = line.split(",", 2);
                // Comment lines and lines without a comma are skipped.
                if (line.startsWith("#") || fields.length < 2) {
                    continue;
                }
                if (!vendors.containsKey(fields[1])) {
                    vendors.put(fields[1], new ArrayList<String>());
                }
                vendors.get(fields[1]).add(fields[0]);
            }
        } catch (IOException e) {
            // On a read failure the vendors gathered so far are still returned, possibly none.
            AppContainer.INSTANCE.getLogger().error(this, "Cannot read " + VENDOR_FILE, e);
        }
        return vendors;
    }
}
