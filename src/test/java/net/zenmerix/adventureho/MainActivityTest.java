/*
 * Runs the whole app under Robolectric. Each test builds MainActivity through its lifecycle, then
 * taps views or sets Session fields directly, and checks the gold label, list rows, toasts and the
 * income thread. Gold is set and read in tenths, while the labels show whole gold. Every test
 * starts from a fresh Session and tears the activity down afterwards, because the session
 * singleton and the EventBus registration would otherwise carry into the next test.
 */
package net.zenmerix.adventureho;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.zenmerix.adventureho.model.Database;
import net.zenmerix.adventureho.model.Session;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Kept so closeActivity can take the same activity through pause, stop and destroy; every test
	 * must call start first, or teardown fails on a null controller.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void freshSession() {
		// Robolectric keeps statics between tests
		Session.instance().setSession(new Session());
	}

	@After
	public void closeActivity() {
		// Unregisters it from the EventBus that Robolectric keeps between tests
		controller.pause().stop().destroy();
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs work queued on the main looper during setup, so views and lists are settled before
		// anything is asserted.
		shadowOf(getMainLooper()).idle();
	}

	private String shownGold() {
		return ((TextView) activity.findViewById(R.id.gold)).getText().toString();
	}

	/**
	 * The argument is in tenths: 200 is 20 gold.
	 */
	private void setGold(long tenths) {
		Session.instance().setGold(BigInteger.valueOf(tenths));
	}

	private View row(int listId, int position) {
		// ListView.getChildAt indexes the rows currently laid out, which matches list positions
		// only while the list is not scrolled.
		return ((ListView) activity.findViewById(listId)).getChildAt(position);
	}

	private String rowText(int listId, int position, int viewId) {
		return ((TextView) row(listId, position).findViewById(viewId)).getText().toString();
	}

	private void buy(int listId, int position) {
		row(listId, position).findViewById(R.id.buyButton).performClick();
	}

	private void tap() {
		activity.findViewById(R.id.button).performClick();
	}

	// Taps the adventure button until a chest shows beside it, and returns the chest.
	private View tapUntilChest() {
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.adventure_root);
		// The root holds one child until a chest is added as the second; the cap of 300 taps ends
		// the loop if none appears, and the assertion below then fails.
		for (int i = 0; i < 300 && root.getChildCount() == 1; i++) {
			tap();
		}
		assertEquals(2, root.getChildCount());
		return root.getChildAt(1);
	}

	@Test
	public void startShowsGoldAndScreens() {
		start();
		assertEquals("0 gold", shownGold());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Upgrades", pager.getAdapter().getPageTitle(2));
		assertNotNull(activity.findViewById(R.id.button));
		assertEquals("Mercenary (0)", rowText(R.id.hire_listview, 0, R.id.title));
		assertEquals("Sturdy Boots", rowText(R.id.upgrade_listview, 0, R.id.title));
		assertTrue(((AdventureApplication) activity.getApplication()).mainLoop.isAlive());
	}

	@Test
	public void adventureTapRaisesShownGoldByOne() {
		start();
		tap();
		assertEquals("1 gold", shownGold());
		assertEquals(1, Session.instance().totalAdventuresClicked);
	}

	@Test
	public void treasureChestPaysWhenTappedAndVanishesOtherwise() throws Exception {
		start();
		View chest = tapUntilChest();
		long before = Session.instance().getGold();
		chest.performClick();
		assertEquals(1, Session.instance().totalChestsClicked);
		// The chest's reward is not pinned, so the test checks only that gold did not drop.
		assertTrue(Session.instance().getGold() >= before);
		assertNull(chest.getParent());

		chest = tapUntilChest();
		// The chest is left untapped this time; the sleep and the idle let its delayed removal
		// run.
		Thread.sleep(1600);
		shadowOf(getMainLooper()).idle();
		assertNull(chest.getParent());
	}

	@Test
	public void buyHiresOnlyWhenGoldSuffices() {
		start();
		// 190 tenths is 19 gold, one short of the first mercenary's 20, so nothing changes; at 200
		// the hire leaves 0 and the price rises to 22.
		setGold(190);
		buy(R.id.hire_listview, 0);
		assertEquals("Mercenary (0)", rowText(R.id.hire_listview, 0, R.id.title));
		assertEquals(190, Session.instance().getGold());

		setGold(200);
		buy(R.id.hire_listview, 0);
		assertEquals("Mercenary (1)", rowText(R.id.hire_listview, 0, R.id.title));
		assertEquals("22 gold", rowText(R.id.hire_listview, 0, R.id.cost));
		assertEquals("0 gold", shownGold());
		assertEquals(1, Session.instance().unitsOwned[Database.UNIT_INFANTRY]);
	}

	@Test
	public void incomeLoopPaysForHiredUnits() throws Exception {
		start();
		Session.instance().unitsOwned[Database.UNIT_INFANTRY] = 10;
		// Waits at most 50 × 100 ms, five seconds, for ten infantry to earn 10 tenths, one shown
		// gold.
		for (int i = 0; i < 50 && Session.instance().getGold() < 10; i++) {
			Thread.sleep(100);
		}
		assertTrue(Session.instance().getGold() >= 10);
		// The loop posts from its own thread; the display follows on the main thread
		shadowOf(getMainLooper()).idle();
		assertNotEquals("0 gold", shownGold());

		// A paused loop runs again when it is started
		AdventureApplication app = (AdventureApplication) activity.getApplication();
		LifeThread paused = app.mainLoop;
		app.stopMainLoop();
		// Joining makes sure the old thread has truly ended before startMainLoop is checked for a
		// live replacement.
		paused.join();
		app.startMainLoop();
		assertTrue(app.mainLoop.isAlive());
	}

	@Test
	public void achievementsAreAnnouncedOnce() {
		start();
		// Fifty taps stay below the threshold; the 51st announces the achievement and the 52nd
		// shows that it is not repeated.
		for (int i = 0; i < 50; i++) {
			tap();
		}
		assertEquals(0, ShadowToast.shownToastCount());
		tap();
		assertEquals("The Clicking Begins", ShadowToast.getTextOfLatestToast());
		tap();
		assertEquals(1, ShadowToast.shownToastCount());

		// Hiring the last missing unit type completes the squad
		for (int i = 1; i < Database.units.length; i++) {
			Session.instance().unitsOwned[i] = 1;
		}
		setGold(200);
		buy(R.id.hire_listview, 0);
		assertEquals("Death Squad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameIsSavedOnPauseAndLoadedOnStart() {
		start();
		setGold(1234);
		Session.instance().unitsOwned[Database.UNIT_ARCHER] = 2;
		tap();
		// With the count at 50 the next tap is the 51st, which earns the achievement, so the
		// reload can show that the flag was saved.
		Session.instance().totalAdventuresClicked = 50;
		tap();
		// Pausing saves the session; replacing it with a new Session afterwards proves that start
		// loads it back.
		controller.pause().stop().destroy();

		Session.instance().setSession(new Session());
		start();
		// The two archers keep earning 1 gold a second
		long gold = Session.instance().getGold();
		// 1234 tenths plus two taps of 10 before the save; the range leaves room for the archers'
		// pay while the income thread's timing varies.
		assertTrue(gold >= 1244 && gold < 1294);
		assertEquals(2, Session.instance().unitsOwned[Database.UNIT_ARCHER]);
		assertEquals("Archer (2)", rowText(R.id.hire_listview, 1, R.id.title));
		// The achievement came back with the game, so it is not announced again
		tap();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void upgradeIsBoughtOnceWhenGoldSuffices() {
		start();
		// 1490 tenths is 149 gold, ten tenths short of the 1500 the first upgrade costs.
		setGold(1490);
		buy(R.id.upgrade_listview, 0);
		assertEquals(0, Session.instance().upgradesOwned[Database.UPGRADE_BOOTS]);
		assertEquals(1490, Session.instance().getGold());

		setGold(1500);
		buy(R.id.upgrade_listview, 0);
		assertEquals(1, Session.instance().upgradesOwned[Database.UPGRADE_BOOTS]);
		assertEquals("0 gold", shownGold());
		assertEquals("Owned", rowText(R.id.upgrade_listview, 0, R.id.cost));

		setGold(1500);
		buy(R.id.upgrade_listview, 0);
		assertEquals(1500, Session.instance().getGold());

		// Sturdy Boots now double the adventure's pay
		tap();
		// The refused second buy leaves 1500; a tap doubled by the boots adds 20 tenths, giving
		// 1520, shown as 152.
		assertEquals("152 gold", shownGold());
	}
}
