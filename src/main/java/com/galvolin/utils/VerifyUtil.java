package com.galvolin.utils;

/**
 * Input checks; the check methods return null when the text passes, else the message to show.
 */
public class VerifyUtil {

	public static boolean notEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/**
	 * A username: 4 to 20 letters, digits or underscores, starting with a letter.
	 */
	public static String checkUsername(String text) {
		if (text == null || !text.matches("[A-Za-z][A-Za-z0-9_]{3,19}"))
			return GalvolinString.username_error;
		return null;
	}

	/**
	 * A password: 6 to 20 visible characters without spaces.
	 */
	public static String checkPassword(String text) {
		// Characters 0x21 to 0x7e are printable ASCII; the space (0x20) is left out.
		if (text == null || !text.matches("[\\x21-\\x7e]{6,20}"))
			return GalvolinString.password_error;
		return null;
	}

	public static boolean isMobile(String text) {
		// Exactly eleven digits starting with 1, e.g. 13912345678; no spaces or country code.
		return text != null && text.matches("1[0-9]{10}");
	}

	public static boolean isEmail(String text) {
		return text != null && text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}
}
