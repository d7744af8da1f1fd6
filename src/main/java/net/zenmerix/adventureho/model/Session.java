/*
 * Keeps the player's mutable game state in one process-wide singleton: BigInteger gold balances,
 * counters, ownership arrays sized from Database, and an achievements map. GoldUtils reads and
 * writes these public fields directly. It saves by serializing the instance with Gson, and on load
 * it passes a deserialized copy to setSession, which replaces the singleton.
 */
package net.zenmerix.adventureho.model;

import java.math.BigInteger;
import java.util.HashMap;

public class Session {

	private final static int VERSION = 1;
	
	//Persistance
	private static Session instance;
	public boolean mIsPremium = false;
	public BigInteger gold = BigInteger.ZERO;
	public BigInteger totalGoldEarned = BigInteger.ZERO;
	public long lastTickEarned = 0;
	public long totalChestsClicked = 0;
	public long totalAdventuresClicked = 0; 
	//Zero=unowned, >0 = number owned
	public int[] unitsOwned = new int[Database.units.length];
	public int[] upgradesOwned = new int[Database.upgrades.length];
	public HashMap<Integer,Boolean> achievements = new HashMap<Integer,Boolean>();
	public int databaseVersion = VERSION;
	
	/**
	 * Creates the singleton lazily under the class lock, so concurrent first calls share one
	 * object.
	 */
	public static Session instance() {
		synchronized(Session.class) {
			if (instance == null) instance = new Session();
			return instance;
		}
	}
	
	/**
	 * Builds a fresh instance and makes it the singleton, ignoring this object's own fields.
	 * Arrays are copied by position: a longer saved array throws ArrayIndexOutOfBoundsException,
	 * and a shorter one leaves the trailing slots at zero. databaseVersion stays VERSION, and the
	 * achievements map is shared rather than copied.
	 */
	public void setSession(Session session) {
		instance = new Session();
		instance.gold = session.gold;
		instance.totalGoldEarned = session.totalGoldEarned;
		for (int i = 0;i<session.unitsOwned.length;i++) {
			instance.unitsOwned[i] = session.unitsOwned[i];
		}
		for (int i = 0;i<session.upgradesOwned.length;i++) {
			instance.upgradesOwned[i] = session.upgradesOwned[i];
		}
		instance.lastTickEarned = session.lastTickEarned;
		instance.totalAdventuresClicked = session.totalAdventuresClicked;
		instance.totalChestsClicked = session.totalChestsClicked;
		instance.mIsPremium = session.mIsPremium;
		instance.achievements = session.achievements;
	}
	
	/**
	 * longValue keeps only the low 64 bits, so a balance past Long.MAX_VALUE comes back wrapped.
	 */
	public long getGold() {
		return gold.longValue();
	}
	
	public void setGold(BigInteger newGold) {
		gold = newGold;
	}
	
	public long getTotalGold() {
		return totalGoldEarned.longValue();
	}
	
}
