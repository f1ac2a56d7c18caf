/*
 * Replacement for the five-stars rate dialog's negative-review listener: FiveStarsDialog calls
 * onNegativeReview(stars) instead of opening the mail intent when a rating falls below the bound.
 */
package angtrim.com.fivestarslibrary;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
