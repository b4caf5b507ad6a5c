// Stand-in for the consent SDK's form-dismissed listener (ads consent, not rebuilt here).
package a6;

public interface b_2 {

    /** The form was dismissed; formError is null when all went well. */
    void a(e_2 formError);
}
