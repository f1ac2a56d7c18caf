/*
 * Replacement for a rate-dialog library's review listener (obfuscated name b_2, as the caller
 * uses it): c_2 calls a(stars) with every rating confirmed by OK.
 */
package a.a.a;

public interface b_2 {
    void a(int stars);
}
