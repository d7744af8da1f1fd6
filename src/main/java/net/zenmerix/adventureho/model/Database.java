/*
 * Holds the game's fixed catalogue: the tick length, the gold precision, and two static tables of
 * units and upgrades, each row with an integer id. Each id constant equals its row's position in
 * its array, so one number both finds the row and indexes the player's counters in Session, whose
 * unitsOwned and upgradesOwned arrays are sized from these tables' lengths. GoldUtils reads a few
 * upgrade ids to decide click and chest rewards. Both tables and all descriptions are built once,
 * when the class is first loaded.
 */
package net.zenmerix.adventureho.model;

import java.text.NumberFormat;

import net.zenmerix.adventureho.R;

public class Database {

	public static final long TICK_FREQUENCY_IN_MS = 1000; //In milliseconds
	/**
	 * Gold is held in tenths, so PRECISION is one gold: a price in gold is charged times PRECISION.
	 * GoldUtils starts both click rewards, before upgrades, from this value.
	 */
	public static final long PRECISION = 10;
	
	/**
	 * Unit ids run from 0 to 7 without gaps, and each equals its row's index in units.
	 * Session.setSession copies saved counts by position, so a new unit belongs at the end.
	 * Inserting one in the middle would shift every saved count onto the wrong unit.
	 */
	public static final int UNIT_INFANTRY = 0;
	public static final int UNIT_ARCHER = 1;
	public static final int UNIT_ROGUE = 2;
	public static final int UNIT_KNIGHT = 3;
	public static final int UNIT_WIZARD = 4;
	public static final int UNIT_GOLEM = 5;
	public static final int UNIT_HOLY_WARRIOR = 6;
	public static final int UNIT_HEALER = 7;
	
	/**
	 * Arguments are id, drawable, title, description, cost and exponent. The last three
	 * descriptions format their numbers with NumberFormat.getInstance(), which uses the device's
	 * default locale when the class loads, so 1500 shows as "1,500" in an English locale and
	 * "1.500" in a German one. Every cost here, up to 300000000, stays below Integer.MAX_VALUE
	 * (2147483647), so none needs a long suffix.
	 */
	public static final Unit[] units = {
		new Unit(UNIT_INFANTRY, R.drawable.plain_dagger, "Mercenary", "Basic mercenaries give you a cut of 1 gold every 10 seconds", 20, 111),
		new Unit(UNIT_ARCHER, R.drawable.bowman, "Archer", "Basic archers find 5 gold every 10 seconds", 350, 112),
		new Unit(UNIT_ROGUE, R.drawable.cloakdagger, "Rogue", "Rogues steal 15 gold every 10 seconds", 3000, 113),
		new Unit(UNIT_KNIGHT, R.drawable.barbute, "Knight", "Knights find 50 gold every 10 seconds", 12000, 114),
		new Unit(UNIT_WIZARD, R.drawable.robe, "Wizard", "Wizards conjure 150 gold every 10 seconds", 50000, 115),
		new Unit(UNIT_GOLEM, R.drawable.robotgolem, "Golem","Golems mine " + NumberFormat.getInstance().format(1500) + " gold every 10 seconds", 700000, 116),
		new Unit(UNIT_HOLY_WARRIOR, R.drawable.angelwings, "Holy Warrior", "Holy troops bring back " + NumberFormat.getInstance().format(20000) + " gold every 10 seconds", 12000000, 117),
		new Unit(UNIT_HEALER, R.drawable.hospital_cross, "Healer", "Healers receive a sum of " + NumberFormat.getInstance().format(120000) + " gold every 10 seconds", 300000000, 117)
	};

	/**
	 * Upgrade ids run from 0 to 23 without gaps, each equal to its row's index in upgrades.
	 * GoldUtils indexes Session.upgradesOwned directly with UPGRADE_BOOTS, UPGRADE_DIAMONDS,
	 * UPGRADE_EMERALD, UPGRADE_KING and UPGRADE_KING2, so renumbering would make those checks read
	 * another upgrade's slot. Saved counts are also restored by position, so new ids go at the
	 * end.
	 */
	public static final int UPGRADE_BOOTS = 0;
	public static final int UPGRADE_COPPER_SWORD = 1;
	public static final int UPGRADE_WINGED_SWORD = 2;
	public static final int UPGRADE_SPRINT = 3;
	public static final int UPGRADE_BIGGER_ARROWS = 4;
	public static final int UPGRADE_WINGED_ARROWS = 5;
	public static final int UPGRADE_RAVEN = 6;
	public static final int UPGRADE_THROWN_DAGGERS = 7;
	public static final int UPGRADE_SNATCH = 8;
	public static final int UPGRADE_SKELETON_KEY = 9;
	public static final int UPGRADE_HORNED_HELM = 10;
	public static final int UPGRADE_HALBERD = 11;
	public static final int UPGRADE_DIAMONDS = 12;
	public static final int UPGRADE_SPELLBOOK = 13;
	public static final int UPGRADE_SCROLLS = 14;
	public static final int UPGRADE_EMERALD = 15;
	public static final int UPGRADE_DROP = 16;
	public static final int UPGRADE_HEARTBOTTLE = 17;
	public static final int UPGRADE_KING = 18;
	public static final int UPGRADE_WINGEDSHIELD = 19;
	public static final int UPGRADE_ANGELOUTFIT = 20;
	public static final int UPGRADE_KING2 = 21;
	public static final int UPGRADE_BANDAGES = 22;
	public static final int UPGRADE_POTIONS = 23;
	
	/**
	 * Arguments are id, drawable, title, description and cost. Rows are not sorted by cost: Sprint
	 * at 6000 comes before Bigger Arrows at 3000. The two king upgrades share one drawable. The
	 * last cost, 3000000000, exceeds Integer.MAX_VALUE, so it needs the l suffix to compile as a
	 * long literal, and any new price above 2147483647 needs the same.
	 */
	public static final Upgrade[] upgrades = {
		new Upgrade(UPGRADE_BOOTS, R.drawable.walking_boot, "Sturdy Boots", "Sturdy boots allow you to go on longer adventures, finding twice as much gold in the process", 150),
		new Upgrade(UPGRADE_COPPER_SWORD, R.drawable.sword_smithing, "Copper Swords",  "Copper swords enable mercenaries to defeat monsters more easily, granting a 20% increase in gold they find", 300),
		new Upgrade(UPGRADE_WINGED_SWORD, R.drawable.wingedsword,  "Winged Swords", "Winged swords look pretty cool, and your mercenaries appreciate that.  Grants a 100% increase in mercenary gold", 3300),
		new Upgrade(UPGRADE_SPRINT, R.drawable.sprint,  "Sprint", "Sprinting will let you cover more ground in less time, letting you find treasure chests more often",6000),
		new Upgrade(UPGRADE_BIGGER_ARROWS, R.drawable.pocket_bow, "Bigger Arrows", "Bigger arrows let your archers take on bigger monsters, allowing them to get 20% more gold",3000),
		new Upgrade(UPGRADE_WINGED_ARROWS, R.drawable.wingedarrow, "Winged Arrows", "Winged arrows let your archers fight from further away, allowing them to fight 50% more",9000),
		new Upgrade(UPGRADE_RAVEN, R.drawable.raven, "Raven", "A messenger raven lets you coordinate your troops better, allowing your troops to be 10% more effective",30000),
		new Upgrade(UPGRADE_THROWN_DAGGERS, R.drawable.throwndaggers, "Thrown Daggers", "Rogues utilize throwing daggers to safely recover 20% more gold",8000),
		new Upgrade(UPGRADE_SNATCH, R.drawable.snatch, "Snatch", "Loosening your rogues' morals, they now snatch 50% more gold",15000),
		new Upgrade(UPGRADE_SKELETON_KEY, R.drawable.skeletonkey, "Skeleton Key", "Using your skeleton key, you are able to recover more chests while adventuring",35000),
		new Upgrade(UPGRADE_HORNED_HELM, R.drawable.hornedhelm, "Horned Helms", "Better protective gear lets your knights take 20% more damage before coming back from an adventure",25000),
		new Upgrade(UPGRADE_HALBERD, R.drawable.halberd, "Halberds", "Large halberds are used by the knights to intimidate their foes into giving up 50% more gold",60000),
		new Upgrade(UPGRADE_DIAMONDS, R.drawable.diamondhard, "Diamond Sense", "Treasure chests will now give you more gold, based on your passive income",100000),
		new Upgrade(UPGRADE_SPELLBOOK, R.drawable.bookaura, "Spellbooks", "Spellbooks bought from local shops enable your wizards to cast 20% more spells",200000),
		new Upgrade(UPGRADE_SCROLLS, R.drawable.scrollunfurled, "Scrolls", "By using scrolls during their adventures, your wizards become 60% more productive",900000),
		new Upgrade(UPGRADE_EMERALD, R.drawable.emerald, "Gemstones", "Treasure chests have a chance of containing gems that are worth significantly more gold",1000000),
		new Upgrade(UPGRADE_DROP, R.drawable.drop, "Drop of Blood", "A drop of blood gives additional energy to your golems, enabling them to be 20% more productive",900000),
		new Upgrade(UPGRADE_HEARTBOTTLE, R.drawable.heartorgan, "Human Hearts", "Adding recently living hearts to your golems makes them twice as effective",1800000),
		new Upgrade(UPGRADE_KING, R.drawable.king, "Prince of Adventure", "Going on adventures earns significantly more money, whether you find chests or not",4000000),
		new Upgrade(UPGRADE_WINGEDSHIELD, R.drawable.wingedshield, "Winged Shields", "Holy shields allow your holy warriors to fight 20% more monsters",9000000),
		new Upgrade(UPGRADE_ANGELOUTFIT, R.drawable.angeloutfit, "Holy Aura", "A holy aura blinds your warriors' foes, allowing them to defeat twice as much evil",30000000),
		new Upgrade(UPGRADE_KING2, R.drawable.king, "Good to be King", "Going on adventures earns kingly sums, whether you find chests or not",300000000),
		new Upgrade(UPGRADE_BANDAGES, R.drawable.bandageroll, "Bandages", "Bandages let your healers work 50% more efficiently", 900000000),
		new Upgrade(UPGRADE_POTIONS, R.drawable.roundbottomflask, "Potions","Potions allow your healers to be twice as effective in healing", 3000000000l)
	};
}
