/*
 * Turns a billing response code into a "code:text" description. Codes outside the table still get
 * a description built from the number, so no caller gets null or an index error.
 */
package net.zenmerix.adventureho.utils;

// Google Play billing helper; so far only the response texts that IabResult shows are needed.
public class IabHelper {

	// Indexed by the Google Play billing response code, 0 to 8.
	private static final String[] RESPONSE_DESCS = {
		"0:OK",
		"1:User canceled",
		"2:Service unavailable",
		"3:Billing unavailable",
		"4:Item unavailable",
		"5:Developer error",
		"6:Error",
		"7:Item already owned",
		"8:Item not owned"
	};

	public static String getResponseDesc(int code) {
		if (code < 0 || code >= RESPONSE_DESCS.length) {
			return code + ":Unknown response code";
		}
		return RESPONSE_DESCS[code];
	}
}
