/*
 * Increments the run of decimal digits at the end of a string and keeps that run's zero-padded
 * width.
 */
package lvrenyang.utils;

import java.util.Locale;

public class StringUtils {

	/**
	 * 将源字符串末尾数字递增
	 * 
	 * @param src
	 *            源字符串
	 * @return 递增后的字符串
	 */
	public static String AutoIncrease(String src) {
		do {
			// A null input returns null.
			if (null == src) {
				src = null;
				break;
			}
			int idx;
			int len = 0;
			for (idx = src.length()-1; idx >= 0; idx--) {
				if (!(src.charAt(idx) >= '0' && src.charAt(idx) <= '9')) {
					break;
				}
				len++;
			}
			if (len == 0)
				break;	//源字符串末尾无数字
			// Eighteen digits always fit in a long, so only the last 18 digits are parsed and
			// incremented.
			if (len > 18)
				len = 18;	//最多支持18位整数

			String header = src.substring(0, src.length() - len);
			String numberstr = src.substring(src.length() - len);
			int numlen = numberstr.length();
			long number = Long.parseLong(numberstr);
			number += 1;
			// Pads the result to the original digit count, so "A009" becomes "A010", while "A99"
			// grows to "A100".
			String fillstring = "%0"+numlen+"d";
			String dst = header + String.format(Locale.US, fillstring, number);
			src = dst;
		}while(false);
		return src;
	}
}
