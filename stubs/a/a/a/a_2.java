/*
 * Replacement for a rate-dialog library's negative-review listener (obfuscated name a_2, as the
 * caller uses it): c_2 calls a(stars) instead of opening the mail intent when a rating falls
 * below the bound.
 */
package a.a.a;

public interface a_2 {
    void a(int stars);
}
