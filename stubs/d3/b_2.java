// Stand-in for the ad SDK's interstitial load callback (shrunk name): a() failed, b() loaded.
package d3;

import v2.j_2;

public abstract class b_2 {
    public abstract void a(j_2 loadAdError);

    public abstract void b(Object ad);
}
