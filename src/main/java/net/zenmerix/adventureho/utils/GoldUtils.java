/*
 * Applies gold changes to the Session singleton and persists it. click and clickTreasure build a
 * reward from PRECISION, a few owned upgrades and random rolls, then pass it to adjustGold, which
 * updates the balance and lifetime total and posts GoldChangedEvent. Each then bumps its counter
 * and posts an AchievementEvent past a threshold. saveSession and loadSession store and restore
 * the whole Session as JSON in private SharedPreferences.
 */
package net.zenmerix.adventureho.utils;

import static net.zenmerix.adventureho.model.Database.PRECISION;
import static net.zenmerix.adventureho.model.Database.UPGRADE_BOOTS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_DIAMONDS;
import static net.zenmerix.adventureho.model.Database.UPGRADE_EMERALD;
import static net.zenmerix.adventureho.model.Database.UPGRADE_KING;
import static net.zenmerix.adventureho.model.Database.UPGRADE_KING2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.math.BigInteger;

import net.zenmerix.adventureho.R;
import net.zenmerix.adventureho.model.Event.AchievementEvent;
import net.zenmerix.adventureho.model.Event.GoldChangedEvent;
import net.zenmerix.adventureho.model.Session;

public class GoldUtils {

	/**
	 * Negative changes, such as spending, lower gold but leave totalGoldEarned untouched. The
	 * event is posted before the total is updated, so a subscriber that runs during post still
	 * sees the old total.
	 */
	public static void adjustGold(long change) {
		BigInteger bigChange = BigInteger.valueOf(change);
		Session.instance().setGold(Session.instance().gold.add(bigChange));
		EventBus.getDefault().post(new GoldChangedEvent());
		if (change>0) {
			Session.instance().totalGoldEarned = Session.instance().totalGoldEarned.add(bigChange);
		}
	}
	
	/**
	 * With boots the base is 20. With KING and a lastTickEarned of 550, the integer division
	 * 550/100 gives 5, and += truncates Math.random()*5 to add 0 to 4. The achievement is posted
	 * on every click from the 51st on.
	 */
	public static void click() {
		long bonusGold = PRECISION;
		if (Session.instance().upgradesOwned[UPGRADE_BOOTS]==1) bonusGold*=2;
		if (Session.instance().upgradesOwned[UPGRADE_KING]==1) {
			bonusGold+=Math.random()*(Session.instance().lastTickEarned/100);
		}
		if (Session.instance().upgradesOwned[UPGRADE_KING2]==1) {
			bonusGold+=Math.random()*Session.instance().lastTickEarned;
		}
		adjustGold(bonusGold);
		Session.instance().totalAdventuresClicked++;
		if (Session.instance().totalAdventuresClicked > 50) {
			EventBus.getDefault().post(new AchievementEvent(R.string.achievement_the_clicking_begins));
		}
	}
	/**
	 * With boots, 20 times a roll in [0,30) truncates to 0 through 599. DIAMONDS adds a tenth of
	 * lastTickEarned. EMERALD, on a roll above 0.9, adds a full lastTickEarned and then scales the
	 * sum by a fresh [0,1) roll, which can shrink the reward. The event repeats from the 50th
	 * chest on.
	 */
	public static void clickTreasure() {
		long bonusGold = PRECISION;
		if (Session.instance().upgradesOwned[UPGRADE_BOOTS]==1) bonusGold*=2;
		bonusGold*=Math.random()*30;
		if (Session.instance().upgradesOwned[UPGRADE_DIAMONDS]==1) {
			bonusGold+=Session.instance().lastTickEarned/10;
		}
		if (Session.instance().upgradesOwned[UPGRADE_EMERALD]==1) {
			if (Math.random()>.9) {
				bonusGold+=Session.instance().lastTickEarned;
				bonusGold*=Math.random();
			}
		}
		adjustGold(bonusGold);
		Session.instance().totalChestsClicked++;
		if (Session.instance().totalChestsClicked>=50) {
			EventBus.getDefault().post(new AchievementEvent(R.string.achievement_more_like_treasure_protectors___));
		}
	}
	
	public static void saveSession(Context context) {
		SharedPreferences settings = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = gson.toJson(Session.instance());
		Log.d("AdventureHo", json);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putString("Session", json);
		prefsEditor.commit();
	}
	
	public static void loadSession(Context context) {
		SharedPreferences settings = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
		String json = settings.getString("Session", null);
		// When nothing is stored, the current session is kept as it is.
		if (json!=null) {
			Log.d("AdventureHo","Loading " + json);
			Gson gson = new Gson();
			Session session = gson.fromJson(json, Session.class);
			Session.instance().setSession(session);
		}
	}
}
