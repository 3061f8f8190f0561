/*
 * Shows stored speed-test results as a paged list. A background task reads one page of records
 * from the app database at the current offset, appends it to the shared static list and attaches a
 * fresh adapter to the list view. The lifecycle methods, the scroll listener and the task share
 * the paging state in fields. pageOffset is the database offset for the next read, pageLimit is
 * the row count at which scrolling asks for more, and loading blocks a second request until the
 * current one finishes. Each row formats its speeds by the stored unit setting and opens the
 * detail screen with its position when tapped.
 */
package com.dalvetix.wifianalyzer;

import android.databinding.DataBindingUtil;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetix.wifianalyzer.databinding.FragmentMainBinding;
import com.dalvetix.wifianalyzer.model.SpeedTestRecord;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.willaimardo.internetspeed.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SpeedResultsFragment extends Fragment {
    private String firstParam;
    private String secondParam;
    private ResultsListener listener;

    /**
     * Static, so every instance of this fragment shares the list and the adapter over it. The task
     * clears and refills this same list rather than replacing it, and a row's index here is the
     * position passed to the detail screen.
     */
    public static ArrayList<SpeedTestRecord> results;
    public static ResultsAdapter adapter;

    /**
     * pageOffset advances by 30 after each loaded page, however many rows came back. pageLimit is
     * the row count at which scrolling triggers the next load, and it is raised by 30 each time.
     */
    int pageOffset = 0;
    int pageLimit;
    boolean loadingMore = false;

    FragmentMainBinding binding;

    /**
     * Starts true so that no scroll event can request a page before the first load finishes; the
     * task's onPostExecute clears it.
     */
    Boolean loading = true;
    Boolean exhausted = false;

    private DecimalFormat decimalFormat;

    String fontPath = "fonts/robotoslab_regular.ttf";
    Typeface typeface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        View view = binding.getRoot();

        // Two optional fraction digits and no forced trailing zeros, so 1.5 prints as "1.5" and
        // 2.0 as "2".
        decimalFormat = new DecimalFormat("##.##");
        return view;
    }

    /**
     * Returning from a detail screen reloads from the first page, so the paging state is reset
     * here before the new task starts; the list is emptied when that page arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        pageOffset = 0;
        pageLimit = 30;
        loadingMore = false;
        loading = true;
        exhausted = false;
        new LoadResultsTask().execute();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them both fields stay null.
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new list object replaces any list an earlier instance left in the static field.
        results = new ArrayList<>();

        // Starts from the first page; the first load's onPostExecute then moves pageOffset to 30.
        pageOffset = 0;
        pageLimit = 30;
        new LoadResultsTask().execute();

        new ResultsAdapter(results).notifyDataSetChanged();

        binding.resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: with pageLimit 30, first visible row 22 and 8 rows on screen,
                // lastInScreen is 30 and the next page loads. The test is equality, so only a
                // callback where the visible rows end exactly at pageLimit starts a load.
                int lastInScreen = first + visible;

                try {
                    // Load the next page once the last loaded row comes into view
                    if (lastInScreen == pageLimit && !loading && !exhausted) {
                        binding.loadMoreButton.setVisibility(View.VISIBLE);
                        // Raising pageLimit before the load moves the next trigger to the end of
                        // the page about to arrive, which is 60 after the second page. Setting
                        // loading blocks further triggers while this task runs.
                        pageLimit = pageLimit + 30;
                        loading = true;
                        loadingMore = true;
                        new LoadResultsTask().execute();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Passes the results-screen string to the AppUtils content-selected logging, then loads
        // the row font from assets.
        AppUtils.getInstance(getActivity()).logContentSelected(getString(R.string.analytic_speedResult));
        typeface = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
    }

    public interface ResultsListener {
    }

    /**
     * Turns the record list into rows. It keeps the list it is given by reference, so later
     * changes to results show through it.
     */
    public class ResultsAdapter extends BaseAdapter {
        ArrayList<SpeedTestRecord> items;
        /**
         * These fields are reassigned on every getView call, so they only point at the most
         * recently built row.
         */
        ImageView signalView;
        TextView dateView, timeView, downloadView, speedView, downloadUnitView, uploadUnitView, uploadView;
        private LayoutInflater inflater = null;

        public ResultsAdapter(ArrayList<SpeedTestRecord> items) {
            this.items = items;
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Both getItem and getItemId return the position itself, so callers get an index, not a
         * record.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is ignored, so nothing from an
            // earlier row needs resetting.
            View v = inflater.inflate(R.layout.speedresult_row, null);
            signalView = (ImageView) v.findViewById(R.id.img_signal);
            dateView = (TextView) v.findViewById(R.id.txt_date);
            timeView = (TextView) v.findViewById(R.id.txt_time);
            downloadView = (TextView) v.findViewById(R.id.txt_download);
            uploadView = (TextView) v.findViewById(R.id.txt_upload);
            speedView = (TextView) v.findViewById(R.id.txt_speed);
            uploadUnitView = (TextView) v.findViewById(R.id.txt_mbkb_upload);
            downloadUnitView = (TextView) v.findViewById(R.id.txt_mbkb_download);


            dateView.setText(items.get(position).getDate());
            timeView.setText(items.get(position).getTime());

            // Reloads the font from assets for every row and stores it in the fragment's typeface
            // field.
            typeface = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
            dateView.setTypeface(typeface);
            timeView.setTypeface(typeface);
            downloadView.setTypeface(typeface);
            uploadView.setTypeface(typeface);
            speedView.setTypeface(typeface);

            // Unit setting 1 shows Kbps and 0 shows Mbps; any other value leaves the download and
            // upload texts as the layout sets them. Stored values go through Integer.parseInt, so
            // a non-integer string throws NumberFormatException.
            if (AppUtils.getInstance(getActivity()).getInt("Type") == 1) {
                // Kbps text is the stored integer times AppUtils.DEFAULT_RATIO, joined with an
                // empty string to make text.
                downloadView.setText(Integer.parseInt(items.get(position).getDownload()) * AppUtils.DEFAULT_RATIO + "");
                uploadView.setText(Integer.parseInt(items.get(position).getUpload()) * AppUtils.DEFAULT_RATIO + "");
                uploadUnitView.setText(getResources().getText(R.string.str_Kbps));
                downloadUnitView.setText(getResources().getText(R.string.str_Kbps));
            } else if (AppUtils.getInstance(getActivity()).getInt("Type") == 0) {
                decimalFormat = new DecimalFormat("##.##");

                // Mbps divides the stored value by 1024.0, so 1536 gives 1.5 and shows "1.5", and
                // 2048 shows "2".
                double downloadMbps = Integer.parseInt(items.get(position).getDownload()) / 1024.0;
                double uploadMbps = Integer.parseInt(items.get(position).getUpload()) / 1024.0;
                downloadView.setText(decimalFormat.format(downloadMbps));
                uploadView.setText(decimalFormat.format(uploadMbps));
                uploadUnitView.setText(getResources().getText(R.string.str_Mbps));
                downloadUnitView.setText(getResources().getText(R.string.str_Mbps));
            }

            speedView.setText(items.get(position).getPing());

            // "WIFI" shows the Wi-Fi icon and "MD" the mobile-data icon; any other type keeps the
            // layout's image.
            if (items.get(position).getType().equals("WIFI")) {
                signalView.setImageResource(R.drawable.ic_wifi);
            } else if (items.get(position).getType().equals("MD")) {
                signalView.setImageResource(R.drawable.ic_mobiledata);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured for each row. The host activity starts
                    // SpeedResultActivity with request code 1, then applies the slide animations.
                    Intent mIntent = new Intent(getActivity(), SpeedResultActivity.class);
                    mIntent.putExtra("Position", position);
                    getActivity().startActivityForResult(mIntent, 1);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
            return v;
        }
    }

    /**
     * Reads one page of database rows in the background; on the main thread appends it to the
     * shared list (emptied first for the first page), then attaches the adapter again.
     */
    private class LoadResultsTask extends AsyncTask<String, Void, ArrayList<SpeedTestRecord>> {
        /**
         * Created in onPreExecute on every run but shown only for the first page; later pages show
         * the load-more button instead.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            dialog.setTitle("Loading ");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);

            if (pageOffset == 0)
                dialog.show();
        }

        @Override
        protected ArrayList<SpeedTestRecord> doInBackground(String... params) {
            ArrayList<SpeedTestRecord> page = new ArrayList<>();
            // Only the offset is passed from here, not a page size.
            ArrayList<SpeedTestRecord> databaseEntries = AppUtils.getDatabase(getActivity()).loadSpeedTests(pageOffset);
            // Each database entry is copied field by field into a new record, so the page handed
            // to the main thread holds objects built here.
            for (SpeedTestRecord entry : databaseEntries) {
                SpeedTestRecord record = new SpeedTestRecord();
                record.setId(entry.getId());
                record.setType(entry.getType());
                record.setDate(entry.getDate());
                record.setTime(entry.getTime());
                record.setDownload(entry.getDownload());
                record.setUpload(entry.getUpload());
                record.setPing(entry.getPing());
                record.setExternalIp(entry.getExternalIp());
                record.setInternalIp(entry.getInternalIp());
                page.add(record);
            }
            return page;
        }

        @Override
        protected void onPostExecute(ArrayList<SpeedTestRecord> page) {
            // Dismissed for every page, including those where the dialog was never shown.
            dialog.dismiss();
            // Offset 0 means a fresh load, after first creation or after onActivityResult, so
            // earlier rows are dropped before appending.
            if (pageOffset == 0) {
                results.clear();
            }
            results.addAll(page);
            adapter = new ResultsAdapter(results);
            // The list changed, so the adapter is attached again even when it is empty: an
            // earlier adapter over the same list would not be told of the change.
            binding.resultsList.setAdapter(adapter);

            // Advances by a fixed 30 whatever the page size. It then hides the load-more button
            // and clears loading so the scroll listener may request the next page.
            pageOffset = pageOffset + 30;
            binding.loadMoreButton.setVisibility(View.GONE);
            loading = false;
            super.onPostExecute(page);
        }
    }
}
