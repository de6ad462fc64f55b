/*
 * Backs a RecyclerView roster of people, where each row shows a photo, a name, a work or job title
 * and an optional overlay. The list can be replaced, appended to, cleared or trimmed by builderId,
 * and each of these changes redraws all rows. setSelector flags users as selected by matching ids,
 * and selected rows show the rl_stop_person overlay. Row taps are forwarded with their position to
 * the RecyclerViewClick set by the caller, which must be set before any row is tapped.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.utils.ShapeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RosterlistAdapter extends RecyclerView.Adapter<RosterlistAdapter.ViewHolder> {
    private Context context;
    private List<ServiceNameUser> lists;

    public RecyclerViewClick getRecyclerViewClick() {
        return recyclerViewClick;
    }

    public void setRecyclerViewClick(RecyclerViewClick recyclerViewClick) {
        this.recyclerViewClick = recyclerViewClick;
    }

    private RecyclerViewClick recyclerViewClick;

    public RosterlistAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
    }

    public List<ServiceNameUser> getLists() {
        return lists;
    }

    /**
     * Stores the caller's list itself, so later addListAll, clear and removeByBuilderId calls
     * change that same list object.
     */
    public void setLists(List<ServiceNameUser> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void addListAll(List<ServiceNameUser> lists) {
        // Appends to whatever list is current, including a list handed in through setLists.
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * For each selected user, only the first roster entry with an equal id is flagged, and flags
     * are set here but never cleared. With roster ids A, B, C and selection B, D, only B is
     * flagged, because D has no match.
     */
    public void setSelector(List<ServiceNameUser> selectList) {
        for (ServiceNameUser selectUser : selectList) {
            for (ServiceNameUser user : lists) {
                if (user.getId().equals(selectUser.getId())) {
                    user.setSelector(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.roster_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(lists.get(position).getName());
        String url = "http://" + lists.get(position).getPhoto();
        Glide.with(context).load(url).into(holder.img);
        String profession;
        holder.itemView.setOnClickListener(view -> recyclerViewClick.onClick(view, position));
        // Tints the stop-person image with the half_translation colour through ShapeUtils on every
        // bind.
        new ShapeUtils().setShapeBackgroundColor(holder.ivStopPerson, R.color.half_translation);
        if (lists.get(position).isSelector()) {
            holder.rlStopPerson.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the overlay's layout space while hiding it.
            holder.rlStopPerson.setVisibility(View.INVISIBLE);
        }
        // A usertype of 1 shows the work name and any other type shows the job name. After that,
        // an isStop of exactly 1 adds the exited marker on a new line below the title, while null
        // or any other value shows the title alone.
        if (lists.get(position).getUsertype() == 1) {
            profession = lists.get(position).getWorkName();
        } else {
            profession = lists.get(position).getJobName();
        }
        //已退场则显示退场状态
        if (lists.get(position).getIsStop() != null && lists.get(position).getIsStop().equals("1")) {
            holder.profession.setText(profession + "\n" + "(已退场)");
        } else {
            holder.profession.setText(profession);

        }



    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }

    public void removeByBuilderId(String builderId) {
        // Returns without redrawing when the list is null or empty.
        if (lists == null || lists.size() <= 0) {
            return;
        }
        // Only the first entry with a matching builderId is removed. The loop stops right after
        // the removal, so the shifted indexes are never read.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getBuilderId().equals(builderId)) {
                lists.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one roster_item row, looked up once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView name;
        TextView profession;
        RelativeLayout rlStopPerson;
        ImageView ivStopPerson;
        ImageView ivTag;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(com.example.administrator.Assistant.R.id.roster_item_name_tv);
            profession = (TextView) view.findViewById(com.example.administrator.Assistant.R.id.roster_item_profession_tv);
            img = (CircleImageView) view.findViewById(com.example.administrator.Assistant.R.id.roster_item_img);
            rlStopPerson = view.findViewById(R.id.rl_stop_person);
            ivStopPerson = view.findViewById(R.id.iv_stop_person);
            ivTag = view.findViewById(R.id.iv_tag);
        }
    }
}
