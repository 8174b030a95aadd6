/*
 * Types digits one at a time into a real EditText with the formatter attached and checks the final
 * text.
 */
package com.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class BrPhoneNumberFormatterTest {

    static String type(String digits) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.addTextChangedListener(new BrPhoneNumberFormatter(new WeakReference<>(field)));
        for (char digit : digits.toCharArray()) {
            // append adds at the end, so each digit lands after the text the watcher has already
            // rewritten: after 113 the field reads (11) 3, and the next digit is stripped and
            // formatted together with it.
            field.append(String.valueOf(digit));
        }
        return field.getText().toString();
    }

    @Test
    public void typedDigitsBecomeABrazilianNumber() {
        assertEquals("(11) 3456-7890", type("1134567890"));
        assertEquals("(11) 98765-4321", type("11987654321"));
        assertEquals("(1", type("1"));
        assertEquals("(11) 987", type("11987"));
    }
}
