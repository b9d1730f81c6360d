package com.garneza.backbone.razorpay;

import com.garneza.backbone.core.MyConstants;

public class RazorpayHelper {
	

	/**
	 * From amount, returns a string with amount to be paid in terms of paise, as required by Razorpay
	 */
	public static String getRazorpayAmountFromString(String amount) {
		// Throws NumberFormatException for a null or non-numeric amount; float precision can round
		// larger amounts before scaling.
		Float amountInFloat = Float.valueOf(amount);
		Float amountInFloatForRazorpayFormat = amountInFloat * 100; //convert to paise value
		// "%.0f" rounds to whole paise, so "499.50" gives "49950" and "10.005" gives about "1001".
		return String.format(MyConstants.GLOBAL_APP_LOCALE, "%.0f", amountInFloatForRazorpayFormat);
	}
}
