/*
 * Replacement for the five-stars rate dialog: a small working rate dialog built in code, with no
 * resources. showAfter(n) counts launches in the package-named preferences ("numOfAccess",
 * "disabled") and shows an AlertDialog with the title, the rate text and a 5-star RatingBar once
 * the count reaches n. OK with a rating at or above the upper bound opens the store page, a lower
 * one the negative-review listener or a mail to the support address; Not Now resets the count; OK
 * and Never set "disabled".
 */
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    private final Context context;
    private final String supportEmail;
    private final SharedPreferences prefs;
    private String title = "";
    private String message = "";
    private boolean forceMode;
    private int upperBound = 5;
    private NegativeReviewListener negativeListener;
    private ReviewListener reviewListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String message) {
        this.message = message;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        this.reviewListener = listener;
        return this;
    }

    public void showAfter(int n) {
        if (prefs.getBoolean("disabled", false)) {
            return;
        }
        int count = prefs.getInt("numOfAccess", 0) + 1;
        prefs.edit().putInt("numOfAccess", count).apply();
        if (count >= n) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER);
        frame.addView(ratingBar);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(frame)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        rated((int) ratingBar.getRating());
                    }
                })
                .setNeutralButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putInt("numOfAccess", 0).apply();
                    }
                })
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs.edit().putBoolean("disabled", true).apply();
                    }
                })
                .create();
        if (forceMode) {
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    if (fromUser) {
                        dialog.dismiss();
                        rated((int) rating);
                    }
                }
            });
        }
        dialog.show();
    }

    private void rated(int stars) {
        if (reviewListener != null) {
            reviewListener.onReview(stars);
        }
        try {
            if (stars >= upperBound) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            } else if (negativeListener != null) {
                negativeListener.onNegativeReview(stars);
            } else {
                Intent mail = new Intent(Intent.ACTION_SEND);
                mail.setType("message/rfc822");
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
                mail.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
                context.startActivity(Intent.createChooser(mail, "Send mail..."));
            }
        } catch (ActivityNotFoundException e) {
        }
        prefs.edit().putBoolean("disabled", true).apply();
    }
}
