/*
 * Runs a first-run screen where the user picks one of eight interface languages and confirms being
 * over 18 before going on to login. A tap on a language row stores a code in selectedLanguage.
 * Every click that onClick handles then calls changeLanguage, which switches the locale and
 * re-reads the visible strings. The age row toggles isOver18. The continue button checks that
 * flag, saves the code in LocalStorage and replaces this screen with ActivityLogin.
 */
package com.bellelor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.extras.CommonUtils;
import com.bellelor.extras.LocalStorage;

import java.util.Locale;

public class ActivityLanguage extends Activity implements View.OnClickListener {

    private Button btnContinue;
    private LinearLayout llAgeValidation;
    private TextView txtLanguage1;
    private TextView txtLanguage2;
    private TextView txtLanguage3;
    private TextView txtLanguage4;
    private TextView txtLanguage5;
    private TextView txtLanguage6;
    private TextView txtLanguage7;
    private TextView txtLanguage8;

    /**
     * Starts true, so continue works before the age row is touched; each tap on that row then sets
     * it from the tick image's new visibility.
     */
    private boolean isOver18 = true;
    /**
     * Code passed to new Locale; it stays "en" until a language row is tapped, and it is the value
     * validate saves.
     */
    private String selectedLanguage = "en";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initialSetUp();
    }

    private void initialSetUp() {
        // Marks this screen as step 1 under KEY_ACTIVITY. The other screens write 2, 3, 4 and 6.
        LocalStorage.getInstance(this).putInt(CommonUtils.KEY_ACTIVITY, 1);
        setReferences();
        setClickEvents();
    }

    private void setReferences() {
        btnContinue = findViewById(R.id.btn_continue);
        llAgeValidation = findViewById(R.id.ll_age_validation);
        txtLanguage1 = findViewById(R.id.txt_lang_1);
        txtLanguage2 = findViewById(R.id.txt_lang_2);
        txtLanguage3 = findViewById(R.id.txt_lang_3);
        txtLanguage4 = findViewById(R.id.txt_lang_4);
        txtLanguage5 = findViewById(R.id.txt_lang_5);
        txtLanguage6 = findViewById(R.id.txt_lang_6);
        txtLanguage7 = findViewById(R.id.txt_lang_7);
        txtLanguage8 = findViewById(R.id.txt_lang_8);
    }

    private void setClickEvents() {
        btnContinue.setOnClickListener(this);
        llAgeValidation.setOnClickListener(this);
        txtLanguage1.setOnClickListener(this);
        txtLanguage2.setOnClickListener(this);
        txtLanguage3.setOnClickListener(this);
        txtLanguage4.setOnClickListener(this);
        txtLanguage5.setOnClickListener(this);
        txtLanguage6.setOnClickListener(this);
        txtLanguage7.setOnClickListener(this);
        txtLanguage8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Continue and the age row have their own handlers; each language row only records its
        // code here.
        switch (v.getId()) {
            case R.id.btn_continue:
                validate();
                break;
            case R.id.ll_age_validation:
                onAgeValidationClick();
                break;
            case R.id.txt_lang_1:
                selectedLanguage = "en";
                break;
            case R.id.txt_lang_2:
                selectedLanguage = "es";
                break;
            case R.id.txt_lang_3:
                selectedLanguage = "fr";
                break;
            case R.id.txt_lang_4:
                selectedLanguage = "ru";
                break;
            case R.id.txt_lang_5:
                selectedLanguage = "it";
                break;
            case R.id.txt_lang_6:
                selectedLanguage = "ar";
                break;
            case R.id.txt_lang_7:
                selectedLanguage = "nl";
                break;
            case R.id.txt_lang_8:
                selectedLanguage = "zh";
                break;

            default:
                break;
        }

        // Runs after every branch, continue included: when validate has called finish, the locale
        // is still applied, since finish only schedules the close.
        changeLanguage();
    }

    private void validate() {

        // An unchecked age box shows an alert; nothing is saved and the screen stays.
        if (!isOver18) {
            CommonUtils.showAlertDialog("Age should be over 18", ActivityLanguage.this, true);
        } else {
            // The language reaches storage only on a successful continue; taps on rows alone never
            // save it.
            LocalStorage.getInstance(this).putString(CommonUtils.KEY_SELECTED_LANGUAGE, selectedLanguage);
            goToLoginActivity();
        }
    }

    private void onAgeValidationClick() {
        // Relies on the layout order: child 1 of the age row must be a FrameLayout with the tick
        // ImageView at index 0, or the casts throw ClassCastException.
        FrameLayout fLayout = (FrameLayout) llAgeValidation.getChildAt(1);
        ImageView imgRight = (ImageView) fLayout.getChildAt(0);
        // The tick's visibility decides the state: GONE means unchecked, so this tap shows the
        // blue box and tick and sets isOver18 true; otherwise it unchecks.
        if (imgRight.getVisibility() == View.GONE) {
            fLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.chkbx_screen3blue));
            imgRight.setVisibility(View.VISIBLE);
            isOver18 = true;
        } else {
            fLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.chkbx_screen3black));
            imgRight.setVisibility(View.GONE);
            isOver18 = false;
        }
    }
    
    private void changeLanguage() {  

        // Locale.setDefault changes the process-wide default, and updateConfiguration pushes the
        // locale into the base context's resources so later getString calls resolve in that
        // language.
        Locale locale = new Locale(selectedLanguage);  
        Locale.setDefault(locale);  
        Configuration config = new Configuration();  
        config.locale = locale;  
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());  
       
        updateUI();
    }
    
    private void updateUI() {
        // Only the button and the age label, child 0 of the age row, are reloaded; text already on
        // screen does not follow a configuration change by itself.
        btnContinue.setText(getString(R.string._continue));
        
        TextView txtAge = (TextView) llAgeValidation.getChildAt(0);
        txtAge.setText(getString(R.string.i_m_over_));
    }
    
    private void goToLoginActivity() {
        // finish removes this screen, so back from login does not return here.
        Intent intent = new Intent(this, ActivityLogin.class);
        startActivity(intent);
        finish();

    }

}
