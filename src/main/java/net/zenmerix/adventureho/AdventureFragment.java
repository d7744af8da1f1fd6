/*
 * Turns taps on the adventure screen's button into gold and, by chance, a treasure chest drawn at
 * a random spot in the layout that pays out when tapped. Each button tap calls GoldUtils.click()
 * and then showRandomTreasure(), whose odds rise with two upgrades read from the Session
 * singleton. A spawned chest is removed either by its own tap or by a background thread that
 * sleeps and then posts the removal to the UI thread; whichever runs second finds no parent and
 * does nothing.
 */
package net.zenmerix.adventureho;

import static net.zenmerix.adventureho.model.Database.UPGRADE_SKELETON_KEY;
import static net.zenmerix.adventureho.model.Database.UPGRADE_SPRINT;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import net.zenmerix.adventureho.model.Session;
import net.zenmerix.adventureho.utils.GoldUtils;

public class AdventureFragment extends Fragment {

	private Random random = new Random();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_adventure, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				GoldUtils.click();
				showRandomTreasure();
			}
		});
	}

	public void showRandomTreasure() {
		int chance = 15;
		// Chance boost 1
		if(Session.instance().upgradesOwned[UPGRADE_SPRINT] == 1){
			chance += 10; 
		}
		// Chance boost 2
		if(Session.instance().upgradesOwned[UPGRADE_SKELETON_KEY] == 1){
			chance *= 2; 
		}
		// nextInt(100) yields 0 to 99, so a chest appears with probability chance percent: 15 with
		// no upgrades, 25 with the sprint upgrade, 30 with only the skeleton key, and 50 with
		// both, since the 10 is added before doubling.
		int number = random.nextInt(100);
		if(number < chance){
			final RelativeLayout root = (RelativeLayout) getView().findViewById(R.id.adventure_root);
			final ImageView treasure = new ImageView(getActivity());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The left margin falls in [0, width - 40), keeping the chest's left edge at least 40
			// pixels short of the right border.
			params.leftMargin = (int)(Math.random() * ( root.getWidth() - 40 ));
			// The top margin stays within the upper three quarters of the layout's height.
			params.topMargin = (int)(Math.random() * ( root.getHeight() * 3.0/4.0 ));
			treasure.setLayoutParams(params);
			treasure.setImageResource(R.drawable.treasure_chest_icon);
			treasure.setScaleType(ImageView.ScaleType.MATRIX);
			treasure.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					GoldUtils.clickTreasure();
					// Checking the parent lets this tap and the timer both try removal without the
					// second one acting on a view already taken out.
					if(treasure.getParent() != null){
						RelativeLayout parent = (RelativeLayout) treasure.getParent();
						parent.removeView(treasure);
					}
				}});
			root.addView(treasure);
			// Start a timer thread
			Thread t = new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						// The chest stays on screen for about 1.4 seconds unless tapped first.
						Thread.sleep(1400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The fragment may have been detached while sleeping
					FragmentActivity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							synchronized (AdventureFragment.class) {
								if(treasure.getParent() != null){
									RelativeLayout parent = (RelativeLayout) treasure.getParent();
									parent.removeView(treasure);
								}
							}
						}
					});
				}
			});
			t.start();
		}
	}
}
