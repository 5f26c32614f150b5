/*
 * Wraps a SharedPreferences file behind static accessors. The constructor stores the file named by
 * prefsKey in this class's own static prefs field, so calls act on the file of the most recently
 * constructed instance. That field is kept apart from the trade manager's. Values under "Password"
 * are encrypted with EncryptUtil before they are written and decrypted when read, and every write
 * goes through commit, which saves synchronously.
 */
package com.valmevex.baofengtrade.model.Cache.SharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.valmevex.baofengtrade.model.Utils.EncryptUtil;

public class SharedPreferencesUserMgr {
    private static Context context = null;
    /**
     * Null until a constructor runs. getString, getLong, putString, putLong and clear check for
     * null, but the int and boolean accessors do not.
     */
    private static SharedPreferences prefs = null;
    /** 保存账号的key值 */
    public static String saveUsernameKey="saveUsername";

    /***保存密码的key值 */
    public static String savePswKey="savePsw";

    /**
     * 构造函数
     * <pre>
     * 同时自分配给prefs对象相应的value
     * </pre>
     */
    public SharedPreferencesUserMgr(Context context, String prefsKey) {
        init(context, prefsKey);
    }


    private void init(Context context, String prefsKey) {
        this.context = context;
        prefs = context.getSharedPreferences(prefsKey, Context.MODE_APPEND);
    }

    /**
     * 获取SharedPreferences中String的值
     * <pre>
     * 若SharedPreferences中有key，则用SharedPreferences中的值；否则，用defValue的值
     * </pre>
     * @param key SharedPreferences中String的key
     * @param defValue String空的值
     */
    public static String getString(String key, String defValue) {
        String rv = null;

        if (prefs != null) {
            rv = prefs.getString(key, defValue);

            if (key.equals("Password")) {
                try {
                    // When the key is absent, defValue is decrypted as well. On failure the trace
                    // is printed and an empty string is returned.
                    rv = EncryptUtil.decryptWithEcb(rv);
                } catch (Exception e) {
                    rv = "";
                    e.printStackTrace();
                }
            }
        } else {
            rv = defValue;
        }

        return rv;
    }

    /**
     * 获取SharedPreferences中Int的值
     * <pre>
     * 若SharedPreferences中有key，则用SharedPreferences中的值；否则，用defValue的值
     * </pre>
     * @param key SharedPreferences中int的key
     * @param defValue Int空的值
     */
    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * 获取SharedPreferences中Long的值
     * <pre>
     * 若SharedPreferences中有key，则用SharedPreferences中的值；否则，用defValue的值
     * </pre>
     * @param key SharedPreferences中Long的key
     * @param defValue Long空的值
     */
    public static Long getLong(String key, Long defValue) {
        Long rv = -1L;

        if (prefs != null) {
            // The initial -1L is always overwritten. A null defValue throws NullPointerException
            // on unboxing.
            rv = prefs.getLong(key, defValue);
        } else {
            rv = defValue;
        }

        return rv;
    }

    /**
     * 获取SharedPreferences中Boolean的值
     * <pre>
     * 若SharedPreferences中有key，则用SharedPreferences中的值；否则，用defValue的值
     * </pre>
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 存储String类型的value
     */
    public static void putString(String key, String value) {
        if (prefs != null) {
            if (key.equals("Password")) {
                try {
                    value = EncryptUtil.encryptWithEcb(value);
                } catch (Exception e) {
                    // Unlike the trade manager, a failed encryption here still writes: the stored
                    // value becomes an empty string, replacing any earlier password.
                    value = "";
                    e.printStackTrace();
                }
            }
            prefs.edit().putString(key, value).commit();
        }
    }

    /**
     * 存储Long类型的value
     */
    public static void putLong(String key, Long value) {
        if (prefs != null) {
            // A null value throws NullPointerException when it is unboxed for putLong.
            prefs.edit().putLong(key, value).commit();
        }
    }

    /**
     * 存储Int类型的value
     */
    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * 存储Boolean类型的value
     */
    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void clear() {
        if (null != prefs) {
            // Removes every key in the current file and commits synchronously. Does nothing if no
            // instance has been constructed.
            prefs.edit().clear().commit();
        }
    }

}
