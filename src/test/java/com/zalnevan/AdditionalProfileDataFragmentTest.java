package com.zalnevan;

import static com.lornevan.driver.WebServiceRule.items;
import static com.lornevan.driver.WebServiceRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lornevan.driver.AppLoginRegisterActivity;
import com.lornevan.driver.R;
import com.lornevan.driver.WebServiceRule;
import com.utils.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdditionalProfileDataFragmentTest {

    @Rule
    public final WebServiceRule webService = new WebServiceRule();

    final SharedPreferencesManager saved = new SharedPreferencesManager(RuntimeEnvironment.getApplication());

    static AdditionalProfileDataFragment open() {
        AppLoginRegisterActivity activity = Robolectric.buildActivity(AppLoginRegisterActivity.class).setup().get();
        return (AdditionalProfileDataFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void filledStepIsSavedShowsStep5AndReopensWithTheSavedValuesAndLists() throws Exception {
        AdditionalProfileDataFragment step = open();
        assertEquals("Data de nascimento", step.dobLabel.getText().toString());
        assertEquals("", step.cpfInput.getText().toString());
        waitFor(() -> step.cityCode != null);
        step.cpfInput.setText("52998224725");
        step.whatsAppInput.setText("(21) 98765-4321");
        step.telephoneExtra1Input.setText("2134567890");
        step.addressInput.setText("Icaraí");
        step.address2Input.setText("Rua Gavião Peixoto, 100");
        step.zipCodeInput.setText("24230100");
        step.femaleRadioButton.performClick();
        step.dobInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step.countrySpinner.setSelection(1);
        waitFor(() -> "São Paulo".equals(String.valueOf(step.stateSpinner.getSelectedItem())));
        step.stateSpinner.setSelection(1);
        waitFor(() -> "4".equals(step.stateCode));
        step.citySpinner.setSelection(1);
        waitFor(() -> "8".equals(step.cityCode));
        InputMethodManager keyboard = (InputMethodManager) step.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(step.cpfInput, 0);

        step.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step.activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SignupStep5Fragment);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals("(21) 3456-7890", saved.getTel1());
        assertEquals("1990-3-5", saved.getDob());
        assertEquals("Female", saved.getGender());
        assertEquals("BR 4 8", saved.getCountry() + " " + saved.getState() + " " + saved.getCity());

        AdditionalProfileDataFragment reopened = open();
        EditText[] fields = {reopened.cpfInput, reopened.whatsAppInput, reopened.telephoneExtra1Input,
                reopened.dobInput, reopened.addressInput, reopened.address2Input, reopened.zipCodeInput};
        StringBuilder shown = new StringBuilder();
        for (EditText field : fields) {
            shown.append(field.getText()).append('|');
        }
        assertEquals("52998224725|(21) 98765-4321|(21) 3456-7890|1990-3-5|Icaraí|Rua Gavião Peixoto, 100|24230100|",
                shown.toString());
        assertTrue(reopened.femaleRadioButton.isChecked());
        waitFor(() -> reopened.citySpinner.getSelectedItem() != null);
        assertEquals("Brasil", reopened.countrySpinner.getSelectedItem().toString());
        assertEquals("Rio de Janeiro", reopened.stateSpinner.getSelectedItem().toString());
        assertEquals("Niterói", reopened.citySpinner.getSelectedItem().toString());
        reopened.submitButton.performClick();
        assertEquals("Female", saved.getGender());

        saved.setGender("Male");
        AdditionalProfileDataFragment again = open();
        assertTrue(again.maleRadioButton.isChecked());
        waitFor(() -> again.citySpinner.getSelectedItem() != null);
        again.stateSpinner.setSelection(0);
        waitFor(() -> "3".equals(again.stateCode));
        assertEquals("Campinas", again.citySpinner.getSelectedItem().toString());
        assertEquals("6", again.cityCode);
        again.countrySpinner.setSelection(0);
        waitFor(() -> "Lisboa".equals(String.valueOf(again.stateSpinner.getSelectedItem())));
        assertEquals("Lisboa, Porto", items(again.stateSpinner));
        assertEquals("Lisboa, Sintra", items(again.citySpinner));
    }

    @Test
    public void emptyStepMarksEachFieldToastsStateAndCityAndStays() {
        webService.stop();
        AdditionalProfileDataFragment step = open();
        step.submitButton.performClick();
        assertEquals("CPF não é válido", step.cpfInput.getError().toString());
        for (EditText field : new EditText[]{step.whatsAppInput, step.telephoneExtra1Input, step.dobInput,
                step.addressInput, step.address2Input, step.zipCodeInput}) {
            assertEquals("Campo obrigatório", field.getError().toString());
        }
        assertTrue(ShadowToast.showedToast("Please select state"));
        assertTrue(ShadowToast.showedToast("Please select city"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step.isVisible());
        assertNull(saved.getCpf());
    }
}
