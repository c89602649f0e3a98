// Stand-in for the ad SDK's ad request (shrunk name), built from its builder a_2.
package v2;

public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
