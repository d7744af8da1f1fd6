/*
 * Lists every unit from Database.units, each row showing its picture, name, owned count,
 * description and current price, with a button that buys one more. The price grows geometrically
 * with the count owned, read from Session's unitsOwned array indexed by the unit's id. A purchase
 * deducts gold through GoldUtils, increments that count, refreshes the row's title and price in
 * place, and posts an achievement event on the EventBus once every unit type is owned at least
 * once.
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

import de.greenrobot.event.EventBus;

import java.text.NumberFormat;

import net.zenmerix.adventureho.model.Database;
import net.zenmerix.adventureho.model.Event.AchievementEvent;
import net.zenmerix.adventureho.model.Session;
import net.zenmerix.adventureho.model.Unit;
import net.zenmerix.adventureho.utils.GoldUtils;

public class HireFragment extends Fragment {
	
	private ListView hireList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hire, container, false);
		hireList = (ListView) view.findViewById(R.id.hire_listview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is attached once the activity exists because it needs getActivity() as its
		// context; the zero resource ids go unused since getView inflates its own row layout.
		hireList.setAdapter(new HireAdapter(getActivity(), 0, 0, Database.units));
	}
	
	private class HireAdapter extends ArrayAdapter<Unit> {
		Unit[] items;

		public HireAdapter(Context context, int resource,
				int textViewResourceId, Unit[] objects) {
			super(context, resource, textViewResourceId, objects);
			this.items = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View currentRowView = convertView;
			if (currentRowView == null) {
				LayoutInflater li = (LayoutInflater)getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				currentRowView = li.inflate(R.layout.list_row_building, null);
			}
			ImageView buildingImage = (ImageView) currentRowView.findViewById(R.id.list_image);
			final TextView buildingTitle = (TextView) currentRowView.findViewById(R.id.title);
			TextView buildingDescription = (TextView) currentRowView.findViewById(R.id.description);
			final TextView buildingCost = (TextView) currentRowView.findViewById(R.id.cost);
			Button buildingBuyButton = (Button) currentRowView.findViewById(R.id.buyButton);
			
			// Price is cost * (exponent / 100) ^ owned; the cast to double keeps 115 / 100 from
			// truncating to 1. With cost 10, exponent 115 and 2 owned: 10 * 1.3225 = 13.225, shown
			// as 13.
			long cost = (long) (items[position].cost * Math.pow((double)items[position].exponent/100, Session.instance().unitsOwned[items[position].id]));
			buildingImage.setImageResource(items[position].imageResource);
			int owned = Session.instance().unitsOwned[items[position].id];
			buildingTitle.setText(items[position].title + " (" + owned + ")");
			buildingDescription.setText(items[position].description);
			buildingCost.setText(NumberFormat.getInstance().format(cost) + " gold");
			// A fresh listener is set on every bind because a recycled convertView would otherwise
			// keep the listener for its previous position.
			buildingBuyButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					int owned = Session.instance().unitsOwned[items[position].id];
					// The charge is the same geometric price scaled by Database.PRECISION before
					// comparing with getGold(); when gold is short the click does nothing.
					long cost = (long) (items[position].cost * Database.PRECISION * Math.pow((double)items[position].exponent/100, owned));
					if(Session.instance().getGold() >= cost) {
						Toast.makeText(getContext(), "Added a " + items[position].title, Toast.LENGTH_SHORT).show();
						GoldUtils.adjustGold(-cost);
						Session.instance().unitsOwned[items[position].id]++;
						owned = Session.instance().unitsOwned[items[position].id];
						// Recomputing from the new count shows the next purchase's price
						// immediately, without waiting for the list to rebind the row.
						cost = (long) (items[position].cost * Math.pow((double)items[position].exponent/100, owned));
						buildingCost.setText(NumberFormat.getInstance().format(cost) +  " gold");
						buildingTitle.setText(items[position].title + " (" + owned + ")");
						checkAchievements();
					} 
				}

				private void checkAchievements() {
					// Scans all of unitsOwned; the event is posted on this and every later
					// purchase as long as each count stays above zero.
					boolean hasAll = true;
					for(int i = 0; i<Session.instance().unitsOwned.length; i++){
						if(Session.instance().unitsOwned[i] == 0){
							hasAll = false;
						}
					}
					if (hasAll) {
						EventBus.getDefault().post(new AchievementEvent(R.string.achievement_death_squad));
					}
				}});
			return currentRowView;
		}
		
	}
}
