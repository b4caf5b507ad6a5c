// Stand-in for the consent SDK's FormError (ads consent, not rebuilt here): a code and a message.
package a6;

public class e_2 {

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
