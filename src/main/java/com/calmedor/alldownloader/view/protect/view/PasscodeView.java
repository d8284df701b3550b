/*
 * Shows a horizontal row of passcode indicators. Their backgrounds come from one drawable, and
 * their selected state marks how many digits have been entered. init reads the count and indicator
 * drawable from XML attributes, inflates the layout, binds the indicator list, then applies both
 * values. setSelectedCount and setTheme update them later.
 */
package com.calmedor.alldownloader.view.protect.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.calmedor.alldownloader.R;

import java.util.List;


public class PasscodeView extends LinearLayout {

    /**
     * The four indicators in passcode_1 to passcode_4 order, assigned by the binding during init.
     */
    public List<View> passcodeViews;

    public PasscodeView(Context context) {
        super(context);
        init(context, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasscodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        int drawableRes = R.drawable.gesture_passcode_1;
        int passcodeCount = 0;

        setOrientation(LinearLayout.HORIZONTAL);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasscodeViewPrivate);
            // Without the passcode_count attribute, no indicator starts selected.
            passcodeCount = a.getInt(R.styleable.PasscodeViewPrivate_passcode_count, 0);
            drawableRes = a.getResourceId(R.styleable.PasscodeViewPrivate_indicator_drawable, R.drawable.gesture_passcode_1);
            a.recycle();
        }

        inflate(context, R.layout.passcode_view, this);
        // Binding must precede the two calls below, since both iterate passcodeViews.
        ButterKnife.bind(this, this);

        setPasscodeButton(drawableRes);
        setSelectedCount(passcodeCount);
    }

    /* Setters */

    public void setPasscodeButton(int res) {
        for (View button : passcodeViews) {
            button.setBackgroundResource(res);
        }
    }

    public void setSelectedCount(int count) {
        // Selects the first count indicators. For example, count 2 selects indices 0 and 1 and
        // clears 2 and 3. A count of 0 or less clears all four, and 4 or more selects all four.
        for (int i = 0; i < passcodeViews.size(); i++) {
            passcodeViews.get(i).setSelected(i < count);
        }
    }

    public void setTheme(int themeId) {
        int drawableRes = R.drawable.gesture_passcode_1;
        try {
            // For example, themeId 2 looks up gesture_passcode_2. A theme with no matching
            // drawable yields id 0, which clears the indicator backgrounds.
            drawableRes = getResources().getIdentifier("gesture_passcode_" + themeId, "drawable", getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (View button : passcodeViews) {
            button.setBackgroundResource(drawableRes);
        }
    }
}
