// Replacement for the CountryCodePicker library, which no registry here serves: shows "+<code>" of the selected
// country (the device locale's at first), lets the user choose another by tapping it, and joins that code to the
// digits typed in the registered number field. The region-to-code table is libphonenumber's.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private final List<String> regions = new ArrayList<>(phoneNumberUtil.getSupportedRegions());
    private TextView phoneNumberTextView;
    private int countryCode;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        regions.sort(Comparator.comparing(CountryCodePicker::countryName));
        String country = Locale.getDefault().getCountry();
        select(regions.contains(country) ? country : "US");
        setOnClickListener(view -> {
            String[] names = new String[regions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = countryName(regions.get(i)) + " (+" + phoneNumberUtil.getCountryCodeForRegion(regions.get(i)) + ")";
            }
            new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> select(regions.get(which))).show();
        });
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    private void select(String region) {
        countryCode = phoneNumberUtil.getCountryCodeForRegion(region);
        setText("+" + countryCode);
    }

    public void registerPhoneNumberTextView(TextView textView) {
        phoneNumberTextView = textView;
    }

    public String getFullNumberWithPlus() {
        return "+" + countryCode + phoneNumberTextView.getText().toString().replaceAll("\\D", "");
    }
}
