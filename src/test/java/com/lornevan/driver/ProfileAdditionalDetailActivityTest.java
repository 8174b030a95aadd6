/*
 * Drives the profile edit screen under Robolectric against the local server that WebServiceRule
 * starts for each test. Each test puts a member id and a profile JSON into "app_data" and starts
 * the screen with a true boolean extra. It then waits on the main looper, where replies from the
 * request thread land. The tests cover prefilled fields, validation before any request, saving,
 * alerts for refusal and failure, closing from settings and from login, and the location lists.
 */
package com.lornevan.driver;

import static com.lornevan.driver.WebServiceRule.items;
import static com.lornevan.driver.WebServiceRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.general.files.GeneralFunctions;
import com.utils.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileAdditionalDetailActivityTest {

    /**
     * The CPF passes ValidaCPF, and the dates have no zero padding, the same form the tests expect
     * back from the date picker.
     */
    static final String PROFILE = "{\"vCPFDriver\":\"52998224725\",\"vWhatsApp\":\"(21) 98765-4321\","
            + "\"TelefoneExtraP1\":\"(21) 3456-7890\",\"dBirthDate\":\"1990-3-5\",\"eGender\":\"Female\","
            + "\"vCaddress\":\"Icaraí\",\"vCadress2\":\"Rua Gavião Peixoto, 100\",\"vCity\":\"8\",\"vState\":\"4\","
            + "\"vCountry\":\"BR\",\"vZip\":\"24230100\"}";

    /**
     * A new server for each test; the field lets a test stop it early.
     */
    @Rule
    public final WebServiceRule webService = new WebServiceRule();

    final GeneralFunctions generalFunctions = new GeneralFunctions(RuntimeEnvironment.getApplication());

    /**
     * Opens the screen as login leaves things: the member's id and profile stored.
     */
    ProfileAdditionalDetailActivity open(String extra, String memberId, String profile) {
        generalFunctions.storeData("iMemberId", memberId);
        generalFunctions.storeData("User_Profile", profile);
        return start(extra);
    }

    /**
     * Leaves the stored preferences as they are, so a second screen reads whatever the first one
     * saved; setup runs the activity through resume.
     */
    static ProfileAdditionalDetailActivity start(String extra) {
        return Robolectric.buildActivity(ProfileAdditionalDetailActivity.class, new Intent().putExtra(extra, true))
                .setup().get();
    }

    /**
     * A Toolbar shows its navigation button as an ImageButton child, so clicking every ImageButton
     * child clicks home.
     */
    static void clickToolbarHome(ProfileAdditionalDetailActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly;
     * buttons count, since they are TextViews.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    String saved(String key) {
        return generalFunctions.getJsonValue(key, generalFunctions.retrieveValue("User_Profile"));
    }

    @Test
    public void submitSavesTheProfileClosesAndReopensWithTheSavedValues() throws Exception {
        // The signup store holds a different date from the profile's 1990-3-5, and the field is
        // expected to show the stored one.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).setDob("1970-1-1");
        ProfileAdditionalDetailActivity activity = open("isFromSetting", "7", PROFILE);
        assertEquals("Data de nascimento", activity.dobLabel.getText().toString());
        assertEquals("Atualizar dados do perfil", activity.submitButton.getText().toString());
        assertEquals("Rua Gavião Peixoto, 100", activity.address2EditText.getText().toString());
        assertEquals("1970-1-1", activity.dobEditText.getText().toString());
        assertTrue(activity.femaleRadioButton.isChecked());
        waitFor(() -> activity.selectedCityId != null);

        activity.dobEditText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 6 is July and the field is expected to read
        // 1988-7-14.
        picker.updateDate(1988, 6, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the date has reached the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1988-7-14", activity.dobEditText.getText().toString());
        activity.zipCodeEditText.setText("24360000");
        activity.submitButton.performClick();
        // Waits for the update reply, after which the screen is expected to finish.
        waitFor(activity::isFinishing);
        assertTrue(shows(activity.rootView, "a informação é atualizada"));
        // The stored profile carries the edited date and zip, while gender and city keep the
        // values loaded at the start.
        assertEquals("1988-7-14", saved("dBirthDate"));
        assertEquals("24360000", saved("vZip"));
        assertEquals("Female", saved("eGender"));
        assertEquals("8", saved("vCity"));

        // Opened again without storing anything, so the fields come from what the save left
        // behind; showing the edited date instead of the 1970-1-1 set earlier means the signup
        // store was rewritten too.
        ProfileAdditionalDetailActivity reopened = start("isFromSetting");
        assertEquals("1988-7-14", reopened.dobEditText.getText().toString());
        assertEquals("24360000", reopened.zipCodeEditText.getText().toString());
        assertTrue(reopened.femaleRadioButton.isChecked());
    }

    @Test
    public void fromLoginBackStaysAndASaveRestartsIntoMainActivity() throws Exception {
        // Male in the signup store is expected to win over the profile's Female.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).setGender("Male");
        ProfileAdditionalDetailActivity activity = open("login", "7", PROFILE);
        assertTrue(activity.maleRadioButton.isChecked());
        // Opened from login, neither Back nor toolbar home may close the screen.
        activity.onBackPressed();
        clickToolbarHome(activity);
        assertFalse(activity.isFinishing());

        waitFor(() -> activity.selectedCityId != null);
        activity.submitButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart flag travels as the string "true", not as a boolean extra.
        assertEquals("true", restart.getStringExtra("IsAppReStart"));
        assertEquals("Male", saved("eGender"));
    }

    @Test
    public void toolbarHomeClosesTheScreenFromSettings() {
        ProfileAdditionalDetailActivity activity = open("isFromSetting", "7", PROFILE);
        clickToolbarHome(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitMarksEveryEmptyFieldAndAnInvalidCpfAndSendsNothing() throws Exception {
        // An empty profile leaves every field empty, because getJsonValue gives "" for text it
        // cannot parse.
        ProfileAdditionalDetailActivity activity = open("isFromSetting", "7", "");
        waitFor(() -> activity.selectedCityId != null);
        // Only the second check digit fails here, since the digits before it yield 5, not 4, and
        // the error is expected as soon as the text is set.
        activity.cpfEditText.setText("52998224724");
        assertEquals("CPF não é válido", activity.cpfEditText.getError().toString());

        // The same latest dialog before and after the click shows that no loader came up, so no
        // request was sent.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        activity.submitButton.performClick();
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
        assertEquals("CPF não é válido", activity.cpfEditText.getError().toString());
        // Every required text field carries the required-field error, while the CPF field keeps
        // its own error.
        for (EditText field : new EditText[]{activity.whatsAppEditText, activity.telephoneExtraP1EditText,
                activity.dobEditText, activity.addressEditText, activity.address2EditText, activity.zipCodeEditText}) {
            assertEquals("Campo obrigatório", field.getError().toString());
        }
    }

    @Test
    public void refusedUpdateShowsTheRepliesLabelAndNoReplyTheGeneralError() throws Exception {
        // Member 99 is refused by the local server, and the alert is expected to show the reply's
        // message.
        ProfileAdditionalDetailActivity activity = open("isFromSetting", "99", PROFILE);
        waitFor(() -> activity.selectedCityId != null);
        activity.submitButton.performClick();
        // ProgressDialog is an AlertDialog, so the wait lasts until the latest alert is no longer
        // the loader.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Motorista não encontrado.", shadowOf(refused).getMessage().toString());

        // With the server gone the connection fails, post returns "", and the general error is
        // expected instead.
        webService.stop();
        activity.submitButton.performClick();
        // The alert also has to be newer than the refusal, or the old one would end the wait at
        // once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != refused
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Algo deu errado. Tente novamente.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listsSelectTheProfilesPlaceAndAStateShowsOnlyItsCities() throws Exception {
        ProfileAdditionalDetailActivity activity = open("isFromSetting", "7", PROFILE);
        Spinner country = activity.findViewById(R.id.spinner_country);
        Spinner state = activity.findViewById(R.id.spinner_state);
        Spinner city = activity.findViewById(R.id.spinner_city);
        waitFor(() -> city.getSelectedItem() != null);
        // The profile's vCountry BR, vState 4 and vCity 8 are expected to show as Brasil, Rio de
        // Janeiro and Niterói.
        assertEquals("Portugal, Brasil", items(country));
        assertEquals("Brasil", country.getSelectedItem().toString());
        assertEquals("São Paulo, Rio de Janeiro, Minas Gerais", items(state));
        assertEquals("Rio de Janeiro", state.getSelectedItem().toString());
        assertEquals("Niterói", city.getSelectedItem().toString());

        // Picking São Paulo should fill the city list with its cities, and the state id 3 shows
        // that the change has gone through.
        state.setSelection(0);
        waitFor(() -> "3".equals(activity.selectedStateId));
        assertEquals("São Paulo, Campinas", items(city));
        // Niterói's position now shows Campinas, and no selection fires for it.
        assertEquals("6", activity.selectedCityId);
    }
}
