/*
 * Drives RatingDialog through four builds from one Builder with threshold 4 and session count 2.
 * The first show is expected to stay hidden and the second to appear. A rating below the threshold
 * is then typed as feedback and sent, closing the dialog. After that, the fourth show is expected
 * to stay hidden.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @Test
    public void showsEverySecondSessionAndSendsALowRatingAsFeedback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> feedback = new ArrayList<>();
        RatingDialog.Builder builder = new RatingDialog.Builder(activity).setThreshold(4f).setSessionCount(2)
                .setThemeColor(android.R.color.black)
                .setFeedbackListener(new RatingDialog.Builder.FeedbackListener() {
                    @Override
                    public void onFeedback(String text) {
                        feedback.add(text);
                    }
                });
        RatingDialog first = builder.build();
        first.show();
        // With setSessionCount(2) the first show call leaves the dialog hidden.
        assertFalse(first.isShowing());
        RatingDialog second = builder.build();
        second.show();
        assertTrue(second.isShowing());

        // Walks the layout by child index under the content frame's root: 1 is the RatingBar, 2
        // the feedback EditText and 3 the button that sends it. Reordering the dialog's layout
        // breaks these casts.
        ViewGroup layout = (ViewGroup) second.findViewById(android.R.id.content);
        layout = (ViewGroup) layout.getChildAt(0);
        ((RatingBar) layout.getChildAt(1)).setRating(2f);
        // A rating of 2 is below the threshold of 4, so the feedback field must be visible.
        assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());
        ((EditText) layout.getChildAt(2)).setText("Más palabras");
        // The click must hand the typed text to the listener exactly once and dismiss the dialog.
        layout.getChildAt(3).performClick();
        assertEquals("[Más palabras]", feedback.toString());
        assertFalse(second.isShowing());

        // The third show is not checked; the fourth is expected to stay hidden once feedback has
        // been given.
        builder.build().show();
        RatingDialog fourth = builder.build();
        fourth.show();
        assertFalse(fourth.isShowing());
    }
}
