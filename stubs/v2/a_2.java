// Stand-in for the ad SDK's ad error (shrunk name).
package v2;

public class a_2 {
}
