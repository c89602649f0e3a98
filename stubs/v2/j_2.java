// Stand-in for the ad SDK's load error (shrunk name); b is its message.
package v2;

public class j_2 {
    public String b;
}
