/*
 * Backs a swipeable list of notice dialogues. generateView inflates a row and attaches a listener
 * that records which row is swiped open. fillValues binds the OaNotifyDialogue fields and wires
 * the surface and delete buttons. Both click handlers first go through closeSwipeLayout, which
 * uses the shared swipeLayout field. A surface tap that only closes an open row is not passed on
 * to OnSwipeClickListener.
 */
package com.example.Assistant.modules.Messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.Assistant.R;
import com.example.Assistant.modules.Messages.entity.OaNotifyDialogue;

import java.util.List;

public class MessageNoticeAdapter extends BaseSwipeAdapter {

	/**
	 * The single row currently swiped open, or null. It is set when a row opens and cleared by
	 * closeSwipeLayout or when that row closes.
	 */
	private SwipeLayout swipeLayout;
	private Context context;
	private List<OaNotifyDialogue> list;// 数据源
	private OnSwipeClickListener onSwipeClickListener;// 按钮点击事件对象

	public void setOnSwipeClickListener(
			OnSwipeClickListener onSwipeClickListener) {
		this.onSwipeClickListener = onSwipeClickListener;
	}

	/**
	 * Replaces the data reference and calls notifyDataSetChanged so the visible rows rebind. A
	 * null list shows zero rows through getCount.
	 */
	public void setList(List<OaNotifyDialogue> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public MessageNoticeAdapter(Context context, List<OaNotifyDialogue> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable after setList swaps the data.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Must match the SwipeLayout id in message_notice_item so BaseSwipeAdapter can find the
		// swipe view in each row.
		return R.id.message_notice_item_swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflating with a null parent means the root's layout_* attributes from the XML are not
		// applied.
		View v = LayoutInflater.from(context).inflate(
				R.layout.message_notice_item, null);
		final SwipeLayout swipe = (SwipeLayout) v
				.findViewById(R.id.message_notice_item_swipe);
		swipe.addSwipeListener(new SimpleSwipeListener() {

			@Override
			public void onOpen(SwipeLayout layout) {
				super.onOpen(layout);
				// Opening a row overwrites the field with this row. Any row recorded earlier is
				// not closed here.
				MessageNoticeAdapter.this.swipeLayout = swipe;
			}

			@Override
			public void onClose(SwipeLayout layout) {
				super.onClose(layout);
				// Clears the field only when the closing row is the tracked one. Otherwise a late
				// close of an older row would drop the reference to a newer open row.
				if (MessageNoticeAdapter.this.swipeLayout == swipe) {
					MessageNoticeAdapter.this.swipeLayout = null;
				}
			}
		});
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		TextView message_notice_create_name = (TextView) convertView
				.findViewById(R.id.message_notice_create_name);
		View v_message_icon = convertView.findViewById(R.id.v_message_icon);
		TextView tv_notice_time = (TextView) convertView
				.findViewById(R.id.tv_notice_time);
		TextView tv_notice_hand = (TextView) convertView
				.findViewById(R.id.tv_notice_hand);
		TextView tv_notice_content = (TextView) convertView
				.findViewById(R.id.tv_notice_content);
		TextView tv_notice_unread_number = (TextView) convertView
				.findViewById(R.id.tv_notice_unread_number);
		RelativeLayout rl_message_notice_item = (RelativeLayout) convertView
				.findViewById(R.id.rl_message_notice_item);
		TextView delete = (TextView) convertView
				.findViewById(R.id.message_notice_item_delete);
		final LinearLayout surface = (LinearLayout) convertView
				.findViewById(R.id.message_notice_item_surface);
		OaNotifyDialogue oaNotifyDialogue = list.get(position);
		// getUnread must be a decimal string; a non-numeric value throws NumberFormatException.
		// For example, "3" shows the badge with 3, while "0" hides it with INVISIBLE, which keeps
		// its space in the layout.
		int unread = Integer.valueOf(oaNotifyDialogue.getUnread());
		if (unread > 0) {
			tv_notice_unread_number.setVisibility(View.VISIBLE);
		} else {
			tv_notice_unread_number.setVisibility(View.INVISIBLE);
		}

		tv_notice_unread_number.setText(String.valueOf(unread));
		message_notice_create_name
				.setText(oaNotifyDialogue.getToUser().getName());
		v_message_icon.setBackgroundResource(R.mipmap.contact_head_portrait_icon);
		tv_notice_hand.setText("通知标题：");
		tv_notice_content.setText(oaNotifyDialogue.getOaNotify().getTitle());
		tv_notice_time.setText(oaNotifyDialogue.getOaNotify().getCreateTime());

		surface.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果有打开项,先关闭并且swipeLayout设置为null
				if (closeSwipeLayout()) {
					// The first tap only closes the open row and consumes the click. A second tap
					// then reaches onSurfaceClick.
					return;
				}
				if (onSwipeClickListener != null) {
					onSwipeClickListener.onSurfaceClick(v, position);
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the surface tap, delete ignores whether a row was closed and always
				// notifies the listener.
				closeSwipeLayout();
				if (onSwipeClickListener != null) {
					onSwipeClickListener.onDeleteClick(v, position);
				}
			}
		});
	}

	// 关闭当前打开的侧滑
	private boolean closeSwipeLayout() {
		// Returns true only when a tracked row existed and was closed, so callers can tell a
		// close-only tap from a real one.
		if (swipeLayout != null) {
			swipeLayout.close();
			swipeLayout = null;
			return true;
		}
		return false;
	}

	/**
	 * Receives clicks with the adapter position that was captured when the row was bound in
	 * fillValues.
	 */
	public interface OnSwipeClickListener {
		void onDeleteClick(View v, int position);

		void onSurfaceClick(View v, int position);
	}

}
