/*
 * Shows the list of risk categories fetched from the server and opens the detail screen for the
 * one tapped. initView styles the window, hides the action bar icons and sends a GET whose reply
 * arrives in viewGetData. A reply with code "200" is parsed into dangerousTypes, and then message
 * 0 is posted to the handler, which builds the adapter and wires the item clicks. A login error
 * posts message -2 instead. The callback and the handler share the dangerousTypes field, so the
 * field is always assigned before message 0 is sent.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousType;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_dangerous_type)
public class DangerousTypeActivity extends BaseActivity {
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView ivActionbarFunction;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @ViewInject(R.id.rv_dangerous_type)
    private RecyclerView rvDangerousType;
    private List<DangerousType.DataBean> dangerousTypes;

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from Lollipop (API 21), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tvActionbarName.setText("风险类别");
        ivActionbarFunction.setVisibility(View.GONE);
        ivActionbarNameFunction.setVisibility(View.GONE);
        // The RecyclerView shows nothing until it has a layout manager, so one is set before the
        // adapter arrives in message 0.
        rvDangerousType.setLayoutManager(new LinearLayoutManager(this));
        // The null argument means the request has no query parameters, and the session id kept in
        // shared preferences is passed with it. The reply is delivered to viewGetData.getData.
        new HttpUtils(this,viewGetData).requestByGet(AppUrlUtils.DANGEROUS_TYPE_LIST, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    /**
     * The back icon and the instruction text both just close this screen.
     */
    @OnClick({R.id.iv_actionbar_back,R.id.tv_actionbar_instruction})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_instruction:
                finish();
                break;
        }
    }
    /**
     * Receives the HTTP reply and only parses it, leaving all view work to the handler through
     * message codes.
     */
    private ViewGetData viewGetData=new ViewGetData() {
        @Override
        public void getData(String s) {
            Log.e(DangerousTypeActivity.class.getSimpleName()+".getData:", s+"");
            try {
                JSONObject jsonObject=new JSONObject(s);
                // getString throws JSONException when there is no "code" key, and that is caught
                // below. Any code other than "200" is dropped without a message, so the list stays
                // empty.
                if(jsonObject.getString("code").equals("200")){
                    DangerousType dangerousType = new Gson().fromJson(s, new TypeToken<DangerousType>(){}.getType());
                    dangerousTypes=dangerousType.getData();
                    // Adapter creation is deferred to the handler instead of being done inside the
                    // network callback.
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -2:
                    MoreLoginUtils.moreLogin(DangerousTypeActivity.this);
                    break;
                case 0:
                    // Each message 0 builds a fresh adapter over the current dangerousTypes list.
                    BaseRecyclerAdapter baseRecyclerAdapter=new BaseRecyclerAdapter<DangerousType.DataBean>(dangerousTypes,R.layout.item_dangerous_type) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, DangerousType.DataBean item, int position) {
                            // The badge shows the first character of the name, so a name of "Fire"
                            // shows "F". This needs a name of at least one character.
                            holder.text(R.id.tv_item_dangerous_type,item.getName().substring(0,1));
                            holder.text(R.id.tv_item_dangerous_type_name,item.getName());
                        }
                    };
                    rvDangerousType.setAdapter(baseRecyclerAdapter);
                    // position indexes dangerousTypes, the same list the adapter was built from,
                    // so the click and the row stay in step.
                    baseRecyclerAdapter.setOnItemClickListener(((parent, view, position, id) -> {
                        Intent intent=new Intent(DangerousTypeActivity.this,DangerousTypeDetailActivity.class);
                        // These extra keys must match the ones DangerousTypeDetailActivity reads.
                        // The id becomes its kindId and the name becomes its title.
                        intent.putExtra("major_hazard_source_to_add_dangerous_type_detail_type",dangerousTypes.get(position).getId());
                        intent.putExtra("major_hazard_source_to_add_dangerous_type_detail_type_name",dangerousTypes.get(position).getName());
                        startActivity(intent);
                    }));
                    break;
            }
            return false;
        }
    });
}
