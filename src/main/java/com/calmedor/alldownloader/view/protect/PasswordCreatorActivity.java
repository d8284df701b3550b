/*
 * Two-step PIN creation screen driven by DialpadView callbacks. Digits collect in entered; at the
 * fourth, the buffer is cleared and onPinEntered receives the PIN. The first PIN is kept in
 * firstPin, and a matching second one is saved through AppUtils.savePassword. A mismatch clears
 * firstPin so the user starts over. Subclasses swap the layout through getLayoutId and the
 * handling of a full PIN through onPinEntered.
 */
package com.calmedor.alldownloader.view.protect;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calmedor.alldownloader.R;
import com.calmedor.alldownloader.view.protect.view.DialpadView;
import com.calmedor.alldownloader.view.protect.view.PasscodeView;

import unnamed.AppUtils;

/**
 * Creates the private folder's PIN: four digits, then the same four again. A match saves the PIN
 * and finishes with RESULT_OK; a mismatch starts over.
 */
public class PasswordCreatorActivity extends AppCompatActivity implements DialpadView.OnButtonClickListener {
    public static final int PIN_LENGTH = 4;

    public TextView tvTitle;
    public PasscodeView passcodeView;
    public DialpadView dialpad;
    /**
     * Digits typed so far, never longer than PIN_LENGTH; passcodeView is updated after every
     * change to show its length.
     */
    public final StringBuilder entered = new StringBuilder();
    public String firstPin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId so subclasses can swap it, but it must still contain
        // toolbar, tv_title, passcode_view and dialpad.
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
        tvTitle = findViewById(R.id.tv_title);
        passcodeView = findViewById(R.id.passcode_view);
        dialpad = findViewById(R.id.dialpad);
        dialpad.setOnButtonClickListener(this);
    }

    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void onNumberClick(int num) {
        if (entered.length() < PIN_LENGTH) {
            entered.append(num);
            passcodeView.setSelectedCount(entered.length());
        }
        if (entered.length() == PIN_LENGTH) {
            String pin = entered.toString();
            // Cleared before the callback, so a subclass that rejects the PIN leaves an empty pad
            // ready for the next try.
            onResetClick();
            onPinEntered(pin);
        }
    }

    @Override
    public void onResetClick() {
        entered.setLength(0);
        passcodeView.setSelectedCount(0);
    }

    @Override
    public void onBackspaceClick() {
        if (entered.length() > 0) {
            entered.deleteCharAt(entered.length() - 1);
        }
        passcodeView.setSelectedCount(entered.length());
    }

    public void onPinEntered(String pin) {
        if (firstPin == null) {
            firstPin = pin;
            tvTitle.setText(R.string.pin_confirm);
        } else if (firstPin.equals(pin)) {
            AppUtils.savePassword(pin);
            setResult(RESULT_OK);
            finish();
        } else {
            firstPin = null;
            tvTitle.setText(R.string.pin_create);
            Toast.makeText(this, R.string.pin_mismatch, Toast.LENGTH_SHORT).show();
        }
    }
}
