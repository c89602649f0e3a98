package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

/**
 * The database of saved winners: one row of saveddata a winner, sno being the pick's index.
 */
public class SavedDataHelper extends SQLiteOpenHelper {
    public Context context;
    public SQLiteDatabase database;

    public SavedDataHelper(Context context) {
        super(context, "commentpicker.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS saveddata(sno INTEGER, videoid TEXT, name TEXT,"
                + " comment TEXT, channelid TEXT, authorimg TEXT)");
    }

    public void open() {
        database = getWritableDatabase();
    }

    public boolean isWinnerSaved(String videoId, String channelId) {
        try (Cursor cursor = database.rawQuery("SELECT 1 FROM saveddata WHERE videoid=? AND channelid=?",
                new String[]{videoId, channelId})) {
            return cursor.moveToFirst();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
