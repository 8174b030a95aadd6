package com.zalnevan;

import static com.lornevan.driver.WebServiceRule.items;
import static com.lornevan.driver.WebServiceRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.lornevan.driver.AppLoignRegisterActivity;
import com.lornevan.driver.R;
import com.lornevan.driver.WebServiceRule;
import com.utils.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdditionalProfileDataFragmentTest {

    @Rule
    public final WebServiceRule webService = new WebServiceRule();

    static AppLoignRegisterActivity open() {
        return Robolectric.buildActivity(AppLoignRegisterActivity.class).setup().get();
    }

    @Test
    public void listsRestoreTheSavedPlaceAndAnotherCountryListsOnlyItsStates() throws Exception {
        SharedPreferencesManager saved = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        saved.setCountry("BR");
        saved.setState("4");
        saved.setCity("9");
        AppLoignRegisterActivity activity = open();
        Spinner country = activity.findViewById(R.id.spinner_country);
        Spinner state = activity.findViewById(R.id.spinner_state);
        Spinner city = activity.findViewById(R.id.spinner_city);
        waitFor(() -> city.getSelectedItem() != null);
        assertEquals("Brasil", country.getSelectedItem().toString());
        assertEquals("Rio de Janeiro", state.getSelectedItem().toString());
        assertEquals("Petrópolis", city.getSelectedItem().toString());

        country.setSelection(0);
        waitFor(() -> "Lisboa".equals(String.valueOf(state.getSelectedItem())));
        assertEquals("Lisboa, Porto", items(state));
        assertEquals("Lisboa, Sintra", items(city));
    }
}
