// Stand-in for the crash reporting SDK (shrunk name): it writes logs and errors to Log.
package g5;

import android.util.Log;

public class f_2 {
    private static final f_2 instance = new f_2();

    public static f_2 a() {
        return instance;
    }

    public void b(String message) {
        Log.i("CrashReport", message);
    }

    public void c(Throwable error) {
        Log.e("CrashReport", "Recorded error", error);
    }
}
