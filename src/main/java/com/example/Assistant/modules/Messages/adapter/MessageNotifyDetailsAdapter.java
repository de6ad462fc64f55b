/*
 * Lists the per-user read records of a notice in a RecyclerView. onCreateViewHolder inflates a
 * row, ViewHolder caches its three TextViews, and onBindViewHolder fills in the user name, a read
 * or unread label and the read time. The list is only set in the constructor.
 */
package com.example.Assistant.modules.Messages.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Messages.entity.OaNotifyRecord;

import java.util.List;

public class MessageNotifyDetailsAdapter extends RecyclerView.Adapter<MessageNotifyDetailsAdapter.ViewHolder>{
	
	private List<OaNotifyRecord> list;
	
	public MessageNotifyDetailsAdapter(List<OaNotifyRecord> list){
		this.list=list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Passing the parent with attachToRoot false lets the row's layout params apply while
		// RecyclerView attaches the view itself.
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_notity_detalis_item, viewGroup,false);
		return new ViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		OaNotifyRecord oaNotifyRecord=list.get(position);
		holder.name.setText(oaNotifyRecord.getUser().getName());
		// A read flag of "0" shows 未读 (unread), and any other value shows 已读. A null flag throws
		// here.
		holder.read.setText(oaNotifyRecord.getReadFlag().equals("0")?"未读":"已读");
		holder.time.setText(oaNotifyRecord.getReadTime());
	}

	@Override
	public int getItemCount() {
		return list==null?0:list.size();
	}

	public  class ViewHolder extends RecyclerView.ViewHolder{
		
		TextView name;
		TextView read;
		TextView time;
		public ViewHolder(View itemView) {
			super(itemView);
			name=(TextView) itemView.findViewById(R.id.message_notify_details_item_name);
			read=(TextView) itemView.findViewById(R.id.message_notify_details_item_read);
			time=(TextView) itemView.findViewById(R.id.message_notify_details_item_time);
		}
		
	}
}
