package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.solralin.wordsearch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderTest {

    @Test
    public void showsOnlyButtonsWithTextAndEachCallsItsOwnListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        DialogBuilder dialog = new DialogBuilder(activity, 3).setTitleText("T").setContentText("C")
                .setConfirmText("ok").setConfirmClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder d) {
                        clicks.add("confirm");
                        d.dismissWithAnimation();
                    }
                })
                .setCancelText("no").setCancelClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder d) {
                        clicks.add("cancel");
                    }
                })
                .setNeutralClickListener(new DialogBuilder.DialogButtonListener() {
                    @Override
                    public void onClick(DialogBuilder d) {
                        clicks.add("neutral");
                    }
                });
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_confirm).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_neutral).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_image).getVisibility());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("[cancel, confirm]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
