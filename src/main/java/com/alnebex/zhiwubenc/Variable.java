/*
 * Script byte variables, and a split on a literal separator that keeps trailing empty fields.
 */
package com.alnebex.zhiwubenc;

import java.util.regex.Pattern;

public class Variable {

	static byte scriptVar[] = new byte[50];

	static String[] splitString(String src, String separator) {
		return src.split(Pattern.quote(separator), -1);
	}
}
