/*
 * Unlike the library's field, which pairs the number with a country spinner, this stub has only an
 * EditText and takes its region solely from setDefaultCountry; until that is called, numbers
 * without a plus sign fail to parse.
 */
package com.github.ialokim.phonefield;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Stand-in for the phone field widget: an EditText whose number libphonenumber reads with the
 * default country, unless the number carries its own.
 */
public class PhoneInputLayout extends LinearLayout {

    private final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    private final EditText editText;
    private String defaultCountry = "";

    public PhoneInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setDefaultCountry(String iso) {
        defaultCountry = iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }

    /** Shows the number in E.164 form where it can be read, else as given. */
    public void setPhoneNumber(String number) {
        Phonenumber.PhoneNumber phoneNumber = parse(number);
        editText.setText(phoneNumber == null ? number : phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164));
    }

    public boolean isValid() {
        Phonenumber.PhoneNumber phoneNumber = parse(editText.getText().toString());
        return phoneNumber != null && phoneUtil.isValidNumber(phoneNumber);
    }

    public String getPhoneNumberE164() {
        Phonenumber.PhoneNumber phoneNumber = parse(editText.getText().toString());
        return phoneNumber == null ? null : phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public void setError(String error) {
        editText.setError(error);
    }

    private Phonenumber.PhoneNumber parse(String number) {
        try {
            return phoneUtil.parse(number, defaultCountry);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
