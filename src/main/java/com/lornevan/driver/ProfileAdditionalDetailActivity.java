/*
 * Android screen where a driver fills in extra profile details and sends them to the server.
 * onCreate builds the views, pre-fills them from the stored "User_Profile" JSON and from
 * SharedPreferencesManager, then requests the country list. Selecting a country requests its
 * states and cities. Selecting a state filters the cities, and each spinner step stores the chosen
 * code or id in a field. On submit, valid() checks every field, then updateProfile posts them,
 * stores the returned profile, and either restarts MainActivity (login flow) or goes back.
 */
package com.lornevan.driver;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.general.files.AppFunctions;
import com.general.files.City;
import com.general.files.Country;
import com.general.files.ExecuteWebServerUrl;
import com.general.files.GeneralFunctions;
import com.general.files.SetUserData;
import com.general.files.StartActProcess;
import com.general.files.State;
import com.google.android.material.snackbar.Snackbar;
import com.utils.BrPhoneNumberFormatter;
import com.utils.SharedPreferencesManager;
import com.utils.Utils;
import com.utils.ValidaCPF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAdditionalDetailActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {


    Context context;
    GeneralFunctions generalFunctions;
    ImageView backImgView;
    /**
     * Raw profile JSON read in initViews; setData, setupStateSpinner, loadCountries and
     * filterCities all pre-select values from it.
     */
    String userProfileJson = "";
    TextView cpfLabel, whatsAppLabel, genderLabel, dobLabel, addressLabel, address2Label, cityLabel, stateLabel, countryLabel, zipCodeLabel;
    EditText cpfEditText, whatsAppEditText, dobEditText, addressEditText, address2EditText, cityEditText, stateEditText, zipCodeEditText;

    RadioGroup genderRadioGroup;
    RadioButton maleRadioButton, femaleRadioButton;
    /**
     * Value sent as eGender; it stays "Male" unless the radio group listener reports a female
     * check.
     */
    String gender = "Male";
    Button submitButton;

    /**
     * Localised "required" message, loaded in setData and shown by valid() on each empty field.
     */
    String requiredFieldError;


    View rootView;
    /**
     * Read from the launching intent's extras: isFromLogin picks where a successful update goes,
     * and isFromSetting decides whether back navigation leaves the screen at all.
     */
    boolean isFromLogin, isFromSetting;
    SharedPreferencesManager preferencesManager;

    /**
     * Full lists from the server. filteredCities holds only the cities of the selected state and
     * is the list behind cityAdapter, so it is cleared and refilled in place rather than replaced.
     */
    ArrayList<Country> countries = new ArrayList<>();
    ArrayList<State> states = new ArrayList<>();
    ArrayList<City> cities = new ArrayList<>();
    ArrayList<City> filteredCities = new ArrayList<>();

    ArrayAdapter<Country> countryAdapter;
    ArrayAdapter<State> stateAdapter;
    ArrayAdapter<City> cityAdapter;

    Spinner countrySpinner, stateSpinner, citySpinner;

    /**
     * Set only by the spinner listeners and filterCities; they stay null until a selection
     * happens, and valid() rejects a null state or city id.
     */
    String selectedStateId, selectedCityId, selectedCountryCode;

    TextView telephoneExtraP1Label, telephoneExtraP2Label, telephoneExtraP3Label;
    EditText telephoneExtraP1EditText, telephoneExtraP2EditText, telephoneExtraP3EditText;
    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * must also run before setData, which uses generalFunctions, userProfileJson and
     * preferencesManager set here.
     */
    void initViews() {
        this.context = this;
        this.generalFunctions = new GeneralFunctions(this);
        this.userProfileJson = generalFunctions.retrieveValue("User_Profile");
        backImgView = findViewById(R.id.backImgView);
        cpfLabel = findViewById(R.id.tv_CPF);
        whatsAppLabel = findViewById(R.id.tv_vWhatsApp);
        genderLabel = findViewById(R.id.tv_gender);
        dobLabel = findViewById(R.id.tv_dob);
        addressLabel = findViewById(R.id.tv_address);
        address2Label = findViewById(R.id.tv_address2);
        cityLabel = findViewById(R.id.tv_city);
        stateLabel = findViewById(R.id.tv_state);
        countryLabel = findViewById(R.id.tv_country);
        zipCodeLabel = findViewById(R.id.tv_zipcode);
        cpfEditText = findViewById(R.id.et_CPF);
        whatsAppEditText = findViewById(R.id.et_vWhatsApp);
        dobEditText = findViewById(R.id.et_dob);
        addressEditText = findViewById(R.id.et_address);
        address2EditText = findViewById(R.id.et_address2);
        cityEditText = findViewById(R.id.et_city);
        stateEditText = findViewById(R.id.et_state);
        zipCodeEditText = findViewById(R.id.et_zipcode);
        genderRadioGroup = findViewById(R.id.radioGroup);
        maleRadioButton = findViewById(R.id.rb_male);
        femaleRadioButton = findViewById(R.id.rb_female);
        countrySpinner = findViewById(R.id.spinner_country);
        stateSpinner = findViewById(R.id.spinner_state);
        citySpinner = findViewById(R.id.spinner_city);
        submitButton = findViewById(R.id.submit);
        telephoneExtraP1Label = findViewById(R.id.tv_telephoneExtraP1);
        telephoneExtraP2Label = findViewById(R.id.tv_telephoneExtraP2);
        telephoneExtraP3Label = findViewById(R.id.tv_telephoneExtraP3);
        telephoneExtraP1EditText = findViewById(R.id.et_telephoneExtraP1);

        // Formats the first extra phone number while it is typed; the formatter receives the
        // EditText through a WeakReference.
        BrPhoneNumberFormatter addLineNumberFormatter1 = new BrPhoneNumberFormatter (new WeakReference<EditText>(telephoneExtraP1EditText));
        telephoneExtraP1EditText.addTextChangedListener(addLineNumberFormatter1);



        // The back image is hidden, so leaving goes through the system back key or the toolbar
        // home item, both routed to onBackPressed.
        backImgView.setVisibility(View.GONE);
        preferencesManager = new SharedPreferencesManager(getActContext());
    } void setupStateSpinner() {
        // New adapters are built on every state/city load, wrapping the current states list and
        // the shared filteredCities list, so later changes to filteredCities show after
        // notifyDataSetChanged.
        stateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, filteredCities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        // The profile stores the state as its numeric id in vState, the same key updateProfile
        // sends, so an iStateId of 12 matches the string "12". When no entry matches, the spinner
        // keeps the position the new adapter gives it, and the state listener still fires for it.
        String userState = generalFunctions.getJsonValue("vState", userProfileJson);
        for (int i = 0; i < states.size(); i++) {
            if (String.valueOf(states.get(i).getiStateId()).equals(userState)) {
                stateSpinner.setSelection(i);
            }
        }
    }

    /**
     * Parses each country object into a Country. An entry missing a key or of the wrong type is
     * skipped with a stack trace, and the rest still load.
     */
    void loadCountries(JSONArray countryArray) {
        for (int i = 0; i < countryArray.length(); i++) {
            try {
                JSONObject countryObj = countryArray.getJSONObject(i);
                countries.add(new Country(
                        countryObj.getInt("iCountryId"),
                        countryObj.getString("vCountry"),
                        countryObj.getString("vCountryCode")
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Setting the adapter makes the spinner report a selection, which starts the state and
        // city request through the country listener.
        countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        // The profile's vCountry holds a country code, the value updateProfile sends back under
        // that key, so it is compared with vCountryCode rather than the name. With duplicates, the
        // last match wins.
        String userCountry = generalFunctions.getJsonValue("vCountry", userProfileJson);
        for (int i=0; i< countries.size(); i ++){
            if(countries.get(i).getvCountryCode().equals(userCountry)){
                countrySpinner.setSelection(i);
            }
        }
    }

    public Context getActContext() {
        return this.context;
    }

    /**
     * Asks the server for countries for the current driver id. An empty response, a failed action
     * or a parse error leaves the spinner empty and shows no message.
     */
    public void getCountry() {
        final HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", "getCountry");
        parameters.put("iDriverId", generalFunctions.getMemberId());

        ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
        exeWebServer.setLoaderConfig(getActContext(), true, generalFunctions);
        exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {
            @Override
            public void setResponse(String responseString) {
                AppFunctions.printLog("Response", "::" + responseString);
                // The "message" field of the response is itself JSON text; its "country" array
                // holds the entries loadCountries reads.
                if (responseString != null && !responseString.equals("")) {
                    boolean isDataAvail = GeneralFunctions.checkDataAvail(Utils.action_str, responseString);

                    if (isDataAvail) {
                        try {
                            String message = generalFunctions.getJsonValue(Utils.message_str, responseString);
                            JSONObject dataObject = new JSONObject(message);
                            JSONArray country = dataObject.getJSONArray("country");
                            loadCountries(country);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        exeWebServer.execute();
    }

    /**
     * Called on each country selection with that country's code. Every call sends a new request,
     * and each response replaces the states and cities.
     */
    public void getStateAndCity(String countryCode) {
        final HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", "getCityAndState");
        parameters.put("iDriverId", generalFunctions.getMemberId());
        parameters.put("vCountryCode", countryCode);

        ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
        exeWebServer.setLoaderConfig(getActContext(), true, generalFunctions);
        exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {
            @Override
            public void setResponse(String responseString) {
                AppFunctions.printLog("Response", "::" + responseString);
                if (responseString != null && !responseString.equals("")) {
                    boolean isDataAvail = GeneralFunctions.checkDataAvail(Utils.action_str, responseString);

                    if (isDataAvail) {
                        try {
                            // Both the "state" and "city" arrays must exist; if either is missing,
                            // the exception is swallowed and the previous lists stay.
                            String message = generalFunctions.getJsonValue(Utils.message_str, responseString);
                            JSONObject dataObject = new JSONObject(message);
                            JSONArray stateArray = dataObject.getJSONArray("state");
                            JSONArray cityArray = dataObject.getJSONArray("city");
                            loadStatesAndCities(stateArray, cityArray);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        exeWebServer.execute();
    }

    /**
     * Rebuilds states and cities from the server arrays. A malformed entry is skipped on its own.
     * Cities keep their iStateId so filterCities can group them by state.
     */
    void loadStatesAndCities(JSONArray stateArray, JSONArray cityArray) {
        // Drop lists from an earlier country load before filling them again
        states.clear();
        cities.clear();
        for (int i = 0; i < stateArray.length(); i++) {
            try {
                JSONObject stateObj = stateArray.getJSONObject(i);
                states.add(new State(
                        stateObj.getInt("iStateId"),
                        stateObj.getString("vState"),
                        stateObj.getString("vStateCode")
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < cityArray.length(); i++) {
            try {
                JSONObject cityObj = cityArray.getJSONObject(i);
                cities.add(new City(
                        cityObj.getInt("iCityId"),
                        cityObj.getInt("iStateId"),
                        cityObj.getInt("iCountryId"),
                        cityObj.getString("vCity")
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Rebinding the spinners here triggers the state listener, which runs filterCities for the
        // selected state.
        setupStateSpinner();
    }

    /**
     * Copies into filteredCities only the cities whose iStateId equals stateId. For example,
     * cities with state ids 3, 5, 3 and stateId 3 give two entries.
     */
    void filterCities(int stateId) {
        filteredCities.clear();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getiStateId() == stateId) {
                filteredCities.add(cities.get(i));
            }
        }
        // Required because the city adapter wraps filteredCities directly and is not told of
        // in-place changes otherwise.
        cityAdapter.notifyDataSetChanged();

        // The profile's vCity holds a city id as text, compared the same way as states. The last
        // match in the filtered list wins.
        String userCity = generalFunctions.getJsonValue("vCity", userProfileJson);
        for (int i = 0; i < filteredCities.size(); i++) {
            if (String.valueOf(filteredCities.get(i).getiCityId()).equals(userCity)) {
                citySpinner.setSelection(i);
            }
        }
        // A position that stays the same fires no selection, so the city is read from it here.
        int cityPosition = citySpinner.getSelectedItemPosition();
        // A position outside the list, such as -1 when the state has no cities, leaves
        // selectedCityId null, which valid() later rejects with a toast.
        selectedCityId = cityPosition >= 0 && cityPosition < filteredCities.size()
                ? String.valueOf(filteredCities.get(cityPosition).getiCityId()) : null;
    }

    /**
     * Back leaves only when opened with isFromSetting. From the login flow the key does nothing,
     * so the driver must submit to move on.
     */
    @Override
    public void onBackPressed() {
        if (isFromSetting) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_additional_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Views and preference access must exist before the listener and setData below touch them.
        initViews();
        // Attached before setData, so the gender that setData checks reaches gender.
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_male) {
                    gender = "Male";
                } else if (i == R.id.rb_female) {
                    gender = "Female";
                }
            }
        });

        // Pre-fills fields before getCountry, so the spinners can later match against the same
        // profile JSON.
        setData();
        getCountry();
        // Extras are read after the country request starts. The flags are used only in back
        // handling and in the update response.
        Bundle bn = getIntent().getExtras();
        if (bn != null) {
            isFromLogin = bn.getBoolean("login");
            isFromSetting = bn.getBoolean("isFromSetting");
        }

        // Window root used as the Snackbar anchor after a successful update.
        rootView = this.getWindow().getDecorView().getRootView();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // valid() marks every failing field before returning, so the request is sent only
                // when all checks pass.
                if (valid()) {
                    updateProfile();
                }
            }
        });

        dobEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker();
            }
        });

        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // When a country is selected, load its states and cities

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) adapterView.getChildAt(0)).setTextSize(16.0f);

                // Styles the closed spinner's shown view; the font is loaded from the assets
                // folder on each selection.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
                ((TextView) adapterView.getChildAt(0)).setTypeface(typeface);
                // The code is kept for updateProfile and also used to fetch that country's states
                // and cities.
                selectedCountryCode = countries.get(i).getvCountryCode();
                getStateAndCity(countries.get(i).getvCountryCode());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // When a state is selected, update city spinner

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) adapterView.getChildAt(0)).setTextSize(16.0f);

                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
                ((TextView) adapterView.getChildAt(0)).setTypeface(typeface);
                // Stores the state id as text, the form updateProfile sends and valid() checks,
                // then narrows the city list to that state.
                selectedStateId = String.valueOf(states.get(i).getiStateId());
                filterCities(states.get(i).getiStateId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Handle city selection

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) adapterView.getChildAt(0)).setTextSize(16.0f);

                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf");
                ((TextView) adapterView.getChildAt(0)).setTypeface(typeface);
                // Position i indexes filteredCities, the list behind cityAdapter, not the full
                // cities list.
                selectedCityId = String.valueOf(filteredCities.get(i).getiCityId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        cpfEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke, so the error mark shows while a partial CPF is typed
                // and is not set again once ValidaCPF accepts the text.
                if ( !ValidaCPF.isCPF(charSequence.toString())) {
                    cpfEditText.setError("CPF não é válido");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear is zero-based, so 2 becomes 3. Parts are not zero-padded, so a
            // single-digit month or day is written as one digit.
            String formattedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

            dobEditText.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the dialog at today's date, and the chosen date goes to onDateSet because this
     * activity is the listener.
     */
    public void openDatePicker() {
        try {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
            datePickerDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Profile JSON values are set first, then values from SharedPreferencesManager overwrite CPF,
     * birth date and gender when present, so saved preference values win over the server profile.
     */
    void setData() {
        cpfEditText.setText(generalFunctions.getJsonValue("vCPFDriver", userProfileJson));
        whatsAppEditText.setText(generalFunctions.getJsonValue("vWhatsApp", userProfileJson));
        dobEditText.setText(generalFunctions.getJsonValue("dBirthDate", userProfileJson));
        // A gender other than "Male" or "Female" checks no button, so the field default "Male" is
        // what gets sent.
        if(generalFunctions.getJsonValue("eGender", userProfileJson) != null) {
            if (generalFunctions.getJsonValue("eGender", userProfileJson).equals("Male")) {
                maleRadioButton.setChecked(true);
            } else if (generalFunctions.getJsonValue("eGender", userProfileJson).equals("Female")) {
                femaleRadioButton.setChecked(true);
            }
        }
        addressEditText.setText(generalFunctions.getJsonValue("vCaddress", userProfileJson));
        address2EditText.setText(generalFunctions.getJsonValue("vCadress2", userProfileJson));
        zipCodeEditText.setText(generalFunctions.getJsonValue("vZip", userProfileJson));

        // Label texts come from the language store by key; the first argument to retrieveLangLBl
        // is always empty here.
        requiredFieldError = generalFunctions.retrieveLangLBl("", "LBL_FEILD_REQUIRD_ERROR_TXT");

        cpfLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_CPF_TXT"));
        whatsAppLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_WHATSAPP_TXT"));
        genderLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_SEXO_TXT"));
        dobLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_Date_of_Birth"));
        addressLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_BAIRRO_TXT"));
        address2Label.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_ENDERECO_TXT"));
        cityLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_CIDADE_TXT"));
        stateLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_PROFILE_ESTADO_TXT"));
        countryLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_COUNTRY_TXT"));
        zipCodeLabel.setText(generalFunctions.retrieveLangLBl("", "LBL_ZIP_CODE_SIGNUP"));
        submitButton.setText(generalFunctions.retrieveLangLBl("", "LBL_ATUALIZA_DADOS_PERFIL"));

        telephoneExtraP1Label.setText(generalFunctions.retrieveLangLBl("", "LBL_Telefone_ExtraP1"));
        telephoneExtraP2Label.setText(generalFunctions.retrieveLangLBl("", "LBL_Telefone_ExtraP2"));
        telephoneExtraP3Label.setText(generalFunctions.retrieveLangLBl("", "LBL_Telefone_ExtraP3"));

        // Only the first extra phone field is filled; its value comes from the TelefoneExtraP1
        // profile key.
        try{
            telephoneExtraP1EditText.setText(generalFunctions.getJsonValue("TelefoneExtraP1", userProfileJson));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Each preference overrides its field only when the getter returns non-null.
        if(preferencesManager.getCpf() != null){
            cpfEditText.setText(preferencesManager.getCpf());
        }

        if(preferencesManager.getDob() != null){
            dobEditText.setText(preferencesManager.getDob());
        }

        if(preferencesManager.getGender() != null){
            // The app saves "Male" or "Female". Only the first space-separated word is compared:
            // "Male" selects male and any other word selects female.
            if(preferencesManager.getGender().split(" ")[0].equals("Male")){
                genderRadioGroup.check(R.id.rb_male);
            }else{
                genderRadioGroup.check(R.id.rb_female);
            }
        }
    }

    /**
     * Sends every field plus the spinner selections. Text fields are sent exactly as typed, with
     * no trimming.
     */
    public void updateProfile() {
        final HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", "updateDriverAdditionalProfileDetail");
        parameters.put("iMemberId", generalFunctions.getMemberId());
        parameters.put("vCPFDriver", cpfEditText.getText().toString());
        parameters.put("vWhatsApp", whatsAppEditText.getText().toString());
        parameters.put("TelefoneExtraP1", telephoneExtraP1EditText.getText().toString());
        parameters.put("dBirthDate", dobEditText.getText().toString());
        // Value kept by the radio group listener, or the "Male" default if no button was ever
        // checked.
        parameters.put("eGender", gender);
        parameters.put("vCaddress", addressEditText.getText().toString());
        parameters.put("vCadress2", address2EditText.getText().toString());
        // City and state go as numeric id strings and the country as its code; these match the
        // formats the pre-selection loops read from the profile.
        parameters.put("vCity", selectedCityId);
        parameters.put("vState", selectedStateId);
        parameters.put("vCountry", selectedCountryCode);
        parameters.put("vZip", zipCodeEditText.getText().toString());
        parameters.put("UserType", Utils.app_type);

        ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
        exeWebServer.setLoaderConfig(getActContext(), true, generalFunctions);

        exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {
            @Override
            public void setResponse(String responseString) {
                AppFunctions.printLog("Response", "::" + responseString);
                if (responseString != null && !responseString.equals("")) {
                    boolean isDataAvail = GeneralFunctions.checkDataAvail(Utils.action_str, responseString);

                    if (isDataAvail) {
                        try {
                            String message = generalFunctions.getJsonValue(Utils.message_str, responseString);

                            // The response "message" is the updated profile JSON; storing it under
                            // "User_Profile" replaces what initViews and setData read next time.
                            generalFunctions.storeData("User_Profile", message);

                            // responseString is replaced with the stored profile so SetUserData
                            // gets the new profile; if storing throws, it keeps the raw response
                            // instead.
                            responseString = generalFunctions.retrieveValue("User_Profile");


                        } catch (Exception e) {
                        }
                        new SetUserData(responseString, generalFunctions, getActContext(), false);
                        Snackbar.make(rootView, "a informação é atualizada", Snackbar.LENGTH_LONG).show();
                        // In the login flow, MainActivity starts with IsAppReStart set to "true";
                        // otherwise onBackPressed runs, which closes the screen only when
                        // isFromSetting is set.
                        if (isFromLogin) {
                            Bundle bn = new Bundle();
                            bn.putString("IsAppReStart", "true");
                            new StartActProcess(context).startActWithData(MainActivity.class, bn);
                        } else {
                            onBackPressed();
                        }

                    } else {
                        // The server message is used as a language key, so a known key shows its
                        // translated text.
                        generalFunctions.showGeneralMessage("", generalFunctions.retrieveLangLBl("", generalFunctions.getJsonValue(Utils.message_str, responseString)));
                    }
                } else {
                    // An empty or null response shows the generic error, with no retry.
                    generalFunctions.showError();
                }
            }
        });
        exeWebServer.execute();
    }

    /**
     * Runs every check without stopping early, so all empty fields are marked at once. The country
     * selection and the second and third extra phones are not checked.
     */
    public boolean valid() {
        boolean valid = true;

        if (cpfEditText.getText().toString().isEmpty()) {
            cpfEditText.setError(requiredFieldError);
            valid = false;
        }

        // Runs even when the field is empty, so an empty CPF can have its required message
        // replaced by the invalid-CPF message.
        if(!ValidaCPF.isCPF(cpfEditText.getText().toString())){
            cpfEditText.setError("CPF não é válido");
            valid = false;
        }

        if (whatsAppEditText.getText().toString().isEmpty()) {
            whatsAppEditText.setError(requiredFieldError);
            valid = false;
        }

        if (telephoneExtraP1EditText.getText().toString().isEmpty()) {
            telephoneExtraP1EditText.setError(requiredFieldError);
            valid = false;
        }

        if (dobEditText.getText().toString().isEmpty()) {
            dobEditText.setError(requiredFieldError);
            valid = false;
        }

        if (addressEditText.getText().toString().isEmpty()) {
            addressEditText.setError(requiredFieldError);
            valid = false;
        }

        if (address2EditText.getText().toString().isEmpty()) {
            address2EditText.setError(requiredFieldError);
            valid = false;
        }

        // Spinner selections have no error icon, so missing state or city ids are reported with a
        // short toast.
        if (selectedStateId == null || selectedStateId.equals("")) {
            Toast.makeText(context, "Please select state", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (selectedCityId == null || selectedCityId.equals("")) {
            Toast.makeText(context, "Please select city", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (zipCodeEditText.getText().toString().isEmpty()) {
            zipCodeEditText.setError(requiredFieldError);
            valid = false;
        }

        // True only when no check above set valid to false.
        return valid;
    }

}
