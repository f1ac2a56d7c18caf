/*
 * Replacement for the five-stars rate dialog's review listener: FiveStarsDialog calls
 * onReview(stars) with every rating confirmed by OK.
 */
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
