package com.lornevan.driver;

import static com.lornevan.driver.WebServiceRule.items;
import static com.lornevan.driver.WebServiceRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import com.general.files.GeneralFunctions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileAdditionalDetailActivityTest {

    static final String PROFILE = "{\"vCPFDriver\":\"52998224725\",\"vWhatsApp\":\"(21) 98765-4321\","
            + "\"TelefoneExtraP1\":\"(21) 3456-7890\",\"dBirthDate\":\"1990-3-5\",\"eGender\":\"Female\","
            + "\"vCaddress\":\"Icaraí\",\"vCadress2\":\"Rua Gavião Peixoto, 100\",\"vCity\":\"8\",\"vState\":\"4\","
            + "\"vCountry\":\"BR\",\"vZip\":\"24230100\"}";

    @Rule
    public final WebServiceRule webService = new WebServiceRule();

    /**
     * Opens the screen as login leaves things: the member's id and profile stored.
     */
    static ProfileAdditionalDetailActivity open(String extra, String memberId) {
        GeneralFunctions generalFunctions = new GeneralFunctions(RuntimeEnvironment.getApplication());
        generalFunctions.storeData("iMemberId", memberId);
        generalFunctions.storeData("User_Profile", PROFILE);
        return Robolectric.buildActivity(ProfileAdditionalDetailActivity.class, new Intent().putExtra(extra, true))
                .setup().get();
    }

    @Test
    public void listsSelectTheProfilesPlaceAndAStateShowsOnlyItsCities() throws Exception {
        ProfileAdditionalDetailActivity activity = open("isFromSetting", "7");
        Spinner country = activity.findViewById(R.id.spinner_country);
        Spinner state = activity.findViewById(R.id.spinner_state);
        Spinner city = activity.findViewById(R.id.spinner_city);
        waitFor(() -> city.getSelectedItem() != null);
        assertEquals("Portugal, Brasil", items(country));
        assertEquals("Brasil", country.getSelectedItem().toString());
        assertEquals("São Paulo, Rio de Janeiro, Minas Gerais", items(state));
        assertEquals("Rio de Janeiro", state.getSelectedItem().toString());
        assertEquals("Niterói", city.getSelectedItem().toString());

        state.setSelection(0);
        waitFor(() -> "3".equals(activity.selectedStateId));
        assertEquals("São Paulo, Campinas", items(city));
    }
}
