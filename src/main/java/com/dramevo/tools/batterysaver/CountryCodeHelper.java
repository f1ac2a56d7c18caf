package com.dramevo.tools.batterysaver;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Country of the SIM, else of the network, else of the default locale, in upper case; null when
 * none is known.
 */
final class CountryCodeHelper {

    static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm.getSimCountryIso();
        if (code == null || code.isEmpty()) {
            code = tm.getNetworkCountryIso();
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        return code == null || code.isEmpty() ? null : code.toUpperCase(Locale.US);
    }
}
