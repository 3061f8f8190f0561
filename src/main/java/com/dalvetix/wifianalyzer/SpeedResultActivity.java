/*
 * Shows one saved speed test record: the Position extra is an index into the static
 * SpeedResultsFragment.results list, and the record's date, time, download, upload and ping are
 * displayed. Delete removes that record from the database by its id, tells
 * SpeedResultsFragment.adapter to refresh, returns RESULT_OK and closes. Share sends a fixed text
 * through a chooser. onCreate must set up the binding before bindViews, and both position and
 * decimalFormat before populateViews, which reads them.
 */
package com.dalvetix.wifianalyzer;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.dalvetix.wifianalyzer.databinding.SpeedResultBinding;
import com.dalvetix.wifianalyzer.model.SpeedTestRecord;
import com.dalvetix.wifianalyzer.utils.AppUtils;
import com.willaimardo.internetspeed.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SpeedResultActivity extends AppCompatActivity implements View.OnClickListener {

    TextView dateText, timeText, downloadText, uploadText, pingText;
    ImageView deleteButton, shareButton;
    Intent intent;
    /**
     * Index into SpeedResultsFragment.results, read from the Position extra; it must still be in
     * range when populateViews runs and when delete is pressed.
     */
    int position;
    ArrayList<SpeedTestRecord> results;
    DecimalFormat decimalFormat;
    /**
     * Asset path of the font applied to every text view in bindViews, including the bound labels.
     */
    String fontPath = "fonts/robotoslab_regular.ttf";
    SpeedResultBinding binding;
    Typeface typeface;

    void bindViews() {

        dateText = (TextView)findViewById(R.id.txt_date_rd);
        timeText = (TextView)findViewById(R.id.txt_time_rd);
        downloadText = (TextView)findViewById(R.id.txt_id_download);
        uploadText = (TextView)findViewById(R.id.txt_id_upload);
        pingText = (TextView)findViewById(R.id.id_txt_ping);
        deleteButton = (ImageView)findViewById(R.id.img_Delete);
        shareButton = (ImageView)findViewById(R.id.img_share);

        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        //font change
        typeface = Typeface.createFromAsset(getAssets(),fontPath);

        dateText.setTypeface(typeface);
        timeText.setTypeface(typeface);
        downloadText.setTypeface(typeface);
        uploadText.setTypeface(typeface);
        pingText.setTypeface(typeface);

        // These labels come from the binding rather than findViewById, so binding must be set
        // before this method runs.
        binding.txtDownloadLabel.setTypeface(typeface);
        binding.txtUploadLabel.setTypeface(typeface);
        binding.txtSpeedResultDl.setTypeface(typeface);
        binding.txtSpeedResultUl.setTypeface(typeface);
        binding.txtSpeedResultPing.setTypeface(typeface);
        binding.txtSpeedResult.setTypeface(typeface); 


    }

    void populateViews()
    {
        // Stored values are parsed as whole numbers, so a non-integer string throws
        // NumberFormatException. They are divided by 1024 for the Mbps display: "3072" gives 3.0,
        // which the ##.## format shows as 3.
        double downloadMbps = Integer.parseInt(SpeedResultsFragment.results.get(position).getDownload())/1024D;
        double uploadMbps = Integer.parseInt(SpeedResultsFragment.results.get(position).getUpload())/1024D;
        dateText.setText(SpeedResultsFragment.results.get(position).getDate());
        timeText.setText(SpeedResultsFragment.results.get(position).getTime());
        // Type 1 shows the raw stored value times AppUtils.DEFAULT_RATIO with Kbps labels, and
        // Type 0 shows the Mbps values. Any other Type leaves the download, upload and label texts
        // as the layout set them.
        if(AppUtils.getInstance(this).getInt("Type")==1)
        {
            downloadText.setText(""+Integer.parseInt(SpeedResultsFragment.results.get(position).getDownload())*AppUtils.DEFAULT_RATIO);
            uploadText.setText(""+Integer.parseInt(SpeedResultsFragment.results.get(position).getUpload())*AppUtils.DEFAULT_RATIO);
            binding.txtDownloadLabel.setText(getString(R.string.str_Kbps));
            binding.txtUploadLabel.setText(getString(R.string.str_Kbps));
        }
        else if(AppUtils.getInstance(this).getInt("Type")==0)
        {
            downloadText.setText(decimalFormat.format(downloadMbps));
            uploadText.setText(decimalFormat.format(uploadMbps));
            binding.txtDownloadLabel.setText(getString(R.string.str_Mbps));
            binding.txtUploadLabel.setText(getString(R.string.str_Mbps));
        }
        pingText.setText(SpeedResultsFragment.results.get(position).getPing());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_Delete:

                // The id string is parsed to an int for deleteById; the record is removed before
                // the adapter is told to refresh and the result is returned.
                AppUtils.getDatabase(this).deleteById(Integer.parseInt(SpeedResultsFragment.results.get(position).getId()));
                SpeedResultsFragment.adapter.notifyDataSetChanged();
                setResult(RESULT_OK, new Intent());
                finish();


                break;
            case R.id.img_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                String shareBody = "SpeedDetails";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "SpeedTest"));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_speedresult);
        // The data-binding call inflates the layout again, and its views replace those from
        // setContentView just above, so findViewById in bindViews finds the bound views.
        binding = DataBindingUtil.setContentView(this,R.layout.layout_speedresult);
        bindViews();

        // The Position extra is cast to int, so it must be stored as an Integer; if the intent
        // carries no extras, getExtras returns null and the next line throws.
        intent = getIntent();
        results = new ArrayList<>();
        // initialize the parameter
        position = (int)intent.getExtras().get("Position");
        // ##.## keeps at most two decimals and drops trailing zeros, so 2.5 shows as 2.5 and
        // 1.2345 as 1.23.
        decimalFormat = new DecimalFormat("##.##");
        binding.adViewBottom.loadAd(new AdRequest.Builder().addTestDevice("DD79DC493F9979C841C2043881C49809").build());

        AppUtils.getInstance(this).logContentSelected(getString(R.string.analytic_speedResult));

        populateViews();

    }
}
