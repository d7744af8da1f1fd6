/*
 * Checks IabResult's text and status: the response description is appended to a given message,
 * stands alone when the message is blank or null, and only code 0 counts as success.
 */
package net.zenmerix.adventureho.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IabResultTest {

	@Test
	public void messageCarriesTheResponseText() {
		assertEquals("0:OK", new IabResult(0, " ").getMessage());
		assertEquals("Purchase failed (response: 7:Item already owned)", new IabResult(7, "Purchase failed").getMessage());
		assertEquals("42:Unknown response code", new IabResult(42, null).toString());
	}

	@Test
	public void onlyZeroIsSuccess() {
		assertTrue(new IabResult(0, null).isSuccess());
		assertFalse(new IabResult(1, null).isSuccess());
		assertTrue(new IabResult(-1, null).isFailure());
	}
}
