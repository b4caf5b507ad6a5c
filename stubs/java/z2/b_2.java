// Stand-in for the mobile ads SDK's AdError (an ad service, not rebuilt here): a code and a message.
package z2;

public class b_2 {

    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
