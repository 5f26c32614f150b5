/*
 * Returns true only for 11 digits starting with 1 then 3, 4, 5, 7 or 8; null or empty gives false.
 */
package com.valmevex.baofengtrade.model.Utils;

import android.text.TextUtils;

public class FormatUtil {
	 public static boolean isPhoneNumber(String phone) {
	        return TextUtils.isEmpty(phone)?false:phone.matches("[1][34578]\\d{9}");
	    }
}
