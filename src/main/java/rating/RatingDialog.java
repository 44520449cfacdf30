/*
 * Builds its layout in code on creation: a title, a five-star bar, a hidden feedback field with
 * its send button, and a later button. The builder holds every setting, and the dialog keeps a
 * session counter and a rated flag in its own preferences file. show counts each call as a
 * session. markRated, reached from a high rating or a sent feedback, stops all further showing.
 * The later button only dismisses, so the dialog comes back on the next matching session.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltaria.apputils.AppUtils;
import com.solralin.wordsearch.R;

import utils.DataHelper;

/**
 * Asks for a star rating every sessionCount-th session until the user rated once. A rating at or
 * above the threshold opens the store page; a lower one asks for a text that goes to the feedback
 * listener.
 */
public class RatingDialog extends Dialog {
    /**
     * Both keys live in this separate preferences file, so they persist across launches
     * independently of any dialog instance.
     */
    private static final String PREFS_NAME = "RATING_DIALOG";
    private static final String SESSIONS_KEY = "SESSIONS";
    private static final String RATED_KEY = "RATED";
    private final Builder builder;
    private final SharedPreferences prefs;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Called in the constructor, before onCreate sets the content view, as Android requires
        // for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = builder.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // themeColor is a colour resource id, resolved here into the colour used for the title and
        // send button.
        int color = context.getColor(builder.themeColor);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are pixels, as setPadding takes them.
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        title.setText(R.string.rating_title);
        title.setTextColor(color);
        title.setTextSize(20);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // A step of one keeps the rating to whole stars, so a threshold of 4 means four or five
        // stars.
        ratingBar.setStepSize(1);
        final EditText feedbackText = new EditText(context);
        feedbackText.setHint(R.string.rating_feedback_hint);
        // The feedback field and the send button stay hidden until a rating below the threshold.
        feedbackText.setVisibility(View.GONE);
        final Button sendButton = new Button(context);
        sendButton.setText(R.string.rating_send);
        sendButton.setTextColor(color);
        sendButton.setVisibility(View.GONE);
        Button laterButton = new Button(context);
        laterButton.setText(R.string.rating_later);
        layout.addView(title);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(feedbackText);
        layout.addView(sendButton);
        layout.addView(laterButton);
        setContentView(layout);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // fromUser is not checked. With the default threshold 4, a rating of 4 marks
                // rated, opens the app's store page and closes, while a 3 reveals the feedback
                // field and send button.
                if (rating >= builder.threshold) {
                    markRated();
                    AppUtils.openAppPage(getContext(), getContext().getPackageName());
                    dismiss();
                } else {
                    feedbackText.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending marks the dialog rated even when the text is empty or no listener is
                // set.
                markRated();
                if (builder.feedbackListener != null) {
                    builder.feedbackListener.onFeedback(feedbackText.getText().toString());
                }
                dismiss();
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * apply writes in the background without blocking the UI, and the in-memory value is already
     * visible to the next show.
     */
    private void markRated() {
        prefs.edit().putBoolean(RATED_KEY, true).apply();
    }

    /**
     * Counts this session and shows the dialog on every sessionCount-th one until rated.
     */
    @Override
    public void show() {
        // Once rated, show returns before counting, so the session counter stops growing.
        if (prefs.getBoolean(RATED_KEY, false)) {
            return;
        }
        // The counter is stored on every call, shown or not; e.g. with sessionCount 3 the dialog
        // appears on the 3rd, 6th and 9th calls.
        int sessions = prefs.getInt(SESSIONS_KEY, 0) + 1;
        prefs.edit().putInt(SESSIONS_KEY, sessions).apply();
        // sessionCount must be at least 1, since a zero here would make the modulo throw
        // ArithmeticException; the default 1 shows on every call.
        if (sessions % builder.sessionCount == 0) {
            super.show();
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Compared with the chosen star count; the default 4 sends four and five stars to the
         * store page.
         */
        private float threshold = 4f;
        private int sessionCount = 1;
        /**
         * A colour resource id, black by default, not a colour value.
         */
        private int themeColor = android.R.color.black;
        private FeedbackListener feedbackListener;

        public interface FeedbackListener {
            void onFeedback(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
            // The feedback is mailed by DataHelper.sendFeedback, from this context.
            DataHelper.init(context);
        }

        public Builder setThreshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setSessionCount(int sessionCount) {
            this.sessionCount = sessionCount;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
