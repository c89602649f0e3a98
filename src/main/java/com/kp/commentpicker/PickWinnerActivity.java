/*
 * Shows a video chosen earlier, picks a random comment from parallel lists as the winner, and
 * saves that winner to the saveddata table. onCreate pulls the video ID out of the "videourl"
 * extra, binds the views and opens the SavedDataHelper, which stays open until onDestroy. The
 * get-comment button either picks from the loaded lists or, when they are empty, starts
 * PickWinnerTask with this activity. The save button asks for confirmation and inserts the shown
 * winner unless isWinnerSaved already finds it. An interstitial ad is requested at start and,
 * through PickWinnerAdCallback, requested again after each dismissal.
 */
package com.kp.commentpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import database.SavedDataHelper;

import androidx.appcompat.app.AppCompatActivity;

import commentpicker.PickWinnerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import v2.j_2;

public class PickWinnerActivity extends AppCompatActivity implements View.OnClickListener{
    public String videoId;
    public String videoUrl;
    public String filter;
    public TextView videoUrlView;
    public TextView  filterView;
    public SavedDataHelper dataAdapter;
    public JSONArray jsonComments = null;
    public List<String> serialNumbers = new ArrayList<>();
    public List<String> authors = new ArrayList<>();
    /**
     * authors, comments, channelNames and authorImageUrls are all read at one shared
     * selectedIndex, so each must hold at least as many entries as comments; this class only reads
     * these lists and never adds to them.
     */
    public List<String> comments = new ArrayList<>();
    public List<String> channelNames = new ArrayList<>();
    public List<String> authorImageUrls = new ArrayList<>();//authors profile image url
    public List<String> thumbnails = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> channelIds = new ArrayList<>();

    /**
     * Index of the shown winner in the lists; it is also stored as the sno column on save, so it
     * stays 0 until a pick happens.
     */
    public int selectedIndex=0;

    public List<String> videoIds = new ArrayList<>();

    public ProgressBar progressBar;

    public LinearLayout dataLayout;

    public TextView authorView;
    public TextView commentView;
    public TextView channelView;
    public TextView statusView;
    public TextView getCommentButton;
    public ImageView authorImageView;
    public TextView saveButton;
    public TextView authorImgUrlView;
    public ImageView thumbnailView;

    public String authorName;



    //Ads
    public d3.a_2 interstitialAd;


    /**
     * Last toast shown by the save button, kept so the next one can cancel it.
     */
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_winner);

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Pick Winner");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // interstitialAd stays null until the load callback sets it, and both click paths check
        // for null before using it.
        loadInterstitialAd();




        Intent intent=this.getIntent();
        Bundle extras =intent.getExtras();
        if(extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Logs every extra, writing NULL for keys whose value is null.
                if (value!=null) Log.e("EXTRAS: ", key + " : " + extras.get(key));
                else Log.e("EXTRAS: ", key + " : " + "NULL");

            }

            // Without extras, videoUrl and filter both stay null.
            videoUrl = extras.getString("videourl");
            filter = extras.getString("filter");

            if(videoUrl!=null) {
                String patternString = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

                Pattern compiledPattern = Pattern.compile(patternString);
                Matcher matcher = compiledPattern.matcher(videoUrl);

                // find takes the first match only; a URL with none of the prefixes leaves videoId
                // null, and that value is used as it stands in the thumbnail URL and the save
                // calls.
                if (matcher.find()) {
                    videoId = matcher.group();
                } else {
                    videoId = null;
                }
            }

        }




        authorView = (TextView) findViewById(R.id.txtname);
        commentView = (TextView) findViewById(R.id.txtcomment);
        channelView = (TextView) findViewById(R.id.txtchannel);
        statusView = (TextView) findViewById(R.id.txtStatus);
        getCommentButton = (TextView) findViewById(R.id.txtgetcomment);
        authorImageView = (ImageView) findViewById(R.id.authorimg);
        saveButton = (TextView) findViewById(R.id.btnsave);
        videoUrlView= (TextView) findViewById(R.id.txtvideourl);
        filterView= (TextView) findViewById(R.id.txtfilter);
        thumbnailView = (ImageView) findViewById(R.id.imgthumbnail);
        authorImgUrlView= (TextView) findViewById(R.id.txtauthorimg);

        videoUrlView.setText(videoUrl);

        // An empty filter leaves filterView with its layout text.
        if(!filter.equals("")){
            filterView.setText("Filter By: "+filter);
        }

        dataLayout = (LinearLayout) findViewById(R.id.lldata);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // Winner details and the progress bar start hidden; the details are shown only after a
        // pick.
        dataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        getCommentButton.setOnClickListener(this);

        saveButton.setOnClickListener(this);


        // Loads the hqdefault image for videoId from YouTube's thumbnail host, with the loading
        // drawable shown until it arrives.
        String thumbUrl  = "https://img.youtube.com/vi/"+videoId+"/hqdefault.jpg";
        Picasso.get().load(thumbUrl).placeholder(R.drawable.loading).into(thumbnailView,null);


        // The helper is opened here and closed in onDestroy, because the save click writes through
        // dataAdapter.database at any point while the screen is alive.
        dataAdapter = new SavedDataHelper(this.getApplicationContext());
        dataAdapter.createDatabase();
        dataAdapter.open();
    }

    @Override
    protected void onDestroy() {
        dataAdapter.close();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnsave:
                // The winner is read back from the views rather than from the lists, so the save
                // uses whatever the last pick displayed; before any pick the views still hold
                // their layout text.
                String channel = channelView.getText().toString();
                String url = authorImgUrlView.getText().toString();
                String comment = commentView.getText().toString();
                final String author = authorView.getText().toString();

                // Duplicates are judged by video ID and channel text together, so a channel can be
                // saved once per video.
                boolean isWinnerAlreadyGet = dataAdapter.isWinnerSaved(videoId,channel);

                if(!isWinnerAlreadyGet) {


                    AlertDialog.Builder adb=new AlertDialog.Builder(PickWinnerActivity.this);

                    adb.setTitle("Save Winner");

                    adb.setMessage("Save Winner in Database?");
                    adb.setIcon(android.R.drawable.ic_dialog_alert);

                    adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The ad call runs before the insert and does not stop it; when no ad
                            // is held, only a log line is written.
                            if (interstitialAd != null) {
                                interstitialAd.d(PickWinnerActivity.this);
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                            try {
                                // Values are bound as arguments so quotes in names or comments cannot break the statement
                                String sql = "INSERT INTO saveddata(sno,videoid,name,comment,channelid,authorimg)VALUES (?,?,?,?,?,?);";
                                Log.d("TAG", "SQL statmenet is " + sql);
                                // selectedIndex goes in as sno, so the serial number is the
                                // winner's position in the lists at the time of the pick.
                                dataAdapter.database.execSQL(sql, new Object[]{selectedIndex, videoId, author, comment, channel, url});
                                Log.d("DataAdapter", "Inserted sid no " + selectedIndex);
                                dataAdapter.showMessage("Winner Saved In Database");
                            } catch (SQLException e) {
                                Log.e("DataAdapter", "Inserting Row >>" + e.toString());
                            }
                        }});

                    adb.setNegativeButton(android.R.string.no, null);

                    adb.create().show();

                }
                else{
                    // Cancelling the previous toast first keeps repeated taps from stacking
                    // messages.
                    if (toast != null) {
                        toast.cancel();
                    }
                   toast= Toast.makeText(getApplicationContext(), "Winner Already Saved", Toast.LENGTH_SHORT);
                    toast.show();
                }

                break;

            case R.id.txtgetcomment:
                Log.w("TAG", "Comment size is "+comments.size());
                // Connectivity is checked before either branch, so even a pick from lists that are
                // already loaded needs an active network.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                if (!isConnected) {
                    Toast.makeText(getApplicationContext(), "Please turn on Internet", Toast.LENGTH_LONG).show();
                    return;
                }

                if(comments.size()>0){
                    // nextInt(size) returns a value from 0 to size minus 1; with 5 comments the
                    // winner index is one of 0, 1, 2, 3 or 4, each equally likely.
                    selectedIndex=new Random().nextInt(comments.size());
                    Log.w("Tag","Author is "+authors.get(selectedIndex)+" Comment is "+comments.get(selectedIndex));
                    authorView.setText(authors.get(selectedIndex));
                    // Comment text is parsed as HTML, so any markup in it shows as formatting; the
                    // other fields are set as plain text.
                    commentView.setText(Html.fromHtml(comments.get(selectedIndex)));
                    channelView.setText(channelNames.get(selectedIndex));
                    authorImgUrlView.setText(authorImageUrls.get(selectedIndex));

                    Picasso.get().load(authorImageUrls.get(selectedIndex)).placeholder(R.drawable.loading).into(authorImageView,null);

                    dataLayout.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }else{

                    // With no comments loaded, this tap does not pick: it runs the ad check and
                    // starts PickWinnerTask, and a later tap picks once the lists have entries.
                    if (interstitialAd != null) {
                        interstitialAd.d(PickWinnerActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }

                    new PickWinnerTask(PickWinnerActivity.this).execute();
                }

                break;



        }

    }


    /**
     * Requests an interstitial with the id from the interstitial string resource. On a load error
     * the field is cleared; on success the ad is stored and given a PickWinnerAdCallback, which
     * clears the field if the ad is dismissed or fails to show, and calls this method again after
     * a dismissal.
     */
    public final void loadInterstitialAd() {
        v2.d_2 adRequest = new v2.d_2(new v2.d_2.a_2());



        d3.a_2.a(this,

                getResources().getString(R.string.interstitial), adRequest,
                new d3.b_2() {
                    @Override
                    public void a(j_2 loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.b);
                        interstitialAd = null;

                    }

                    @Override
                    public void b(Object ad) {
                        interstitialAd = (d3.a_2) ad;
                        Log.i("TAG", "onAdLoaded");



                        interstitialAd.b(new PickWinnerAdCallback(PickWinnerActivity.this));
                    }
                });
    }
}
