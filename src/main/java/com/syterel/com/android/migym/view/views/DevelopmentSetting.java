/*
 * Lets the user choose the Production or QA API environment from a spinner. The choice is held in
 * isProduction until OK applies it. OK rewrites the static base URL, admin notification channel
 * and isQA flag, stores the QA preference and requests a search refresh. Cancel closes without
 * changing them, and back does nothing, so the buttons are the only way out.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class DevelopmentSetting extends BaseSherlockActivity implements AdapterView.OnItemSelectedListener {
    Spinner spinnerEnvironment;
    TextView txtEnvironment, tvCancel, tvOk;
    /**
     * Starts as production and follows every spinner selection; it is read only when OK is tapped.
     */
    private boolean isProduction = true;

    @Override
    public void refreshScreen() {

    }

    @Override
    public void activityInitialization() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        setContentView(R.layout.activity_development_settings);
        init();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Matches the literal labels added in init; any other text leaves the flag unchanged.
        String env = parent.getItemAtPosition(position).toString();
        if (env.equals("Production")) {
            isProduction = true;
        } else if (env.equals("QA")) {
            isProduction = false;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void init() {
        getSupportActionBar().hide();
        txtEnvironment = (TextView) findViewById(R.id.txt_environment);
        tvCancel = (TextView) findViewById(R.id.cancel_development);
        tvOk = (TextView) findViewById(R.id.ok_developement);
        spinnerEnvironment = (Spinner) findViewById(R.id.spinner_environment);
        spinnerEnvironment.setOnItemSelectedListener(this);
        List<String> typeList = new ArrayList<>();
        typeList.add("Production");
        typeList.add("QA");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_migym, typeList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEnvironment.setAdapter(dataAdapter);
        // The spinner starts on the current environment: index 0 when the base URL equals the one
        // OK sets for Production, otherwise index 1 (QA).
        if (ApiConstants.MIGYM_API_BASE_URL.equals("https://api.service.example/v2.5/"))
            spinnerEnvironment.setSelection(0);
        else
            spinnerEnvironment.setSelection(1);
        tvCancel.setOnClickListener(view -> {
            GymConstants.isNeedToRefreshSearch = false;
            finish();
        });
        // The URL, channel, isQA flag and stored preference are set together so they all describe
        // the same environment.
        tvOk.setOnClickListener(view -> {
            GymConstants.isNeedToRefreshSearch = true;
            if (isProduction) {
                ApiConstants.MIGYM_API_BASE_URL = "https://api.service.example/v2.5/";
                GymConstants.ADMIN_NOTIFICATION_CHANNEL="adminNotificationChannel";
                GymConstants.isQA = false;
                Preferences.setCurrentDevelopmentSettingInQA(getCurrentActivity(),false);
            } else {
                ApiConstants.MIGYM_API_BASE_URL = "https://api-test.service.example/v2.5/";
                GymConstants.ADMIN_NOTIFICATION_CHANNEL="adminNotificationChannelQA";
                GymConstants.isQA = true;
                Preferences.setCurrentDevelopmentSettingInQA(getCurrentActivity(),true);
            }
            finish();
        });
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    /**
     * Left empty so back cannot close the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
