package net.zenmerix.adventureho;

import de.greenrobot.event.EventBus;

import net.zenmerix.adventureho.model.Event.AchievementEvent;
import net.zenmerix.adventureho.model.Session;
import net.zenmerix.adventureho.utils.GoldUtils;

// Main loop that the app will 'tick' off every second.
public class LifeThread extends Thread {
	/**
	 * Static, so a thread created later measures its first tick from the last tick of any earlier
	 * thread.
	 */
	private static long sLastTick = System.currentTimeMillis();
	public volatile boolean isPaused;
	@Override
	public void run() {
		// The pause flag is read only before each sleep; once it is seen as true the loop ends and
		// run returns.
		while(!isPaused){
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// how many seconds since last tick
			double secondsSinceLastTick = (System.currentTimeMillis() - sLastTick)/1000.0;
			sLastTick = System.currentTimeMillis();
			checkTimers(secondsSinceLastTick);
		}
	}

	private void checkTimers(double secondsSinceLastTick) {
		// rates are multiplied by 10 and then divided by 10
		int[] units = Session.instance().unitsOwned;
		long goldAdded = 0;
		long goldTransaction;
		double upgrades = 1.0;

		//maids
		if(Session.instance().upgradesOwned[1] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[2] == 1) upgrades += 1.0;
		// Each group yields count * upgrades * base rate * seconds, truncated to whole gold. For 4
		// maids with upgrade 1 over 1.0 s: 4 * 1.2 * 1 = 4.8, so 4.
		goldTransaction = (long) (units[0] * 10.0 * upgrades*1 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//newbies
		if(Session.instance().upgradesOwned[4] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[5] == 1) upgrades += .5;
		goldTransaction = (long) (units[1] * 10.0 * upgrades*5 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//novices
		if(Session.instance().upgradesOwned[7] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[8] == 1) upgrades += .5;
		goldTransaction = (long) (units[2] * 10.0 * upgrades*15 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//thieves
		if(Session.instance().upgradesOwned[10]
				== 1) upgrades += .2;
		if(Session.instance().upgradesOwned[11] == 1) upgrades += .5;
		goldTransaction = (long) (units[3] * 10.0 * upgrades*50 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//mercenaries
		if(Session.instance().upgradesOwned[13] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[14] == 1) upgrades += .6;
		goldTransaction = (long) (units[4] * 10.0 * upgrades*150 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//army
		if(Session.instance().upgradesOwned[16] == 1) upgrades += .2;
		// The doubling applies after the +0.2, so owning both gives (1 + 0.2) * 2 = 2.4.
		if(Session.instance().upgradesOwned[17] == 1) upgrades *= 2;
		goldTransaction = (long) (units[5] * 10.0 * upgrades*1500 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//spys
		if(Session.instance().upgradesOwned[19] == 1) upgrades += .2;
		if(Session.instance().upgradesOwned[20] == 1) upgrades *= 2;
		goldTransaction = (long) (units[6] * 10.0 * upgrades*20000 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;

		//siege
		if(Session.instance().upgradesOwned[22]	== 1) upgrades += .5;
		if(Session.instance().upgradesOwned[23] == 1) upgrades *= 2;
		goldTransaction = (long) (units[7] * 10.0 * upgrades*120000 * secondsSinceLastTick / 10);
		goldAdded += goldTransaction;
		upgrades = 1.0;
		
		// Multiplier
		if(Session.instance().upgradesOwned[6] == 1) upgrades += .1;
		// Compound assignment truncates back to long: 1000 gold with the multiplier becomes 1100.
		goldAdded *= upgrades;
		Session.instance().lastTickEarned = goldAdded;
		GoldUtils.adjustGold(goldAdded);
		// Posted on every tick that earns more than 500 gold, not only the first.
		if (goldAdded > 500) {
			EventBus eventBus = EventBus.getDefault();
			AchievementEvent event = new AchievementEvent(R.string.achievement_leading_the_troops);
			eventBus.post(event);
		}
	}
}
