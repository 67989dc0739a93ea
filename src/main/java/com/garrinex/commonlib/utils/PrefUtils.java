/*
 * Reads and writes app settings in one private SharedPreferences file named by PREFERENCE_NAME.
 * Typed getters and setters key values by the SettingsField constant's name, while getString,
 * setString and remove(String) take raw keys in the same namespace, so the raw key "PHONE" and
 * SettingsField.PHONE refer to the same entry. Integer lists are stored as one comma-joined
 * string. Every write uses commit, so it is written to disk before the method returns.
 */
package com.garrinex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class PrefUtils {

    private final static int FILE_MODE = Context.MODE_PRIVATE;
    private final static String PREFERENCE_NAME = "preference.xml";
    /**
     * Returns defaultValue when the key is absent; a value stored under the same name with another
     * type makes SharedPreferences throw ClassCastException.
     */
    public static int getSettingInt(Context context, SettingsField settingField, int defaultValue){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        return settings.getInt(settingField.name(), defaultValue);
    }

    public static void setSettingInt(Context context, SettingsField settingField, int value){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.putInt(settingField.name(), value);
        // commit blocks the calling thread until the file is written and returns whether it
        // succeeded; that result is ignored here.
        settingEditor.commit();

    }

    public static String getSettingString(Context context, SettingsField settingField, String defaultValue){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        return settings.getString(settingField.name(), defaultValue);
    }

    public static void setSettingString(Context context, SettingsField settingField, String value){
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.putString(settingField.name(), value);
        settingEditor.commit();
    }

    /**
     * Raw-key access: any string works as a key, including the names of SettingsField constants.
     */
    public static String getString(Context context, String key, String defaultValue){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        return settings.getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.putString(key, value);
        settingEditor.commit();
    }

    public static long getSettingLong(Context context, SettingsField settingField, long defaultValue){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        return settings.getLong(settingField.name(), defaultValue);
    }

    public static void setSettingLong(Context context, SettingsField settingField, long value){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.putLong(settingField.name(), value);
        settingEditor.commit();

    }

    public static boolean getSettingBoolean(Context context, SettingsField settingField, boolean defaultValue){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        return settings.getBoolean(settingField.name(), defaultValue);
    }

    public static void setSettingBoolean(Context context, SettingsField settingField, boolean value){

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.putBoolean(settingField.name(), value);
        settingEditor.commit();

    }

    public static void setArrayInt(Context context, SettingsField settingField, List<Integer> list){

        // A null or empty list leaves the previously stored value untouched rather than clearing
        // it.
        if(list == null  || list.size() == 0)
            return;

        StringBuilder sBuilder = new StringBuilder();
        // Each number is followed by a comma, so [3, 7, 12] is stored as "3,7,12," with a trailing
        // comma.
        for(Integer i : list){
            sBuilder.append(i);
            sBuilder.append(",");
        }

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.putString(settingField.name(), sBuilder.toString());
        settingEditor.commit();

    }

    /**
     * defaultValue must itself be in the stored format, for example "1,2,"; a null or empty
     * string, stored or default, yields an empty list.
     */
    public static List<Integer> getArrayInt(Context context, SettingsField settingField, String defaultValue){
        List<Integer> array = new ArrayList<Integer>();
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);

        String value = settings.getString(settingField.name(), defaultValue);

        if(value == null || value.isEmpty())
            return array;

        // String.split drops trailing empty strings, so "3,7,12," splits into three tokens and the
        // trailing comma does no harm.
        String[] ids = value.split(",");

        for(int i = 0; i < ids.length; i++){
            // A non-numeric token, or an empty one from consecutive commas such as "3,,7", throws
            // NumberFormatException.
            int val = Integer.parseInt(ids[i]);
            array.add(val);
        }

        return array;

    }

    /**
     * Deletes the entry whatever its type; later getters return their defaults.
     */
    public static void remove(Context context, SettingsField settingField) {
        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);
        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.remove(settingField.name());
        settingEditor.commit();
    }

    public static void remove(Context context, String key) {

        final SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, FILE_MODE);

        SharedPreferences.Editor settingEditor = settings.edit();
        settingEditor.remove(key);
        settingEditor.commit();

    }

    /**
     * Constant names are the stored keys, so renaming a constant orphans values already saved
     * under the old name.
     */
    public enum SettingsField {
        USER_NAME,
        USER_PWD,
        LOGIN_TYPE,
        UNIONID,
        OPENID,
        AVATAR,
        NICKNAME,
        PHONE,
        ONSHOW

    }

}
