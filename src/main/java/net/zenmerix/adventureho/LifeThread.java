/*
 * Runs the idle income loop on its own thread: each pass sleeps for TICK_FREQUENCY_IN_MS, measures
 * the real time since the previous tick, and pays gold for that span. Income is summed per unit
 * type from Session's owned counts, each scaled by that type's upgrades, then by one global
 * multiplier, stored in Session.lastTickEarned and applied through GoldUtils.adjustGold. The loop
 * ends once another thread sets isPaused; AdventureApplication sets it to stop and starts a new
 * thread to resume.
 */
package net.zenmerix.adventureho;

import static net.zenmerix.adventureho.model.Database.TICK_FREQUENCY_IN_MS;
import static net.zenmerix.adventureho.model.Database.UNIT_ARCHER;
import static net.zenmerix.adventureho.model.Database.UNIT_GOLEM;
import static net.zenmerix.adventureho.model.Database.UNIT_HEALER;
import static net.zenmerix.adventureho.model.Database.UNIT_HOLY_WARRIOR;
import static net.zenmerix.adventureho.model.Database.UNIT_INFANTRY;
import static net.zenmerix.adventureho.model.Database.UNIT_KNIGHT;
import static net.zenmerix.adventureho.model.Database.UNIT_ROGUE;
import static net.zenmerix.adventureho.model.Database.UNIT_WIZARD;
import static net.zenmerix.adventureho.model.Database.UPGRADE_ANGELOUTFIT;
import static net.zenmerix.adventureho.model.Database.UPGRADE_BANDAGES;
import static net.zenmerix.adventureho.model.Database.UPGRADE_BIGGER_ARROWS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_COPPER_SWORD;
import static net.zenmerix.adventureho.model.Database.UPGRADE_DROP;
import static net.zenmerix.adventureho.model.Database.UPGRADE_HALBERD;
import static net.zenmerix.adventureho.model.Database.UPGRADE_HEARTBOTTLE;
import static net.zenmerix.adventureho.model.Database.UPGRADE_HORNED_HELM;
import static net.zenmerix.adventureho.model.Database.UPGRADE_POTIONS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_RAVEN;
import static net.zenmerix.adventureho.model.Database.UPGRADE_SCROLLS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_SNATCH;
import static net.zenmerix.adventureho.model.Database.UPGRADE_SPELLBOOK;
import static net.zenmerix.adventureho.model.Database.UPGRADE_THROWN_DAGGERS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_WINGEDSHIELD;
import static net.zenmerix.adventureho.model.Database.UPGRADE_WINGED_ARROWS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_WINGED_SWORD;

import de.greenrobot.event.EventBus;

import net.zenmerix.adventureho.model.Event.AchievementEvent;
import net.zenmerix.adventureho.model.Session;
import net.zenmerix.adventureho.utils.GoldUtils;

// Main loop that the app will 'tick' off every second.
public class LifeThread extends Thread {
	/**
	 * Static, so it outlives a stopped thread: a replacement thread's first tick measures from the
	 * previous thread's last tick, and the time spent paused is paid as well.
	 */
	private static long sLastTick = System.currentTimeMillis();
	/**
	 * Volatile so a write from the UI thread is seen here; it is checked only before each sleep,
	 * so one more tick is still paid after it is set.
	 */
	public volatile boolean isPaused;
	@Override
	public void run() {
		while(!isPaused){
			try {
				// An interrupt only cuts the sleep short; the loop carries on and pays for the
				// shorter elapsed time.
				sleep(TICK_FREQUENCY_IN_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// how many seconds since last tick
			double secondsSinceLastTick = (System.currentTimeMillis() - sLastTick)/1000.0;
			sLastTick = System.currentTimeMillis();
			payIncome(secondsSinceLastTick);
		}
	}

	private void payIncome(double secondsSinceLastTick) {
		// rates are multiplied by 10 and then divided by 10
		int[] units = Session.instance().unitsOwned;
		// Each group's amount is truncated to long on its own before being added here.
		long goldAdded = 0;
		long goldTransaction;
		double upgrades = 1.0;

		//maids
		if(Session.instance().upgradesOwned[UPGRADE_COPPER_SWORD] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[UPGRADE_WINGED_SWORD] == 1) upgrades += 1.0;
		// Example: 3 units with the first upgrade over 1.0 seconds gives 3 * 10.0 * 1.2 * 1 * 1.0
		// / 10 = 3.6, truncated to 3, so fractions are dropped every tick and a small count over a
		// short tick can pay 0.
		goldTransaction = (long) (units[UNIT_INFANTRY] * 10.0 * upgrades*1 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		// Reset so the next group's bonuses start again from 1.0.
		upgrades = 1.0;

		//newbies
		if(Session.instance().upgradesOwned[UPGRADE_BIGGER_ARROWS] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[UPGRADE_WINGED_ARROWS] == 1) upgrades += .5;
		goldTransaction = (long) (units[UNIT_ARCHER] * 10.0 * upgrades*5 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//novices
		if(Session.instance().upgradesOwned[UPGRADE_THROWN_DAGGERS] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[UPGRADE_SNATCH] == 1) upgrades += .5;
		goldTransaction = (long) (units[UNIT_ROGUE] * 10.0 * upgrades*15 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//thieves
		if(Session.instance().upgradesOwned[UPGRADE_HORNED_HELM] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[UPGRADE_HALBERD] == 1) upgrades += .5;
		goldTransaction = (long) (units[UNIT_KNIGHT] * 10.0 * upgrades*50 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//mercenaries
		if(Session.instance().upgradesOwned[UPGRADE_SPELLBOOK] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[UPGRADE_SCROLLS] == 1) upgrades += .6;
		goldTransaction = (long) (units[UNIT_WIZARD] * 10.0 * upgrades*150 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//army
		if(Session.instance().upgradesOwned[UPGRADE_DROP] == 1) upgrades += .2;
		// This multiplies instead of adding, so it doubles the earlier bonus too: 1.2 becomes 2.4,
		// and the order of the two checks matters.
		if(Session.instance().upgradesOwned[UPGRADE_HEARTBOTTLE] == 1) upgrades *= 2;
		goldTransaction = (long) (units[UNIT_GOLEM] * 10.0 * upgrades*1500 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//spys
		if(Session.instance().upgradesOwned[UPGRADE_WINGEDSHIELD] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[UPGRADE_ANGELOUTFIT] == 1) upgrades *= 2;
		goldTransaction = (long) (units[UNIT_HOLY_WARRIOR] * 10.0 * upgrades*20000 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//siege
		if(Session.instance().upgradesOwned[UPGRADE_BANDAGES] == 1) upgrades += .5;
		if(Session.instance().upgradesOwned[UPGRADE_POTIONS] == 1) upgrades *= 2;
		goldTransaction = (long) (units[UNIT_HEALER] * 10.0 * upgrades*120000 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;
		
		// Multiplier
		if(Session.instance().upgradesOwned[UPGRADE_RAVEN] == 1) upgrades += .1;
		// The compound assignment casts back to long and truncates: 1000 becomes 1100, while 7
		// becomes 7 because 7.7 is cut down.
		goldAdded *= upgrades;
		Session.instance().lastTickEarned = goldAdded;
		GoldUtils.adjustGold(goldAdded);
		// Posted on every tick whose total exceeds 500, not only the first, so subscribers receive
		// repeats.
		if (goldAdded > 500) {
			EventBus.getDefault().post(new AchievementEvent(R.string.achievement_leading_the_troops));
		}
	}
}
