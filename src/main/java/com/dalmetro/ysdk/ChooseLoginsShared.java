/*
 * A lazily created singleton wraps one private SharedPreferences file, opened from the current
 * activity, and stores two strings under fixed keys. getInstance() needs DataCenterFuse to already
 * hold an activity, because the constructor opens the file. Saves commit synchronously, and reads
 * default to the string "NULL".
 */
package com.dalmetro.ysdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.gamesdk.DataCenterFuse;

public class ChooseLoginsShared {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private static String sharedKeyPartOne = "ey";
    private static String sharedKeyPartTwo = "fy";
    private static String sharedKeyPartThree = "gy";

    private static ChooseLoginsShared instance = null;

    /**
     * The preferences file name is the three parts joined in order.
     */
    protected static final String SHAREDKEY_PREFERENCES = sharedKeyPartOne
            + sharedKeyPartTwo + sharedKeyPartThree;

    public static final String keyLogin = "cgcgcg";
    //存储支付成功
    public static String keyPay = "ififif";

    private ChooseLoginsShared() {
        initial();
    }

    public static ChooseLoginsShared getInstance() {
        // In this double-checked creation, the second null test inside the lock stops two threads
        // from both constructing the instance and reopening the file.
        if (instance == null) {
            synchronized (ChooseLoginsShared.class) {
                if (instance == null)
                    instance = new ChooseLoginsShared();
            }
        }
        return instance;
    }

    public void initial() {
        preferences = DataCenterFuse.getInstance().getActivity()
                .getSharedPreferences(SHAREDKEY_PREFERENCES, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }

    public void saveI(String token) {
        editor.putString(keyLogin, token);          //token
        editor.commit();
    }

    public void saveT(String token) {
        editor.putString(keyPay, token);          //token
        editor.commit();
    }

    public String getT() {
        // Returns the literal string "NULL", not null, when nothing was saved, so callers must
        // compare against that string.
        return preferences.getString(keyPay, "NULL");
    }

    public String getI() {
        return preferences.getString(keyLogin, "NULL");
    }

    public void remove(String s) {
        editor.remove(s);
        editor.commit();
    }

}
