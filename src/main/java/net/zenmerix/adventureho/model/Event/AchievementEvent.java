/*
 * Carries an achievement's string resource id, posted on EventBus by GoldUtils.
 */
package net.zenmerix.adventureho.model.Event;

public class AchievementEvent {
	public int achievementId;

	public AchievementEvent(int achievementId) {
		this.achievementId = achievementId;
	}
}
