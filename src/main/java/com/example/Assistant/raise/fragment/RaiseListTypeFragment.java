/*
 * Shows one tab of particulate-matter devices. It reads a type code and the full ParticulateMatter
 * list from its arguments, keeps only the entries whose state matches the type (type 1 keeps state
 * "2", type 2 keeps "3", type 3 keeps "1"), and binds them into a RecyclerView. Each row's label
 * and background follow the entry's state, and tapping a row opens ParticulateMatterDetailActivity
 * with that entry's imei. For types 1 to 3, the arguments must hold the serialized list under the
 * list key before initView runs.
 */
package com.example.Assistant.raise.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.raise.activity.ParticulateMatterDetailActivity;
import com.example.Assistant.raise.entity.ParticulateMatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 超颗粒显示
 */
public class RaiseListTypeFragment extends BaseFragment {
    private RecyclerView mRvRaiseArticulateConcentration;
    /**
     * This is the same list given to the adapter, and the click handler uses the tapped row
     * position as an index into it, so both must stay in the same order.
     */
    private List<ParticulateMatter.DataBean> mParticulateConcentration;
    private ParticulateMatter particulateMatter;

    /**
     * Stores only the type code; a caller using this for types 1 to 3 must also put the list under
     * the list key.
     */
    public static RaiseListTypeFragment newInstance(int pmtype) {
        Bundle bundle = new Bundle();
        RaiseListTypeFragment raiseListTypeFragment = new RaiseListTypeFragment();
        bundle.putInt("raise_excessive_treatment_and_particulate_concentration", pmtype);
        raiseListTypeFragment.setArguments(bundle);
        return raiseListTypeFragment;
    }

    @Override
    protected void initView(View inflate) {
        mRvRaiseArticulateConcentration = (RecyclerView) inflate.findViewById(R.id.rv_raise_articulate_concentration);

        mParticulateConcentration = new ArrayList<>();

        // Bundle.getInt returns 0 when the key is absent, so no branch matches and the list stays
        // empty.
        int type = getArguments().getInt("raise_excessive_treatment_and_particulate_concentration");
        // Types follow the parent's tab order: 1 is the normal tab (state "2"), 2 the over-limit
        // tab (state "3") and 3 the offline tab (state "1").
        if (type == 1) {
            particulateMatter = (ParticulateMatter) getArguments().getSerializable("raise_excessive_treatment_and_particulate_concentration_list");
            for (int i = 0; i < particulateMatter.getData().size(); i++) {
                ParticulateMatter.DataBean data = particulateMatter.getData().get(i);
                if (data.getState().equals("2")) {
                    mParticulateConcentration.add(data);
                }
            }
        } else if (type == 2) {
            particulateMatter = (ParticulateMatter) getArguments().getSerializable("raise_excessive_treatment_and_particulate_concentration_list");
            for (int i = 0; i < particulateMatter.getData().size(); i++) {
                ParticulateMatter.DataBean data = particulateMatter.getData().get(i);
                if (data.getState().equals("3")) {
                    mParticulateConcentration.add(data);
                }
            }
        } else if (type == 3) {
            particulateMatter = (ParticulateMatter) getArguments().getSerializable("raise_excessive_treatment_and_particulate_concentration_list");
            for (int i = 0; i < particulateMatter.getData().size(); i++) {
                ParticulateMatter.DataBean data = particulateMatter.getData().get(i);
                if (data.getState().equals("1")) {
                    mParticulateConcentration.add(data);
                }
            }
        }


        mRvRaiseArticulateConcentration.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRaiseArticulateConcentration.setAdapter(new BaseRecyclerAdapter<ParticulateMatter.DataBean>(mParticulateConcentration, R.layout.raise_particulate_concentration_item) {
            @Override
            protected void onBindViewHolder(YoungSmartViewHolder holder, ParticulateMatter.DataBean data, int position) {
                // State "1" shows offline, "2" shows normal, and every other value, including "3",
                // falls through to the over-limit label and background.
                if (data.getState().equals("1")) {
                    holder.text(R.id.recv_item_data_tv, "离线");
                    holder.backgroundResourceId(R.id.recv_item_back_ll, R.mipmap.raise_unline_back);
                } else if (data.getState().equals("2")) {
                    holder.text(R.id.recv_item_data_tv, "正常");
                    holder.backgroundResourceId(R.id.recv_item_back_ll, R.mipmap.raise_normal_back);
                } else {
                    holder.text(R.id.recv_item_data_tv, "超标");
                    holder.backgroundResourceId(R.id.recv_item_back_ll, R.mipmap.raise_over_back);
                }
                holder.text(R.id.recv_item_one_tv, data.getOfficeName());
                holder.text(R.id.recv_item_imei_tv, "设备号：" + data.getImei());
                // A null area name becomes an empty string, so a null area with a controlled value
                // of 35 renders as " | 国控：35".
                holder.text(R.id.recv_item_adress_tv, String.format("%s | 国控：%s", data.getAreaName() == null ? "" : data.getAreaName(), String.valueOf(data.getControlledValue())));
                if ((data.getRealtimeValue()) == 0) {
                    holder.text(R.id.recv_item_pm_tv, "0");
                } else {
                    holder.text(R.id.recv_item_pm_tv, "" + data.getRealtimeValue());
                }
            }
        });
        ((BaseRecyclerAdapter) mRvRaiseArticulateConcentration.getAdapter()).setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getContext(), ParticulateMatterDetailActivity.class);
            intent.putExtra("raise_excessive_treatment_and_particulate_concentration_detail", mParticulateConcentration.get(i).getImei());
            startActivity(intent);
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_excessive_treatment;
    }
}
