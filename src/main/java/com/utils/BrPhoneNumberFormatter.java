/*
 * The watcher holds its field weakly and does nothing once the field is gone. After each change it
 * keeps only the digits, lays them out with format, and resets the text only when the result
 * differs, moving the cursor to the end.
 */
package com.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Rewrites the digits typed in the field as a Brazilian phone number: (DD) NNNN-NNNN, or
 * (DD) NNNNN-NNNN for 11 digits, and partial input as far as it goes.
 */
public class BrPhoneNumberFormatter implements TextWatcher {

    WeakReference<EditText> editTextReference;
    boolean isUpdating;

    public BrPhoneNumberFormatter(WeakReference<EditText> editTextReference) {
        this.editTextReference = editTextReference;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText editText = editTextReference.get();
        if (editText == null || isUpdating) {
            return;
        }
        // Separators already in the text never count. For example, "(11) 9876" gives the digits
        // 119876, which format back to the same text, so nothing is rewritten.
        String formatted = format(s.toString().replaceAll("\\D", ""));
        if (!formatted.equals(s.toString())) {
            // The rewrite comes back through this watcher: it is let pass.
            isUpdating = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            isUpdating = false;
        }
    }

    static String format(String digits) {
        if (digits.isEmpty()) {
            return "";
        }
        // With two digits or fewer no closing parenthesis appears, so "11" shows as "(11".
        StringBuilder number = new StringBuilder("(").append(digits, 0, Math.min(2, digits.length()));
        if (digits.length() > 2) {
            // The dash goes after 4 local digits, or after 5 once there are 11 or more digits:
            // 1134567890 gives (11) 3456-7890, and 11987654321 gives (11) 98765-4321.
            int dash = digits.length() >= 11 ? 7 : 6;
            number.append(") ").append(digits, 2, Math.min(dash, digits.length()));
            if (digits.length() > dash) {
                number.append('-').append(digits.substring(dash));
            }
        }
        return number.toString();
    }
}
