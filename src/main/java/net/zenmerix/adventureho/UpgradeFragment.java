/*
 * Lists every upgrade in Database.upgrades with its image, title, description and either a price
 * or "Owned", and lets the player buy each one once. A buy click reads the shared Session (the
 * ownership flags and the gold balance), deducts the price through GoldUtils.adjustGold, marks the
 * upgrade owned and relabels only that row. Rows read the session each time they are bound, so a
 * recycled row always shows the current state.
 */
package net.zenmerix.adventureho;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;

import net.zenmerix.adventureho.model.Database;
import net.zenmerix.adventureho.model.Session;
import net.zenmerix.adventureho.model.Upgrade;
import net.zenmerix.adventureho.utils.GoldUtils;

public class UpgradeFragment extends Fragment {

	/**
	 * Found in onCreateView and given its adapter in onActivityCreated, so the adapter is attached
	 * only once the view exists.
	 */
	private ListView upgradeList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
		upgradeList = (ListView) view.findViewById(R.id.upgrade_listview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The resource ids of 0 are never used because getView inflates its own row layout.
		upgradeList.setAdapter(new UpgradeAdapter(getActivity(), 0, 0, Database.upgrades));
	}

	private class UpgradeAdapter extends ArrayAdapter<Upgrade> {
		/**
		 * The same array handed to the superclass; getView indexes it by list position.
		 */
		Upgrade[] items;

		public UpgradeAdapter(Context context, int resource,
				int textViewResourceId, Upgrade[] objects) {
			super(context, resource, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field and the click listener are rebound on each call.
			View currentRowView = convertView;
			if (currentRowView == null) {
				LayoutInflater li = (LayoutInflater)getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				currentRowView = li.inflate(R.layout.list_row_building, null);
			}
			ImageView upgradeImage = (ImageView) currentRowView.findViewById(R.id.list_image);
			TextView upgradeTitle = (TextView) currentRowView.findViewById(R.id.title);
			TextView upgradeDescription = (TextView) currentRowView.findViewById(R.id.description);
			final TextView upgradeCost = (TextView) currentRowView.findViewById(R.id.cost);
			Button upgradeBuyButton = (Button) currentRowView.findViewById(R.id.buyButton);

			// The list position picks the upgrade, but upgrade.id, not the position, indexes the
			// session's upgradesOwned array.
			final Upgrade upgrade = items[position];
			upgradeImage.setImageResource(upgrade.imageResource);
			upgradeTitle.setText(upgrade.title);
			upgradeDescription.setText(upgrade.description);
			showCost(upgradeCost, upgrade);
			upgradeBuyButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Gold is held in tenths, so the shown price is charged ten times over, as for
					// units. An upgrade is bought once: an owned one is never charged again.
					long cost = upgrade.cost * Database.PRECISION;
					// Example: a 150-gold upgrade needs 1500 tenths; with 1490 nothing happens,
					// and with 1500 the purchase leaves 0.
					if(Session.instance().upgradesOwned[upgrade.id] == 0 && Session.instance().getGold() >= cost) {
						Toast.makeText(getContext(), "Bought " + upgrade.title, Toast.LENGTH_SHORT).show();
						GoldUtils.adjustGold(-cost);
						Session.instance().upgradesOwned[upgrade.id] = 1;
						// Only this row is relabelled, to "Owned"; the other rows keep their bound
						// text until they are bound again.
						showCost(upgradeCost, upgrade);
					}
				}});
			return currentRowView;
		}

		private void showCost(TextView upgradeCost, Upgrade upgrade) {
			// Only the flag value 1 counts as owned; any other value shows the price in whole
			// gold, without the tenths scaling applied at purchase.
			if (Session.instance().upgradesOwned[upgrade.id] == 1) {
				upgradeCost.setText("Owned");
			} else {
				upgradeCost.setText(NumberFormat.getInstance().format(upgrade.cost) + " gold");
			}
		}
	}
}
