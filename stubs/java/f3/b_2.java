// Stand-in for the mobile ads SDK's initialisation status (an ad service, not rebuilt here):
// the app never reads it.
package f3;

public class b_2 {
}
