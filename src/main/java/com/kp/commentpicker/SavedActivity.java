/*
 * Reads every row of the saveddata table once in onCreate, copies the rows into six parallel
 * lists, and hands those lists to a SavedAdapter shown in the RecyclerView. The database helper is
 * created, opened and closed within onCreate, and the cursor is closed before it, so the adapter
 * only ever sees the copied lists. A failed query is handled the same way as a table with no rows.
 */
package com.kp.commentpicker;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import database.SavedDataHelper;

import androidx.appcompat.app.AppCompatActivity;

import g5.f_2;

import commentpicker.SavedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every row of saveddata. An empty table shows emptyLayout in place of the list.
 */
public class SavedActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public LinearLayout dataLayout;
    public LinearLayout emptyLayout;

    public SavedDataHelper dataAdapter;
    /**
     * Each list gets one entry per row in cursor order, so the same index refers to one saved
     * winner across all six lists.
     */
    public List<String> serialNumbers = new ArrayList<>();
    public List<String> videoIds = new ArrayList<>(); //Video Ids
    public List<String> names = new ArrayList<>();
    public List<String> comments = new ArrayList<>();
    public List<String> channelIds = new ArrayList<>(); //Channel Ids
    public List<String> authorImageUrls = new ArrayList<>();//authors profile image url



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Saved Winners");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_giftideas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);

        dataLayout = (LinearLayout) findViewById(R.id.lllayout);
        emptyLayout = (LinearLayout) findViewById(R.id.llayout_nointernet);
        dataAdapter = new SavedDataHelper(this.getApplicationContext());
        dataAdapter.createDatabase();
        dataAdapter.open();
        Cursor c = null;
        try {
            // The query takes no arguments; moveToNext here only moves to the first row, and the
            // copy loop below starts again from moveToFirst.
            Cursor cursor = dataAdapter.database.rawQuery("select * from saveddata", null);
            if (cursor != null) {
                cursor.moveToNext();
                Log.d("TAG", "INSIDE ");
            }
            c = cursor;
        } catch (SQLException e) {
            Log.e("DataAdapter", "getTestData >>" + e.toString());
            Toast.makeText(dataAdapter.context, "Fatal Error - Please uninstall the app and install it again.", Toast.LENGTH_LONG).show();
            f_2.a().b("Error at getSavedData");
            f_2.a().c(e);
        }
        Log.i("TAG name: ", "c count = " + (c == null ? 0 : c.getCount()));
        // A null cursor from a failed query takes the same path as zero rows.
        if(c == null || c.getCount()==0){
            emptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
        else{
            emptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            // getColumnIndexOrThrow throws when a column is missing, so the table must have sno,
            // videoid, name, comment, channelid and authorimg columns.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                serialNumbers.add(c.getString(c.getColumnIndexOrThrow("sno")));
                videoIds.add(c.getString(c.getColumnIndexOrThrow("videoid")));
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
                comments.add(c.getString(c.getColumnIndexOrThrow("comment")));
                channelIds.add(c.getString(c.getColumnIndexOrThrow("channelid")));
                authorImageUrls.add(c.getString(c.getColumnIndexOrThrow("authorimg")));

            }

            Log.i("TAG name: ", "Title name "+ names.size());

            for (int i=0;i<names.size();i++){
                Log.i("TAG name: ", "authorimg name "+authorImageUrls.get(i));

            }

            // The adapter receives the lists rather than the cursor, which is why the cursor and
            // the helper can be closed right after this.
            SavedAdapter adapter = new SavedAdapter(getApplicationContext(), serialNumbers,videoIds, names, comments, channelIds, authorImageUrls,SavedActivity.this);
            recyclerView.setAdapter(adapter);
        }
        // Closed on both paths once the rows are copied; the helper is closed as well, since
        // nothing later on this screen reads the database.
        if (c != null) {
            c.close();
        }
        dataAdapter.close();



    }

    /**
     * Opens MainActivity on top of this screen without finishing it; the single View parameter is
     * the form Android expects for a method named in a layout's onClick attribute.
     */
    public void new_giftsclick(View view){
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
    }


}
