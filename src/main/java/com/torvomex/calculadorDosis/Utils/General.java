package com.torvomex.calculadorDosis.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

/**
 * Preferences, device size and product codes shared by the screens and the dose logic.
 */
public class General {
    /** Key of the country stored once its password was accepted. **/
    public static final String PreferenceCountrySel = "countrySel";

    /** Product code, in every country database, of the product limited to three 30 mg vials. **/
    public static final int PRODUCT_CODE_HEMLIBRA = 4;

    private static final String PREFERENCES = "CALCULADOR_PREFER";

    /** The stored value, or "" when nothing is stored under the key. **/
    public static String getPreference(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /** True when the screen-size class is large or more. **/
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
