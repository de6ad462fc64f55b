/*
 * Feeds a ListView with one row per TowerInfo, showing its name, an online-state icon, SIM,
 * contact and contact phone. setLists swaps the whole backing list and triggers a redraw. getView
 * then binds each new or recycled row through a ViewHolder kept in the row's tag.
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
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerInfo;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class TowerAdministrationAdapter extends BaseAdapter {
	/**
	 * Starts empty and is replaced, not copied, by setLists. A list taken from getLists and edited
	 * afterwards only shows after notifyDataSetChanged.
	 */
	private List<TowerInfo> lists;
	private LayoutInflater layoutInflater;
	private Context context;
	SharedPreferencesHelper preferences;
	public TowerAdministrationAdapter(Context context) {
		this.context = context;
		preferences=SharedPreferencesHelper.getInstance(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lists = new ArrayList<>();
	}

	public List<TowerInfo> getLists() {
		return lists;
	}

	public void setLists(List<TowerInfo> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list passed to setLists gives an empty view here rather than an exception.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item across setLists.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflates only when no recycled row is offered. The holder caches the child views so
			// that later binds skip findViewById.
			view = layoutInflater.inflate(
					R.layout.power_administration_listview_item, null);
			holder = new ViewHolder(view);
			// Replaces the constructor's context with the parent's, and the state drawables below
			// are loaded from it.
			context = parent.getContext();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.id.setText(lists.get(position).getName());
		// An online value of "1" selects power_lixian and any other value power_zaixian. equals is
		// called on getOnline, so each item needs a non-null online value.
		if (lists.get(position).getOnline().equals("1")){
			holder.state_img.setBackground(context.getResources().getDrawable(R.mipmap.power_lixian));
		}else {
			holder.state_img.setBackground(context.getResources().getDrawable(R.mipmap.power_zaixian));
		}
		holder.sim.setText(lists.get(position).getSim());
		holder.name.setText(lists.get(position).getContact());
		holder.tel.setText(lists.get(position).getContactPhone());
		return view;
	}


	class ViewHolder {
		TextView id;
		ImageView state_img;
		TextView sim;
		TextView name;
		TextView tel;
		public ViewHolder(View base) {
			id = (TextView) base
					.findViewById(R.id.activity_tower_administration_listview_item_id_tv);
			state_img = (ImageView) base
					.findViewById(R.id.activity_tower_administration_listview_item_state_img);
			sim = (TextView) base
					.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
			name = (TextView) base
					.findViewById(R.id.activity_tower_administration_listview_item_name_tv);
			tel = (TextView) base
					.findViewById(R.id.activity_tower_administration_listview_item_tel_tv);
		}
	}

}
