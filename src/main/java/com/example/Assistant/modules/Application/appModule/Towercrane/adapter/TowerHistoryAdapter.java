/*
 * Binds crane history records to list rows: time, date, height, weight, amplitude, rated weight,
 * rotation, dip and wind speed, with a unit suffix appended to each measured value. Height, weight
 * and amplitude are also coloured by a warning flag, so a flagged reading shows in red. Rows are
 * recycled through a ViewHolder kept in the view tag. setLists replaces the whole backing list and
 * redraws.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerHistoryList;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class TowerHistoryAdapter extends BaseAdapter {
	/**
	 * Starts empty and is replaced, not copied, by setLists. Edits made to the list returned by
	 * getLists only appear after notifyDataSetChanged.
	 */
	private List<TowerHistoryList> lists;
	private LayoutInflater layoutInflater;
	private Context context;
	SharedPreferencesHelper preferences;
	public TowerHistoryAdapter(Context context) {
		this.context = context;
		preferences=SharedPreferencesHelper.getInstance(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lists = new ArrayList<>();
	}

	public List<TowerHistoryList> getLists() {
		return lists;
	}

	public void setLists(List<TowerHistoryList> lists) {
		this.lists = lists;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not tied to a record across setLists.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflates only when no recycled row is offered. The holder then caches the row's
			// twelve views so that rebinding skips findViewById.
			view = layoutInflater.inflate(
					R.layout.power_history_listview_item, null);
			holder = new ViewHolder(view);
			// Replaces the stored context with the parent's, and the colours below are resolved
			// from it.
			context = parent.getContext();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.time.setText(lists.get(position).getTime());
		holder.date.setText(lists.get(position).getDate());
		// Appends the metre sign to whatever getHeight returns, for example 12.5 becomes "12.5米".
		holder.gaodu_tv.setText(lists.get(position).getHeight()+"米");
		// Logs at error level on every bind, printing the whole list, the current record and its
		// weight warning. With long lists, the full list is printed once per visible row.
		Log.e(TowerHistoryAdapter.class.getSimpleName()+".getView:",lists+"\t"+lists.get(position)+"\t"+lists.get(position).getWeightWran());
		// getHeightWran is checked first, and getHeightWarn is read only when it is null. "0"
		// gives lc_device_list_camera_type_selected_color and any other value gives
		// red_btn_bg_color, on both the label and the value view. With both null, the layout's
		// colours are set again, so a recycled row drops an earlier red.
		if (lists.get(position).getHeightWran()!=null){
			// Each branch writes the label and the value view together, so the two never end up in
			// different colours.
			if (lists.get(position).getHeightWran().equals("0")){
				holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
				holder.gaodu.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
			}else{
				holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
				holder.gaodu.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
			}
		}else if (lists.get(position).getHeightWarn()!=null){
			if (lists.get(position).getHeightWarn().equals("0")){
				holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
				holder.gaodu.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
			}else{
				holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
				holder.gaodu.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
			}
		}else{
			holder.gaodu_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
			holder.gaodu.setTextColor(context.getResources().getColor(R.color.color_name_666666));
		}
		// Weight uses the same rule as height: getWeightWran is read first and getWeightWarn only
		// when it is null. "0" gives the selected colour and any other value red, on both
		// zhongliang and zhongliang_tv.
		holder.zhongliang_tv.setText(lists.get(position).getWeight()+"吨");
		if (lists.get(position).getWeightWran()!=null){
			if (lists.get(position).getWeightWran().equals("0")){
				holder.zhongliang.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
				holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
			}else{
				holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
				holder.zhongliang.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
			}
		}else if (lists.get(position).getWeightWarn()!=null){
			if (lists.get(position).getWeightWarn().equals("0")){
				holder.zhongliang.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
				holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
			}else{
				holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
				holder.zhongliang.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
			}
		}else{
			// With neither flag set, the label returns to color_name_666666 and the value to
			// color_333333, which clears the red from a reused row.
			holder.zhongliang.setTextColor(context.getResources().getColor(R.color.color_name_666666));
			holder.zhongliang_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
		}

		// Amplitude is coloured by the same two-step check, reading getAmplitudeWran before
		// getAmplitudeWarn.
		holder.fudu_tv.setText(lists.get(position).getAmplitude()+"米");
		if (lists.get(position).getAmplitudeWran()!=null){
			if (lists.get(position).getAmplitudeWran().equals("0")){
				holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
				holder.fudu.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
			}else{
				holder.fudu.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
				holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
			}
		}else if (lists.get(position).getAmplitudeWarn()!=null){
			if (lists.get(position).getAmplitudeWarn().equals("0")){
				holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
				holder.fudu.setTextColor(context.getResources().getColor(R.color.lc_device_list_camera_type_selected_color));
			}else{
				holder.fudu.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
				holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
			}
		}else{
			// Resets the unflagged case, matching the height and weight branches, so a recycled
			// row drops an earlier warning colour.
			holder.fudu_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
			holder.fudu.setTextColor(context.getResources().getColor(R.color.color_name_666666));
		}
		// The last four values only get units and no warning colour, so their views keep the
		// colour set in the layout.
		holder.ezhong_tv.setText(lists.get(position).getSpecified_weight()+"吨");
		holder.jiaodu_tv.setText(lists.get(position).getRotation()+"度");
		holder.qingjiao_tv.setText(lists.get(position).getDip()+"度");
		// Wind speed gets a metres-per-second suffix, for example 8 becomes "8米/秒".
		holder.fengsu_tv.setText(lists.get(position).getWind_speed()+"米/秒");


		return view;
	}


	/**
	 * Holds time, date and seven value views ending in _tv, plus the label views gaodu, fudu and
	 * zhongliang, which take the same warning colour as their values.
	 */
	class ViewHolder {
		TextView time;
		TextView date;
		TextView gaodu_tv;
		TextView fudu_tv;
		TextView zhongliang_tv;
		TextView ezhong_tv;
		TextView jiaodu_tv;
		TextView qingjiao_tv;
		TextView fengsu_tv;
		TextView gaodu;
		TextView fudu;
		TextView zhongliang;
		public ViewHolder(View base) {
			time = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_time);
			date = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_date);
			gaodu_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_gaodu_tv);
			fudu_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_fudu_tv);
			zhongliang_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_zhongliang_tv);
			ezhong_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_ezhong_tv);
			jiaodu_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_jiaodu_tv);
			qingjiao_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_qingjiao_tv);
			fengsu_tv = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_fengsu_tv);
			gaodu = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_gaodu);
			fudu = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_fudu);
			zhongliang = (TextView) base
					.findViewById(R.id.activity_power_history_listview_item_zhongliang);
		}
	}

}
