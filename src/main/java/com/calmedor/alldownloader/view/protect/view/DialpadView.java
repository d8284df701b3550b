/*
 * Builds a ten-key digit pad with optional backspace and reset keys. It inflates a layout into a
 * vertical LinearLayout and lets ButterKnife fill the button fields. XML attributes read in init
 * set the key background, text color, digit labels, key visibility and haptic feedback, and the
 * setters and setTheme change the same look afterwards. Each key click reaches onButtonClicked,
 * which sends a digit, reset or backspace event to the single registered OnButtonClickListener.
 * The button fields stay null until init has bound them.
 */
package com.calmedor.alldownloader.view.protect.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;

import java.util.List;


public class DialpadView extends LinearLayout {

    /**
     * Single receiver of key events; while it is null, a click only produces haptic feedback.
     */
    public OnButtonClickListener buttonListener;

    /**
     * Bound in btn_0 to btn_9 order, so btnNumbers.get(n) is the key for digit n; onButtonClicked
     * parses each key's content description as its digit.
     */
    public List<FontTextView> btnNumbers;
    public ImageView btnBackspace;
    public ImageButton btnReset;
    /**
     * The field initializer runs before init, so the haptic_enabled attribute falls back to true
     * when it is absent.
     */
    public boolean hapticEnabled = true;

    public DialpadView(Context context) {
        super(context);
        init(context, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DialpadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public DialpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DialpadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All four constructors end here; the one-argument constructor passes null attrs, which keeps
     * the defaults declared below.
     */
    public final void init(Context context, AttributeSet attrs) {
        int drawableRes = R.drawable.gesture_pin_1;
        int textColor = Color.WHITE;
        boolean showNumbers = true;
        boolean showReset = false;
        boolean showBackspace = false;
        setOrientation(LinearLayout.VERTICAL);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialpadView);
            showNumbers = a.getBoolean(R.styleable.DialpadView_show_numbers, true);
            showReset = a.getBoolean(R.styleable.DialpadView_show_reset, false);
            showBackspace = a.getBoolean(R.styleable.DialpadView_show_backspace, false);
            textColor = a.getColor(R.styleable.DialpadView_key_text_color, Color.WHITE);
            drawableRes = a.getResourceId(R.styleable.DialpadView_key_background, R.drawable.gesture_pin_1);
            hapticEnabled = a.getBoolean(R.styleable.DialpadView_haptic_enabled, hapticEnabled);
            // After recycling, the TypedArray goes back to the framework pool and must not be read
            // again.
            a.recycle();
        }

        // Inflation and binding must come before the loops below, because btnNumbers, btnBackspace
        // and btnReset are only assigned by the binding.
        inflate(context, R.layout.dialpad_view, this);
        ButterKnife.bind(this, this);

        for (FontTextView button : btnNumbers) {
            button.setBackgroundResource(drawableRes);
            // With numbers hidden the label is blank, but the content description still holds the
            // digit, so clicks still report it.
            button.setText(showNumbers ? button.getContentDescription() : "");
            button.setTextColor(textColor);
        }

        // INVISIBLE rather than GONE keeps the hidden key's space, so the remaining keys do not
        // shift.
        btnBackspace.setVisibility(showBackspace ? View.VISIBLE : View.INVISIBLE);
        btnBackspace.setColorFilter(textColor);
        btnReset.setVisibility(showReset ? View.VISIBLE : View.INVISIBLE);
        btnReset.setColorFilter(textColor);
    }

    public void setResetVisible(boolean visible) {
        btnReset.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackspaceVisible(boolean visible) {
        btnBackspace.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @SuppressWarnings("ConstantConditions")
    public void onButtonClicked(View view) {
        if (hapticEnabled) {
            // These two flags make the vibration fire even when this view or the system setting
            // has haptic feedback turned off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }

        switch (view.getId()) {
            case R.id.btn_backspace:
                // callback for backspace clicked event
                if (buttonListener != null) {
                    buttonListener.onBackspaceClick();
                }
                break;
            case R.id.btn_reset:
                // callback for reset clicked event
                if (buttonListener != null) {
                    buttonListener.onResetClick();
                }
                break;
            case R.id.btn_0:
            case R.id.btn_1:
            case R.id.btn_2:
            case R.id.btn_3:
            case R.id.btn_4:
            case R.id.btn_5:
            case R.id.btn_6:
            case R.id.btn_7:
            case R.id.btn_8:
            case R.id.btn_9:
                // callback for number clicked event
                if (buttonListener != null) {
                    // The digit comes from the content description. For example, "7" gives 7. A
                    // description that is not a decimal integer would make parseInt throw
                    // NumberFormatException.
                    buttonListener.onNumberClick(Integer.parseInt(String.valueOf(view.getContentDescription())));
                }
                break;
        }
    }

    /* Setters */

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void setBackspaceColor(int color) {
        btnBackspace.setColorFilter(color);
    }

    public void setResetColor(int color) {
        btnReset.setColorFilter(color);
    }

    public void setNumberBackgroundResource(int res) {
        for (FontTextView button : btnNumbers) {
            button.setBackgroundResource(res);
        }
    }

    public void setNumberTextColor(int color) {
        for (FontTextView button : btnNumbers) {
            button.setTextColor(color);
        }
    }

    public void setTheme(int themeId) {
        int drawableRes = R.drawable.gesture_pin_1;
        // Only theme 1 shows digit labels. For example, themeId 3 looks up gesture_pin_3 and
        // blanks every key's text.
        boolean showNumbers = themeId == 1;
        try {
            // getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0)
            // then clears the key background instead of keeping gesture_pin_1.
            drawableRes = getResources().getIdentifier("gesture_pin_" + themeId, "drawable", getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (FontTextView button : btnNumbers) {
            button.setText(showNumbers ? button.getContentDescription() : "");
            button.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Implemented by whoever owns the keypad; onNumberClick receives the digit parsed from the
     * clicked key.
     */
    public interface OnButtonClickListener {
        void onNumberClick(int num);

        void onResetClick();

        void onBackspaceClick();
    }
}
