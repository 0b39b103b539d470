/*
 * Turns prices stored in hundredths (fen) into yuan text. The helpers differ in rounding and
 * padding, so the same input can come out differently from each.
 */
package com.jaltatec.utils;

import android.text.TextUtils;

/**
 * 格式化
 */
public class FormatUtil {

	/**
	 * 将规格中的存储的以分为单位的价格 转化为以元为单位
	 */
	public static String parseSpecificationPrice(String price) {
		// Example: "150" gives 1.5, padded to "1.50"; "200" gives 2.0, padded to "2.00".
		Double fp = Double.parseDouble(price) / 100.0;
		String str = (fp + "");
		if (str.contains(".")) {
			if (str.indexOf(".") == (str.length() - 2)) {// 有一位小数
				str = str + "0";
			}
		} else {
			str = str + "00";
		}
		return str;
	}

	/**
	 * Moves the decimal point by string position without arithmetic: "5" gives "0.05", "45" gives
	 * "0.45", "12345" gives "123.45".
	 */
	public static String parseEBHomePrice(String price) {
		String str = "";
		if (TextUtils.isEmpty(price) || "0".equals(price)) {
			str = "0.00";
		} else {
			if (price.length() == 1) {
				str = "0.0" + price;
			} else if (price.length() == 2) {
				str = "0." + price;
			} else if (price.length() >= 3) {
				String substring1 = price.substring(0, price.length() - 2);
				String substring2 = price.substring(price.length() - 2);
				str = substring1 + "." + substring2;
			}
		}
		return str;
	}

	public static String parseEBHomePrice(double price) {
		String str = "";
		if (price < 10) {
			str = "0.0" + (long) price;
		} else if (price >= 10 && price < 100) {
			str = "0." + (long) price;
		} else if (price >= 100) {
			// The cast drops any fraction. For 1234, sPrice is "1234.0", which splits into "12"
			// and "34", giving "12.34".
			String sPrice = (long) price + ".0";
			String substring1 = sPrice.substring(0, sPrice.length() - 4);
			String substring2 = sPrice.substring(sPrice.length() - 4,
					sPrice.length() - 2);
			str = substring1 + "." + substring2;
		}
		return str;
	}

	/**
	 * 将分为单位的价格转化为元为单位
	 */
	public static String parseFenPrice(String price) {
		String s = "";
		try {
			int iPrice = Integer.parseInt(price);
			float fPrice = iPrice / (float) 100;
			fPrice = (float) Math.round(fPrice * 100) / 100;
			s = "" + fPrice;
			if (s.endsWith(".0")) {
				s = "" + (int) Float.parseFloat(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
