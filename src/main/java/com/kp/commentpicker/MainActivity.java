package com.kp.commentpicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: one button opens EnterIdActivity, the other SavedActivity.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void pickClick(View view) {
        startActivity(new Intent(this, EnterIdActivity.class));
    }

    public void savedClick(View view) {
        startActivity(new Intent(this, SavedActivity.class));
    }
}
