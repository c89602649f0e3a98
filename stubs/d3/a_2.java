// Stand-in for the ad SDK's interstitial ad (shrunk name). A load delivers an ad at once; showing it
// reports it shown, then dismissed, to the callback set on it.
package d3;

import android.app.Activity;
import android.content.Context;

import v2.d_2;
import v2.i_2;

public class a_2 {
    private i_2 callback;

    public static void a(Context context, String unitId, d_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    public void b(i_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
