/*
 * Tests GoldUtils.click on a fresh session, adding upgrades step by step so each assertion
 * isolates one part of a tap's pay.
 */
package net.zenmerix.adventureho.utils;

import static net.zenmerix.adventureho.model.Database.PRECISION;
import static net.zenmerix.adventureho.model.Database.UPGRADE_BOOTS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_KING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.zenmerix.adventureho.model.Session;

@RunWith(RobolectricTestRunner.class)
public class GoldUtilsTest {

	@Before
	public void freshSession() {
		// Robolectric keeps statics between tests
		Session.instance().setSession(new Session());
	}

	@Test
	public void tapPaysPrecisionDoubledByBootsPlusKing() {
		GoldUtils.click();
		assertEquals(PRECISION, Session.instance().getGold());
		Session.instance().upgradesOwned[UPGRADE_BOOTS] = 1;
		GoldUtils.click();
		// The first tap pays PRECISION; the second, with the boots, pays twice that, for 3 ×
		// PRECISION in all.
		assertEquals(3 * PRECISION, Session.instance().getGold());
		// The King adds up to a hundredth of the last tick's income, not doubled by the boots
		Session.instance().setGold(BigInteger.ZERO);
		Session.instance().upgradesOwned[UPGRADE_KING] = 1;
		Session.instance().lastTickEarned = 1000;
		GoldUtils.click();
		long paid = Session.instance().getGold();
		// A lastTickEarned of 1000 allows at most 10 extra tenths; the bound accepts 0 to 9 of
		// them on top of the boots' 20.
		assertTrue(paid >= 2 * PRECISION && paid < 2 * PRECISION + 10);
		// Resetting gold does not reset the click counter, so all three taps are counted.
		assertEquals(3, Session.instance().totalAdventuresClicked);
	}
}
