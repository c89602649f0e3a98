// Stand-in for the ad SDK's full-screen content callback (shrunk name): a() dismissed, b() failed to show, c() shown.
package v2;

public abstract class i_2 {
    public abstract void a();

    public abstract void b(a_2 adError);

    public abstract void c();
}
