/*
 * Wraps one private SharedPreferences file in a lazily created, process-wide instance that stores
 * and reads string values by key.
 */
package io.calletia.staysafe.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemPreference {
    private static SystemPreference instance;
    private SharedPreferences sharedPreferences;
    private SystemPreference(Context context) {
        sharedPreferences = context.getSharedPreferences("EncyteSystemPreference", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; contexts passed later are ignored.
     */
    public static SystemPreference getInstance(Context context) {
        if (instance == null) {
            instance = new SystemPreference(context);
        }
        return instance;
    }
    public void saveId(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        // commit writes synchronously, blocking until the value is stored.
        editor.commit();
    }

    public String getId(String key) {
        if (sharedPreferences != null) {
            // Absent keys return the default rather than null.
            return sharedPreferences.getString(key,"");
        } else
            return "";
    }
}
