/*
 * Requests the particulate device list over HTTP when the view is created and parses a reply with
 * code "200" into ParticulateMatter. A Handler then builds three RaiseListTypeFragment tabs of
 * types 1, 2 and 3, titled normal, over limit and offline. Each tab receives the same full list
 * and filters it itself. The network callback mViewGetData and the handler share
 * particulateMatter: the callback writes it before posting message 1, and the handler reads it. A
 * login error posts message -2, which calls MoreLoginUtils.moreLogin.
 */
package com.example.Assistant.raise.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.raise.entity.ParticulateMatter;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RaiseParticulateConcentrationFragment extends BaseFragment {

    private XTabLayout mTlFragmentRaiseListTitle;
    private ViewPager mVpFragmentRaiseListTitle;
    /**
     * Rebuilt on every message 1, and its order must match tag and the types 1, 2, 3.
     */
    private List<Fragment> raiseFragments = new ArrayList<>();
    /**
     * Tab titles and page count; the index of each title lines up with the fragment at the same
     * index in raiseFragments.
     */
    private String[] tag = {"正常", "超标", "离线"};
    private HttpUtils mHttpUtils;
    private ParticulateMatter particulateMatter;

    @Override
    protected void initView(View inflate) {
        mTlFragmentRaiseListTitle = (XTabLayout) inflate.findViewById(R.id.xTablayout);
        mVpFragmentRaiseListTitle = (ViewPager) inflate.findViewById(R.id.vp_fragment_raise_list_title);
        // mViewGetData is a field initializer, so it already exists at construction time, before
        // initView passes it here.
        mHttpUtils = new HttpUtils(getContext(), mViewGetData);
        // Sends the session value saved under WEBSID with the request; the reply arrives in
        // mViewGetData.getData or loginError.
        mHttpUtils.requestByGet(AppUrlUtils.RAISE_LIST, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so tab and
     * pager setup runs there and not on the thread that delivers the reply.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // The reply can come after the user has left the screen.
                    if (!isAdded()) {
                        break;
                    }
                    // Arguments are set directly instead of through newInstance so that each tab
                    // also carries the full list it filters.
                    RaiseListTypeFragment normal = new RaiseListTypeFragment();
                    RaiseListTypeFragment excessive = new RaiseListTypeFragment();
                    RaiseListTypeFragment unline = new RaiseListTypeFragment();

                    Bundle normaldata = new Bundle();
                    normaldata.putInt("raise_excessive_treatment_and_particulate_concentration", 1);
                    normaldata.putSerializable("raise_excessive_treatment_and_particulate_concentration_list", particulateMatter);

                    Bundle excessivedata = new Bundle();
                    excessivedata.putInt("raise_excessive_treatment_and_particulate_concentration", 2);
                    excessivedata.putSerializable("raise_excessive_treatment_and_particulate_concentration_list", particulateMatter);

                    Bundle unlinedata = new Bundle();
                    unlinedata.putInt("raise_excessive_treatment_and_particulate_concentration", 3);
                    unlinedata.putSerializable("raise_excessive_treatment_and_particulate_concentration_list", particulateMatter);
                    normal.setArguments(normaldata);
                    excessive.setArguments(excessivedata);
                    unline.setArguments(unlinedata);
                    // Clearing first stops a repeat reply from appending a second set of three
                    // fragments behind the first.
                    raiseFragments.clear();
                    raiseFragments.add(normal);
                    raiseFragments.add(excessive);
                    raiseFragments.add(unline);
                    //ViewPager与FragmentManager绑定
                    mVpFragmentRaiseListTitle.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return raiseFragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            // The count comes from tag.length (3), which must equal
                            // raiseFragments.size(), or getItem would index past the list.
                            return tag.length;
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return tag[position];
                        }
                    });
                    // Links the tabs to the pager so they take their titles from getPageTitle and
                    // switch pages when tapped.
                    mTlFragmentRaiseListTitle.setupWithViewPager(mVpFragmentRaiseListTitle);
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well, and here that method
            // does nothing.
            return false;
        }
    });
    private ViewGetData mViewGetData = new ViewGetData() {
        @Override
        public void getData(String data) {
            Log.e(RaiseParticulateConcentrationFragment.class.getSimpleName() + ".getData:", "" + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only code "200" proceeds, and any other code is dropped without notice. A
                // missing "code" key or non-JSON text throws JSONException, which the catch below
                // handles, so no tabs are built.
                if (jsonObject.getString("code").equals("200")) {
                    // Gson parses the whole reply a second time, this time into the typed entity
                    // that the tabs need.
                    particulateMatter = new Gson().fromJson(data,
                            new TypeToken<ParticulateMatter>() {
                            }.getType());
                    // Hands off to the handler so the fragment and view work runs on the handler's
                    // thread.
                    handler.sendEmptyMessage(1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            // Routes the login failure through the handler so that moreLogin runs on the handler's
            // thread.
            handler.sendEmptyMessage(-2);
        }
    };


    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_particulate_concentration;
    }
}
