/*
 * Lists crane alarm summaries, one row per TowerPoliceList, with its name, online-state icon, SIM
 * and an alarm count shown as current over total. setLists swaps the backing list and redraws.
 * getView reuses rows through a ViewHolder stored in the view tag.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerPoliceList;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class TowerPoliceAdapter extends BaseAdapter {
	private List<TowerPoliceList> lists;
	private LayoutInflater layoutInflater;
	private Context context;
	SharedPreferencesHelper preferences;
	public TowerPoliceAdapter(Context context) {
		this.context = context;
		preferences=SharedPreferencesHelper.getInstance(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lists = new ArrayList<>();
	}

	public List<TowerPoliceList> getLists() {
		return lists;
	}

	public void setLists(List<TowerPoliceList> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflates only for a new row. Recycled rows bring their holder in the tag.
			view = layoutInflater.inflate(
					R.layout.power_police_listview_item, null);
			holder = new ViewHolder(view);
			// The parent's context replaces the stored one and supplies the state drawables.
			context = parent.getContext();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.id.setText(lists.get(position).getName());
		// An online value of "1" picks power_lixian and anything else power_zaixian. Because
		// equals is called on getOnline, each item needs a non-null online value.
		if (lists.get(position).getOnline().equals("1")){
			holder.state_img.setBackground(context.getResources().getDrawable(R.mipmap.power_lixian));
		}else {
			holder.state_img.setBackground(context.getResources().getDrawable(R.mipmap.power_zaixian));
		}
		holder.sim.setText(lists.get(position).getSim());
		// Shows getNowWarnsize over getToweWarnsize, for example 3 and 10 give "3/10".
		holder.baojing_tv.setText(lists.get(position).getNowWarnsize()+"/"+lists.get(position).getToweWarnsize());
		return view;
	}


	/**
	 * Looks up the four views once per inflated row, so rebinding only sets text and a background.
	 */
	class ViewHolder {
		TextView id;
		ImageView state_img;
		TextView sim;
		TextView baojing_tv;
		public ViewHolder(View base) {
			id = (TextView) base
					.findViewById(R.id.activity_tower_police_listview_item_id_tv);
			state_img = (ImageView) base
					.findViewById(R.id.activity_tower_police_listview_item_state_img);
			baojing_tv = (TextView) base
					.findViewById(R.id.activity_tower_police_listview_item_baojing_tv);
			sim = (TextView) base
					.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
		}
	}

}
