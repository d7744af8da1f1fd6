/*
 * Hosts the game: a gold label above a three-page pager of screens. The saved session is loaded
 * before the layout is built and saved on every pause. The activity listens on the EventBus from
 * creation until destruction, so gold changes and achievements posted from any thread reach the
 * label and toasts.
 */
package net.zenmerix.adventureho;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import net.zenmerix.adventureho.model.Database;
import net.zenmerix.adventureho.model.Event.AchievementEvent;
import net.zenmerix.adventureho.model.Event.GoldChangedEvent;
import net.zenmerix.adventureho.model.Session;
import net.zenmerix.adventureho.utils.GoldUtils;

// Launcher activity: the gold above the Adventure, Hire and Upgrades screens.
public class MainActivity extends FragmentActivity {

	private static final String[] SCREEN_TITLES = {"Adventure", "Hire", "Upgrades"};

	/**
	 * Assigned in onCreate before the first showGold and before EventBus registration, so no event
	 * handler can reach it while it is null.
	 */
	private TextView goldText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded before the screens are built, so they show the saved game.
		GoldUtils.loadSession(this);
		setContentView(R.layout.activity_main);
		goldText = (TextView) findViewById(R.id.gold);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// All three screens stay alive, so none is rebuilt when the player pages across.
		pager.setOffscreenPageLimit(SCREEN_TITLES.length - 1);
		pager.setAdapter(new ScreenAdapter(getSupportFragmentManager()));
		showGold();
		// Registered last, after goldText is set, so an event that arrives straight away already
		// has a label to update.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause runs every time the activity leaves the foreground, so progress is stored before
		// the process can be killed.
		GoldUtils.saveSession(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no further events are delivered to an activity
		// that is being torn down.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// LifeThread posts from its own thread, so views are only touched on the main thread.
	public void onEventMainThread(GoldChangedEvent event) {
		showGold();
	}

	public void onEventMainThread(AchievementEvent event) {
		// The posters repeat on purpose: each achievement is announced the first time only.
		if (Session.instance().achievements.containsKey(event.achievementId)) {
			return;
		}
		Session.instance().achievements.put(event.achievementId, true);
		Toast.makeText(this, event.achievementId, Toast.LENGTH_LONG).show();
	}

	// Gold is held in tenths; the player sees whole gold.
	private void showGold() {
		// Integer division drops the odd tenths, and the number is formatted with the locale's
		// grouping: 15237 tenths shows as "1,523 gold".
		goldText.setText(NumberFormat.getInstance().format(Session.instance().getGold() / Database.PRECISION) + " gold");
	}

	private class ScreenAdapter extends FragmentPagerAdapter {

		public ScreenAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions follow SCREEN_TITLES; the default branch serves position 2, the last one
			// getCount allows.
			switch (position) {
			case 0:
				return new AdventureFragment();
			case 1:
				return new HireFragment();
			default:
				return new UpgradeFragment();
			}
		}

		@Override
		public int getCount() {
			return SCREEN_TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return SCREEN_TITLES[position];
		}
	}
}
