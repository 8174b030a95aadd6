/*
 * Collects a driver's extra signup profile (CPF, phones, birth date, gender, address and
 * location), stores it in shared preferences and then hands the activity to the next signup step.
 * onCreateView fills the inputs from saved preferences and then requests the country list. Picking
 * a country requests its states and cities, and picking a state narrows the city list. At each
 * step the saved choice is restored where it matches. The spinner listeners keep countryCode,
 * stateCode and cityCode in step with the lists, and valid() and saveProfileData() read those
 * codes on submit.
 */
package com.zalnevan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.general.files.AppFunctions;
import com.general.files.City;
import com.general.files.Country;
import com.general.files.ExecuteWebServerUrl;
import com.general.files.GeneralFunctions;
import com.general.files.State;
import com.lornevan.driver.AppLoginRegisterActivity;
import com.lornevan.driver.R;
import com.utils.BrPhoneNumberFormatter;
import com.utils.SharedPreferencesManager;
import com.utils.Utils;
import com.utils.ValidaCPF;
import com.view.GenerateAlertBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdditionalProfileDataFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    AppLoginRegisterActivity activity;


    View rootView;

    Context context;


    TextView cpfLabel, whatsAppLabel, genderLabel, dobLabel, addressLabel, address2Label, cityLabel,
            stateLabel, countryLabel, zipCodeLabel;
    EditText cpfInput, whatsAppInput, dobInput, addressInput, address2Input, cityInput, stateInput,
            zipCodeInput;
    RadioGroup genderRadioGroup;
    RadioButton maleRadioButton, femaleRadioButton;
    Spinner countrySpinner, stateSpinner, citySpinner;
    /**
     * Starts as "Male", so a form whose radio group is never checked saves "Male"; the radio group
     * listener overwrites it on each check.
     */
    String gender = "Male";
    Button submitButton;
    GeneralFunctions generalFunctions;
    String userProfile = "";
    /**
     * Filled by setData; valid() uses it as the message for every empty required field, so setData
     * must run before any submit.
     */
    String requiredErrorText;
    /**
     * Current location choices, set by the spinner listeners and filterCitiesByState. countryCode
     * is the country's code string, while stateCode and cityCode are numeric ids turned into
     * strings. These are the same forms that the restore loops compare saved preferences against.
     */
    String countryCode, stateCode, cityCode;
    ArrayList<Country> countries = new ArrayList<>();
    ArrayList<State> states = new ArrayList<>();
    ArrayList<City> allCities = new ArrayList<>();
    /**
     * allCities holds every city of the loaded country, and citiesOfState is the subset for the
     * chosen state. citiesOfState backs the city adapter, so it is refilled in place rather than
     * replaced.
     */
    ArrayList<City> citiesOfState = new ArrayList<>();
    ArrayAdapter<Country> countryAdapter;
    ArrayAdapter<State> stateAdapter;
    ArrayAdapter<City> cityAdapter;
    SharedPreferencesManager preferencesManager;
    boolean isNewImage, isDoclistLoaded;

    TextView telephoneExtra1Label, telephoneExtra2Label, telephoneExtra3Label;
    EditText telephoneExtra1Input, telephoneExtra2Input, telephoneExtra3Input;

    /**
     * Binds the layout's views and creates preferencesManager. It must run after activity is set,
     * because getActContext reads it. Only the first extra telephone input gets the
     * BrPhoneNumberFormatter as a text watcher.
     */
    void initViews() {

        context = getActContext();
        generalFunctions = new GeneralFunctions(context);
        userProfile = generalFunctions.retrieveValue("User_Profile");

        cpfLabel = rootView.findViewById(R.id.tv_CPF);
        whatsAppLabel = rootView.findViewById(R.id.tv_vWhatsApp);
        genderLabel = rootView.findViewById(R.id.tv_gender);
        dobLabel = rootView.findViewById(R.id.tv_dob);
        addressLabel = rootView.findViewById(R.id.tv_address);
        address2Label = rootView.findViewById(R.id.tv_address2);
        cityLabel = rootView.findViewById(R.id.tv_city);
        stateLabel = rootView.findViewById(R.id.tv_state);
        countryLabel = rootView.findViewById(R.id.tv_country);
        zipCodeLabel = rootView.findViewById(R.id.tv_zipcode);

        cpfInput = rootView.findViewById(R.id.et_CPF);
        whatsAppInput = rootView.findViewById(R.id.et_vWhatsApp);
        dobInput = rootView.findViewById(R.id.et_dob);
        addressInput = rootView.findViewById(R.id.et_address);
        address2Input = rootView.findViewById(R.id.et_address2);
        cityInput = rootView.findViewById(R.id.et_city);
        stateInput = rootView.findViewById(R.id.et_state);
        zipCodeInput = rootView.findViewById(R.id.et_zipcode);

        genderRadioGroup = rootView.findViewById(R.id.radioGroup);
        maleRadioButton = rootView.findViewById(R.id.rb_male);
        femaleRadioButton = rootView.findViewById(R.id.rb_female);
        countrySpinner = rootView.findViewById(R.id.spinner_country);
        stateSpinner = rootView.findViewById(R.id.spinner_state);
        citySpinner = rootView.findViewById(R.id.spinner_city);

        submitButton = rootView.findViewById(R.id.submit);


        telephoneExtra1Label = rootView.findViewById(R.id.tv_telephoneExtraP1);
        telephoneExtra2Label = rootView.findViewById(R.id.tv_telephoneExtraP2);
        telephoneExtra3Label = rootView.findViewById(R.id.tv_telephoneExtraP3);
        telephoneExtra1Input = rootView.findViewById(R.id.et_telephoneExtraP1);
        BrPhoneNumberFormatter addLineNumberFormatter = new BrPhoneNumberFormatter(new WeakReference<>(telephoneExtra1Input));
        telephoneExtra1Input.addTextChangedListener(addLineNumberFormatter);

        preferencesManager = new SharedPreferencesManager(getActContext());

    }

    /**
     * Binds new adapters over the states and citiesOfState lists, then reselects the saved state
     * by comparing each state id, as a string, with the stored value. The loop does not stop at a
     * match, so with duplicate ids the last one is selected.
     */
    void initStateAndCitySpinners() {
        stateAdapter = new ArrayAdapter<State>(context, android.R.layout.simple_spinner_item, states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        cityAdapter = new ArrayAdapter<City>(context, android.R.layout.simple_spinner_item, citiesOfState);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        if (preferencesManager.getState() != null) {

            String stateCd = preferencesManager.getState();

            for (int i = 0; i < states.size(); i++) {
                if (String.valueOf(states.get(i).getiStateId()).equals(stateCd)) {
                    stateSpinner.setSelection(i);
                }
            }
        }


    }

    /**
     * Appends each parsed country to countries, skipping any entry that lacks a field, then binds
     * the country spinner. The saved country is matched by its code string. The selected row,
     * either the saved one or the first, reaches the country listener, which requests states and
     * cities.
     */
    void loadCountries(JSONArray jsonCountries) {
        for (int i = 0; i < jsonCountries.length(); i++) {

            try {
                JSONObject jsonObject = jsonCountries.getJSONObject(i);
                Country country = new Country(jsonObject.getInt("iCountryId"),
                        jsonObject.getString("vCountry"),
                        jsonObject.getString("vCountryCode"));

                countries.add(country);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        countryAdapter = new ArrayAdapter<Country>(context, android.R.layout.simple_spinner_item, countries);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        if (preferencesManager.getCountry() != null) {
            String countryCd = preferencesManager.getCountry();
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getvCountryCode().equals(countryCd)) {
                    countrySpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Refills states and allCities and then rebuilds both spinners. A bad entry is logged and
     * skipped without aborting the rest.
     */
    void loadStatesAndCities(JSONArray jsonStates, JSONArray jsonCities) {
        // Drop lists from an earlier country load before filling them again
        states.clear();
        allCities.clear();
        for (int i = 0; i < jsonStates.length(); i++) {

            try {

                JSONObject jsonObject = jsonStates.getJSONObject(i);
                State state = new State(jsonObject.getInt("iStateId"),
                        jsonObject.getString("vState"),
                        jsonObject.getString("vStateCode")
                );

                states.add(state);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each city keeps its own state id, so filterCitiesByState can later pick one state's
        // cities without another request.
        for (int i = 0; i < jsonCities.length(); i++) {
            try {
                JSONObject jsonObject = jsonCities.getJSONObject(i);
                City city = new City(jsonObject.getInt("iCityId"),
                        jsonObject.getInt("iStateId"),
                        jsonObject.getInt("iCountryId"),
                        jsonObject.getString("vCity")
                );

                allCities.add(city);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs only after both lists are full, so the state restore loop sees every state.
        initStateAndCitySpinners();

    }

    /**
     * Refills citiesOfState from allCities for one state id, tells the existing adapter, then
     * restores the saved city id within that subset only. For example, with 40 cities loaded of
     * which 3 have state id 7, the spinner shows those 3 and the saved id is looked up among them.
     */
    void filterCitiesByState(int stateId) {
        citiesOfState.clear();

        for (int i = 0; i < allCities.size(); i++) {
            if (allCities.get(i).getiStateId() == stateId) {
                citiesOfState.add(allCities.get(i));
            }
        }

        cityAdapter.notifyDataSetChanged();

        if (preferencesManager.getCity() != null) {
            String cityCd = preferencesManager.getCity();
            // the city spinner shows citiesOfState, so the selection index must come from that list
            for (int i = 0; i < citiesOfState.size(); i++) {
                if (String.valueOf(citiesOfState.get(i).getiCityId()).equals(cityCd)) {
                    citySpinner.setSelection(i);
                }
            }
        }
        // A position that stays the same fires no selection, so the city is read from it here.
        int cityPosition = citySpinner.getSelectedItemPosition();
        // With no cities for the state the position is -1, so cityCode becomes null and valid()
        // shows "Please select city". With three cities at position 1, cityCode is the second
        // city's id.
        cityCode = cityPosition >= 0 && cityPosition < citiesOfState.size()
                ? String.valueOf(citiesOfState.get(cityPosition).getiCityId()) : null;
    }

    /**
     * Delegates to the host activity, so it works only after onCreateView has set activity.
     */
    public Context getActContext() {
        return activity.getActContext();
    }

    /**
     * Requests the country list. On a non-empty response that passes the action check, the message
     * field is parsed as JSON and its "country" array goes to loadCountries. Any parse failure is
     * swallowed, which leaves the country spinner empty.
     */
    public void getCountry() {

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", "getCountry");
        ExecuteWebServerUrl exeWebServer = new ExecuteWebServerUrl(getActContext(), parameters);
        exeWebServer.setLoaderConfig(getActContext(), true, generalFunctions);

        exeWebServer.setDataResponseListener(new ExecuteWebServerUrl.SetDataResponse() {
            @Override
            public void setResponse(String responseString) {
                AppFunctions.printLog("Response", "::" + responseString);

                if (responseString != null && !responseString.equals("")) {

                    boolean isDataAvail = GeneralFunctions.checkDataAvail(Utils.action_str, responseString);

                    if (isDataAvail == true) {

                        try {
                            String message = generalFunctions.getJsonValue(Utils.message_str, responseString);

                            JSONArray jsonCountries = new JSONObject(message).getJSONArray("country");

                            loadCountries(jsonCountries);

                        } catch (Exception e) {

                        }


                    }
                }
            }
        });

        exeWebServer.execute();

    }

    /**
     * Requests one country's states and cities, sending the member id and the country code. The
     * message's "state" and "city" arrays go together to loadStatesAndCities. If either array is
     * absent, the exception is swallowed and the previous lists stay.
     */
    public void getStateAndCity(String countryCode) {

        HashMap<String, String> parameters = new HashMap<>();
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

                    if (isDataAvail == true) {

                        try {
                            String message = generalFunctions.getJsonValue(Utils.message_str, responseString);
                            JSONObject jsonObj = new JSONObject(message);
                            JSONArray jsonStates = jsonObj.getJSONArray("state");
                            JSONArray jsonCities = jsonObj.getJSONArray("city");
                            loadStatesAndCities(jsonStates, jsonCities);

                        } catch (Exception e) {

                        }


                    }
                }
            }
        });

        exeWebServer.execute();


    }

    /**
     * Writes every field and the three location codes to preferences, under the keys that setData
     * and the restore loops read back, then replaces this fragment with the next signup step. The
     * submit button calls it only after valid() passes, so stateCode and cityCode are non-empty
     * here.
     */
    void saveProfileData() {
        preferencesManager.setCpf(cpfInput.getText().toString());
        preferencesManager.setWhatsapp(whatsAppInput.getText().toString());
        preferencesManager.setTel1(telephoneExtra1Input.getText().toString());

        preferencesManager.setDob(dobInput.getText().toString());
        preferencesManager.setGender(gender);
        preferencesManager.setAddress(addressInput.getText().toString());
        preferencesManager.setAddress2(address2Input.getText().toString());
        preferencesManager.setCity(cityCode);
        preferencesManager.setState(stateCode);
        preferencesManager.setCountry(countryCode);
        preferencesManager.setZipCode(zipCodeInput.getText().toString());

        activity.handleFragment(new SignupStep5Fragment());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_additional_profile_data, container, false);

        // Must be set before the first getActContext call below.
        activity = (AppLoginRegisterActivity) getActivity();

        // initViews later replaces this with a new GeneralFunctions built from the activity
        // context.
        generalFunctions = activity.generalFunc;

        alertBox = new GenerateAlertBox(getActContext());

        initViews();

        // Attached before setData, whose radio check must reach gender.
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
              if (checkedId == R.id.rb_male) {
                  gender = "Male";
              } else if (checkedId == R.id.rb_female) {
                  gender = "Female";
              }
            }
        });

        // Runs after initViews, which creates the preferencesManager that setData reads.
        setData();

        // Starts the chain from countries to states and cities to the city filter. The selection
        // listeners attached below drive each later step.
        getCountry();

        // Saves and moves on only when every check in valid() passes. Otherwise the field errors
        // and toasts stay on screen.
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (valid()) {
                    saveProfileData();
                }
            }
        });

        // Tapping the birth date field opens the picker, and onDateSet writes the chosen date back
        // into it.
        dobInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openDatePicker();
            }
        });

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Restyles the spinner's shown row, child 0, as black 16sp Roboto Light each time an
            // item is picked.
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) parent.getChildAt(0)).setTextSize(16);
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                ((TextView) parent.getChildAt(0)).setTypeface(face);
                // A new country stores its code and reloads states and cities. The rebuilt state
                // spinner then resets the state and city choices through its own listener.
                countryCode = countries.get(pos).getvCountryCode();
                getStateAndCity(countries.get(pos).getvCountryCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) parent.getChildAt(0)).setTextSize(16);
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                ((TextView) parent.getChildAt(0)).setTypeface(face);
                // Keeps the numeric id as a string, the same form that preferences store and
                // initStateAndCitySpinners compares.
                stateCode = String.valueOf(states.get(pos).getiStateId());
                filterCitiesByState(states.get(pos).getiStateId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) parent.getChildAt(0)).setTextSize(16);
                Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_light.ttf");
                ((TextView) parent.getChildAt(0)).setTypeface(face);
                // pos indexes citiesOfState because that list backs the city adapter.
                cityCode = String.valueOf(citiesOfState.get(pos).getiCityId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cpfInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the CPF as invalid on each change while ValidaCPF rejects the current
                // text. Typing is not blocked.
                if (!ValidaCPF.isCPF(s.toString())) {
                    cpfInput.setError("CPF não é válido");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        try {
            // month is zero-based, so 1 is added. Parts are not zero-padded, so month index 2 and
            // day 5 are written as 3 and 5, in year-month-day order.
            String stringDate = year + "-" + (month + 1) + "-" + dayOfMonth;
            dobInput.setText(stringDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GenerateAlertBox alertBox;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard as the form's views are torn down.
        Utils.hideKeyboard(activity);
    }

    public void openDatePicker() {
        try {
            Calendar cal = Calendar.getInstance();
            // Opens on today's date, with this fragment as the listener, so the chosen date
            // arrives in onDateSet.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, AdditionalProfileDataFragment.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the localized labels and the required-field error text, then refills the inputs from
     * preferences, skipping any value never saved. Location values are not set here, because the
     * spinner loaders restore them once their lists arrive.
     */
    void setData() {
        requiredErrorText = generalFunctions.retrieveLangLBl("", "LBL_FEILD_REQUIRD_ERROR_TXT");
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
        telephoneExtra1Label.setText(generalFunctions.retrieveLangLBl("", "LBL_Telefone_ExtraP1"));
        telephoneExtra2Label.setText(generalFunctions.retrieveLangLBl("", "LBL_Telefone_ExtraP2"));
        telephoneExtra3Label.setText(generalFunctions.retrieveLangLBl("", "LBL_Telefone_ExtraP3"));


        if (preferencesManager.getCpf() != null) {
            cpfInput.setText(preferencesManager.getCpf());
        }

        if (preferencesManager.getDob() != null) {
            dobInput.setText(preferencesManager.getDob());
        }

        if (preferencesManager.getGender() != null) {
            // Only the first space-separated word of the saved gender, "Male" or "Female" as
            // saveProfileData writes it, is compared. Anything other than "Male" checks the female
            // button.
            String genderSplit = preferencesManager.getGender().split(" ")[0];
            if (genderSplit.equals("Male")) {
                genderRadioGroup.check(R.id.rb_male);
            } else {
                genderRadioGroup.check(R.id.rb_female);
            }
        }



        if (preferencesManager.getWhatsapp() != null) {
            whatsAppInput.setText(preferencesManager.getWhatsapp());
        }

        if (preferencesManager.getTel1() != null) {
            telephoneExtra1Input.setText(preferencesManager.getTel1());
        }



        if (preferencesManager.getAddress() != null) {
            addressInput.setText(preferencesManager.getAddress());
        }

        if (preferencesManager.getAddress2() != null) {
            address2Input.setText(preferencesManager.getAddress2());
        }

        if (preferencesManager.getZipCode() != null) {
            zipCodeInput.setText(preferencesManager.getZipCode());
        }

    }

    /**
     * Runs every check without stopping at the first failure, so all problems show together. Text
     * inputs get setError, while state and city are checked through stateCode and cityCode and
     * reported by toast. Only the first extra telephone is required, and country is not checked.
     */
    public boolean valid() {
        boolean valid = true;

        if (cpfInput.getText().toString().isEmpty()) {
            this.cpfInput.setError(requiredErrorText);
            valid = false;
        }

        // Runs even when the field is empty. If ValidaCPF rejects the empty text too, this message
        // replaces the required-field one.
        if (!ValidaCPF.isCPF(cpfInput.getText().toString())) {
            cpfInput.setError("CPF não é válido");
            valid = false;
        }

        if (whatsAppInput.getText().toString().isEmpty()) {
            whatsAppInput.setError(requiredErrorText);
            valid = false;
        }

        if (telephoneExtra1Input.getText().toString().isEmpty()) {
            telephoneExtra1Input.setError(requiredErrorText);
            valid = false;
        }

        if (dobInput.getText().toString().isEmpty()) {
            dobInput.setError(requiredErrorText);
            valid = false;
        }

        if (addressInput.getText().toString().isEmpty()) {
            addressInput.setError(requiredErrorText);
            valid = false;
        }

        if (address2Input.getText().toString().isEmpty()) {
            address2Input.setError(requiredErrorText);
            valid = false;
        }

        if (stateCode == null || stateCode.equals("")) {
            Toast.makeText(this.context, "Please select state", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (cityCode == null || cityCode.equals("")) {
            Toast.makeText(this.context, "Please select city", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (zipCodeInput.getText().toString().isEmpty()) {
            zipCodeInput.setError(requiredErrorText);
            valid = false;
        }

        return valid;
    }

}
