package com.kp.commentpicker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import commentservice.CommentService;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentPickerTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // 250 comments, three pages; every third one says "Cats".
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 250; i++) {
            data.append("abc123\tAuthor ").append(i).append("\tUC").append(i).append("\thttp://127.0.0.1/")
                    .append(i).append(".png\t").append(i % 3 == 0 ? "I love CATS <3" : "Dogs").append('\n');
        }
        Path file = Files.createTempFile("comments", ".tsv");
        Files.writeString(file, data);
        server = CommentService.start(0, file);
        System.setProperty("commentpicker.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void mainButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnpick).performClick();
        assertEquals(EnterIdActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.btnsaved).performClick();
        assertEquals(SavedActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void addressAndFilterReachPickWinnerAfterTheAd() {
        Intent next = enter("https://www.youtube.com/watch?v=abc123&t=5", " cats ", true);
        assertEquals("https://www.youtube.com/watch?v=abc123&t=5", next.getStringExtra("videourl"));
        assertEquals("cats", next.getStringExtra("filter"));
        PickWinnerActivity pick = Robolectric.buildActivity(PickWinnerActivity.class, next).setup().get();
        assertEquals("abc123", pick.videoId);
        assertEquals("Filter By: cats", pick.filterView.getText().toString());
    }

    @Test
    public void blankFilterIsSentEmptyWithoutAnAd() {
        Intent next = enter("https://youtu.be/abc123", "  ", false);
        assertEquals("", next.getStringExtra("filter"));
        PickWinnerActivity pick = Robolectric.buildActivity(PickWinnerActivity.class, next).setup().get();
        assertEquals("No filter", pick.filterView.getText().toString());
    }

    @Test
    public void loadsMatchingCommentsOfEveryPageThenPicks() throws Exception {
        PickWinnerActivity activity = open("https://youtu.be/abc123", "cats");
        d3.a_2 shown = activity.interstitialAd;
        tapAndWait(activity);
        // The ad shown on the first tap is dismissed, and PickWinnerAdCallback loads the next one.
        assertNotNull(activity.interstitialAd);
        assertNotSame(shown, activity.interstitialAd);
        assertEquals(84, activity.comments.size());
        assertEquals("84 comments loaded", activity.statusView.getText().toString());
        assertEquals("Author 249", activity.authors.get(83));
        assertEquals("http://127.0.0.1/249.png", activity.authorImageUrls.get(83));

        activity.getCommentButton.performClick();
        String channel = activity.channelNames.get(activity.selectedIndex);
        assertEquals(channel, activity.channelView.getText().toString());
        assertEquals("Author " + channel.substring(2), activity.authorView.getText().toString());
        assertEquals("I love CATS <3", activity.commentView.getText().toString());
        assertEquals(View.VISIBLE, activity.dataLayout.getVisibility());
    }

    @Test
    public void unknownVideoLoadsNothing() throws Exception {
        PickWinnerActivity activity = open("https://youtu.be/nosuch", "");
        tapAndWait(activity);
        assertTrue(activity.comments.isEmpty());
        assertTrue(activity.statusView.getText().toString().contains("could not be found"));
    }

    @Test
    public void noConnectionAsksForInternet() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PickWinnerActivity activity = open("https://youtu.be/abc123", "");
        activity.getCommentButton.performClick();
        assertEquals("Please turn on Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.comments.isEmpty());
    }

    @Test
    public void winnersOfTwoVideosAreListed() {
        save("https://youtu.be/video1", "Ann", "UCann");
        assertEquals("Winner Saved In Database", ShadowToast.getTextOfLatestToast());
        save("https://youtu.be/video2", "Bob", "UCbob");
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.dataLayout.getVisibility());
        assertEquals(2, saved.recyclerView.getAdapter().getItemCount());
        View row = saved.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bob", text(row, R.id.txtname));
        assertEquals("Hi there", text(row, R.id.txtcomment));
        assertEquals("UCbob", text(row, R.id.txtchannel));
        assertEquals("video2", text(row, R.id.txtvideoid));
    }

    @Test
    public void repeatSaveAddsNoRow() {
        PickWinnerActivity activity = save("https://youtu.be/video1", "Ann", "UCann");
        activity.saveButton.performClick();
        assertEquals("Winner Already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseUtils.queryNumEntries(activity.dataAdapter.database, "saveddata"));
    }

    @Test
    public void emptyTableShowsEmptyStateThatOpensMain() {
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertEquals(View.VISIBLE, saved.emptyLayout.getVisibility());
        assertEquals(View.GONE, saved.dataLayout.getVisibility());
        saved.findViewById(R.id.btnpick).performClick();
        assertEquals(MainActivity.class.getName(), started(saved).getComponent().getClassName());

        // The toolbar's navigation arrow, the one child with a description, goes back.
        Toolbar toolbar = saved.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getContentDescription() != null) toolbar.getChildAt(i).performClick();
        }
        assertTrue(saved.isFinishing());
    }

    @Test
    public void failedQueryIsReportedWithEmptyState() {
        RuntimeEnvironment.getApplication().openOrCreateDatabase("commentpicker.db", 0, null)
                .execSQL("CREATE VIEW saveddata AS SELECT * FROM gone");
        SavedActivity saved = Robolectric.buildActivity(SavedActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fatal Error"));
        assertEquals(View.VISIBLE, saved.emptyLayout.getVisibility());
    }

    private static Intent enter(String videoUrl, String filter, boolean withAd) {
        EnterIdActivity activity = Robolectric.buildActivity(EnterIdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtvideourl)).setText(videoUrl);
        ((EditText) activity.findViewById(R.id.txtfilter)).setText(filter);
        if (!withAd) activity.interstitialAd = null;
        activity.findViewById(R.id.btnnext).performClick();
        return started(activity);
    }

    /** Opens the screen with the extras that EnterIdActivity sends. */
    private static PickWinnerActivity open(String videoUrl, String filter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickWinnerActivity.class)
                .putExtra("videourl", videoUrl).putExtra("filter", filter);
        return Robolectric.buildActivity(PickWinnerActivity.class, intent).setup().get();
    }

    /** Taps "Pick Winner" while no comments are loaded and waits for PickWinnerTask. */
    private static void tapAndWait(PickWinnerActivity activity) throws InterruptedException {
        activity.getCommentButton.performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Picks the one comment put in the lists and saves it through the dialog. */
    private static PickWinnerActivity save(String videoUrl, String author, String channel) {
        PickWinnerActivity activity = open(videoUrl, "");
        activity.authors.add(author);
        activity.comments.add("Hi <b>there</b>");
        activity.channelNames.add(channel);
        activity.authorImageUrls.add("http://127.0.0.1/" + author + ".png");
        activity.getCommentButton.performClick();
        activity.saveButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
