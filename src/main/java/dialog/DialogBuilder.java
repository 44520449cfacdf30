/*
 * Inflates dialog_builder into a dialog with no title and a transparent window, and keeps
 * references to its image, texts and three buttons. Every setter returns this, so calls can be
 * chained before show(). All three buttons go through click, which reads the listener field when
 * clicked. Listeners can therefore be set or replaced at any time after construction.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralin.wordsearch.R;

/**
 * The game's message dialog: a type icon (2 success, 3 warning, 4 custom image set with
 * {@link #setImage(int)}), title, content and up to three buttons. A button shows only once its
 * text is set; its listener gets this dialog, and a button without listener closes it.
 */
public class DialogBuilder extends Dialog {

    /**
     * Any other type sets no image in the constructor. The image view then keeps the visibility
     * the layout gives it until setImage is called.
     */
    private static final int SUCCESS_TYPE = 2;
    private static final int WARNING_TYPE = 3;

    private ImageView imageView;
    private TextView titleText;
    private TextView contentText;
    private Button confirmButton;
    private Button cancelButton;
    private Button neutralButton;
    private DialogButtonListener confirmListener;
    private DialogButtonListener cancelListener;
    private DialogButtonListener neutralListener;

    public interface DialogButtonListener {
        void onClick(DialogBuilder dialog);
    }

    public DialogBuilder(Context context, int type) {
        super(context);
        // Android requires window features to be requested before setContentView adds the content,
        // so this call must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_builder);
        // The default dialog background is replaced by a transparent one, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = (ImageView) findViewById(R.id.dialog_image);
        titleText = (TextView) findViewById(R.id.dialog_title);
        contentText = (TextView) findViewById(R.id.dialog_content);
        confirmButton = (Button) findViewById(R.id.dialog_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        neutralButton = (Button) findViewById(R.id.dialog_neutral);
        if (type == SUCCESS_TYPE) {
            setImage(R.drawable.dialog_success);
        } else if (type == WARNING_TYPE) {
            setImage(R.drawable.dialog_warning);
        }
        // Each handler looks up its listener field only when clicked, never at construction.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(confirmListener);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(cancelListener);
            }
        });
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(neutralListener);
            }
        });
    }

    /**
     * Without a listener the button just closes the dialog. A listener replaces that default, so
     * it must dismiss the dialog itself if the dialog should close.
     */
    private void click(DialogButtonListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    /**
     * Null text hides the button, while any other text, even an empty one, shows it. A button
     * whose text is never set keeps the layout's visibility.
     */
    private static void showText(Button button, String text) {
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Also makes the image visible. This serves the custom type, and it overrides the
     * constructor's image for types 2 and 3.
     */
    public DialogBuilder setImage(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        return this;
    }

    public DialogBuilder setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public DialogBuilder setContentText(String text) {
        contentText.setText(text);
        return this;
    }

    public DialogBuilder setConfirmText(String text) {
        showText(confirmButton, text);
        return this;
    }

    public DialogBuilder setCancelText(String text) {
        showText(cancelButton, text);
        return this;
    }

    public DialogBuilder setNeutralText(String text) {
        showText(neutralButton, text);
        return this;
    }

    /**
     * Set before or after show(); the button reads it at click time.
     */
    public DialogBuilder setConfirmClickListener(DialogButtonListener listener) {
        confirmListener = listener;
        return this;
    }

    public DialogBuilder setCancelClickListener(DialogButtonListener listener) {
        cancelListener = listener;
        return this;
    }

    public DialogBuilder setNeutralClickListener(DialogButtonListener listener) {
        neutralListener = listener;
        return this;
    }

    /** Closes the dialog with a fade-out. */
    public void dismissWithAnimation() {
        // The window animation is set before dismiss() so that the closing uses the toast style.
        getWindow().setWindowAnimations(android.R.style.Animation_Toast);
        dismiss();
    }
}
