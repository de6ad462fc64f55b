/*
 * Shows people in three tabs by upload status (uploaded, not uploaded, failed) and lets a result
 * from another screen trigger an upload. initView posts the project-status request. Only a 200
 * response in info builds the three PersonStatusFragment pages, with type 1, 2 and 3 in the same
 * order as pageTitles, and binds them to the ViewPager and TabLayout. A non-200 code, malformed
 * data or a login error leaves the screen. Upload success and resultCode 2 are passed on through
 * the ToTransData hook, which has to be registered with setToTransData before either one happens.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.servicenamemanager.fragment.PersonStatusFragment;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员上传状态管理：上传成功 / 未上传 / 上传失败
 */

@ContentView(R.layout.activity_class_group_manage)
public class LabourServiceStatusManageActivity extends BaseActivity {
    @ViewInject(R.id.tl_class_group_tag)
    TabLayout mTlClassGroupTag;
    @ViewInject(R.id.rv_class_group_list)
    ViewPager mRvClassGroupGroup;
    private HttpUtils httpUtils;
    /**
     * Tab titles by page index; setPageTitle overwrites them with counts, and getPageTitle reads
     * them from here.
     */
    private String[] pageTitles = new String[]{"上传成功", "未上传", "上传失败"};
    /**
     * Fragments in tab order; info fills the list, and fragmentpage serves pages from it.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Null until info builds the pager, so count callbacks that arrive earlier are dropped by the
     * null check.
     */
    fragmentpage page;

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String msg) {
            runOnUiThread(() -> {
                try {
                    JSONObject object = new JSONObject(msg);
                    if (!object.getString("code").equals("200")) {
                        Toast.makeText(LabourServiceStatusManageActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        PersonStatusFragment successPersonStatusFragment = new PersonStatusFragment();
                        Bundle success = new Bundle();
                        success.putInt("type", 1);
                        successPersonStatusFragment.setArguments(success);
                        // Only the success fragment reports counts, and it updates all three
                        // titles.
                        successPersonStatusFragment.setNumberOfCheck(new PersonStatusFragment.NumberOfCheck() {
                            @Override
                            public void number(int successs, int fail, int no) {
                                if (page != null) {
                                    // The argument order differs from the tab order: fail goes to
                                    // index 2 and no goes to index 1. For example, number(5, 2, 3)
                                    // gives 上传成功(5), 未上传(3), 上传失败(2).
                                    page.setPageTitle(0, "上传成功(" + successs + ")");
                                    page.setPageTitle(1, "未上传(" + no + ")");
                                    page.setPageTitle(2, "上传失败(" + fail + ")");
                                }
                            }
                        });
                        PersonStatusFragment notPersonStatusFragment = new PersonStatusFragment();
                        Bundle no = new Bundle();
                        no.putInt("type", 2);
                        notPersonStatusFragment.setArguments(no);
                        PersonStatusFragment failPersonStatusFragment = new PersonStatusFragment();
                        Bundle fail = new Bundle();
                        fail.putInt("type", 3);
                        failPersonStatusFragment.setArguments(fail);
                        list.add(successPersonStatusFragment);
                        list.add(notPersonStatusFragment);
                        list.add(failPersonStatusFragment);
                        // Created after the list is filled, since getCount reads list.size().
                        page = new fragmentpage(getSupportFragmentManager());
                        //加载Viewpager
                        mRvClassGroupGroup.setAdapter(page);
                        //tabLayout和viewpager绑定
                        mTlClassGroupTag.setupWithViewPager(mRvClassGroupGroup);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @Override
        public void error() {
            runOnUiThread(() -> {
                Toast.makeText(LabourServiceStatusManageActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                finish();
            });
        }

        @Override
        public void loginError() {
            runOnUiThread(() -> {
                MoreLoginUtils.moreLogin(LabourServiceStatusManageActivity.this);
            });
        }

        @Override
        public void datainfo(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the progress dialog whatever the outcome.
                    closeDialog();
                    try {
                        JSONObject object = new JSONObject(msg);
                        if (object.getString("code").equals("200")) {
                            // A 200 code calls whoever registered through setToTransData.
                            toTransData.tran();
                        } else {
                            Toast.makeText(LabourServiceStatusManageActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    @Override
    protected void initView() {
        httpUtils = new HttpUtils(this, viewGetData);
        // Posted with no parameters; a successful response builds the tabs in info.
        httpUtils.requestDataByPost(AppUrlUtils.LABOUR_GET_PROJECT_STATUS, null, webSID);
    }

    /**
     * Pages come straight from list and titles from pageTitles, so the two must stay
     * index-aligned.
     */
    class fragmentpage extends FragmentPagerAdapter {

        public fragmentpage(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        public void setPageTitle(int position, String title) {
            if (position >= 0 && position < pageTitles.length) {
                pageTitles[position] = title;
                // Refreshing the adapter lets the bound TabLayout pick up the new title; positions
                // out of range are ignored.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode: 1 carries an id to upload, and 2 only asks for
        // a refresh through toTransData.
        if (resultCode == 1) {
            if (data != null) {
                String id = data.getStringExtra("id");
                Map<String, String> map = new HashMap<>();
                // The single returned id is sent under the key "ids".
                map.put("ids", id);
                httpUtils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_PERSON_UPLOAD_STATUS, map, null, null, webSID);
            }
        }
        if (resultCode == 2) {
            toTransData.tran();
        }
    }

    /**
     * Callback hook that is invoked after a 200 upload response in datainfo or on resultCode 2.
     */
    public interface ToTransData {
        void tran();
    }

    ToTransData toTransData;

    public ToTransData getToTransData() {
        return toTransData;
    }

    public void setToTransData(ToTransData toTransData) {
        this.toTransData = toTransData;
    }
}
