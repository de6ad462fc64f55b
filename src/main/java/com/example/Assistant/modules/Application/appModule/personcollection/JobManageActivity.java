/*
 * Keeps a list of job titles stored as one comma-separated string under the preference key "岗位"
 * and shows it in a RecyclerView through GroupFragmentListAdapter. onCreate splits the stored
 * string into the adapter's first list. The add icon opens a dialog whose confirm button appends
 * the typed title to the stored string, then posts message 1 so the handler re-reads and re-splits
 * it into the adapter. Long-pressing a row opens a popup menu whose first item strips that title
 * from the stored string and from the adapter. The stored string and the adapter list must keep
 * the same order, because removal uses the title's list position to choose what text to strip.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.Event;
import com.example.Assistant.viewinject.ViewInject;
import com.example.Assistant.viewinject.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class JobManageActivity extends AppCompatActivity
{
    @ViewInject(R.id.rl_actionbar)
    private RelativeLayout mRlActionbar;
    @ViewInject(R.id.tv_actionbar_name)
    private TextView mTvActionbarName;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView mIvActionbarFunction;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.iv_actionbar_back)
    private ImageView mTvActionbarBack;
    @ViewInject(R.id.tv_actionbar_instruction)
    private TextView mTvActionbarInstruction;
    @ViewInject(R.id.rv_class_group_list)
    private ViewPager mRvClassGroupList;
    @ViewInject(R.id.rv_aa)
    private RecyclerView mRvClassGroupDepartment;
    private GroupFragmentListAdapter groupFragmentListAdapter;
    /**
     * Set once in onCreate and shared by the popup-menu and add-dialog handlers, which both read
     * and rewrite the "岗位" string through it.
     */
    private SharedPreferenceUtils mSharedPrefenceUtils;

    /**
     * The view is the long-pressed row, used as the menu's anchor, and department is that row's
     * text taken from the adapter list.
     */
    private void showPopupMenu(View view, String department)
    {
        // View 当前PopupMenu显示的相对View的位置
        PopupMenu popupMenu = new PopupMenu(this, view);
        // menu布局
        popupMenu.getMenuInflater().inflate(R.menu.popupmenu, popupMenu.getMenu());

        try
        {
            // Reaches PopupMenu's private mPopup helper by reflection so icons can be forced
            // visible; if the field is absent or the cast fails, the empty catch lets the menu
            // still show, only without forced icons.
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e)
        {
        }
        // Nothing in this class sets this icon back to visible, so it stays hidden after the menu
        // closes.
        ivActionbarNameFunction.setVisibility(View.GONE);
        popupMenu.setOnMenuItemClickListener(item ->
        {
            if (item.getItemId() == R.id.menu_one)
            {
                // The adapter list drops the first entry of this name, so the same entry is
                // stripped here, as a whole entry. The last entry has a comma before it and every
                // other entry has one after it, so the text to strip depends on position. Example:
                // for "A,B,C", removing C strips the final ",C" to give "A,B", and removing A strips
                // "A," to give "B,C"; "AB" or a second "A" is kept.
                if (groupFragmentListAdapter.getList().indexOf(department) == groupFragmentListAdapter.getList().size() - 1)
                {
                    // A list of one means the string holds no comma, so the title text is just
                    // replaced with nothing: "A" becomes "".
                    if (groupFragmentListAdapter.getList().size() <= 1)
                    {
                        mSharedPrefenceUtils.saveString("岗位", mSharedPrefenceUtils.readString("岗位")
                                .replace("" + department, ""));
                    } else
                    {
                        mSharedPrefenceUtils.saveString("岗位", mSharedPrefenceUtils.readString("岗位")
                                .substring(0, mSharedPrefenceUtils.readString("岗位").lastIndexOf(","+department)));
                    }
                } else
                {
                    // Prepending a comma lets the first title match ",name," like any middle one,
                    // Pattern.quote makes characters such as "." match literally, and substring(1)
                    // drops the added comma: removing B from "A,B,C" gives ",A,B,C", then ",A,C",
                    // then "A,C".
                    mSharedPrefenceUtils.saveString("岗位", (","+mSharedPrefenceUtils.readString("岗位"))
                            .replaceFirst(Pattern.quote(","+department+","), ",").substring(1));
                }
                // The adapter is changed directly here and no handler message is sent, so the list
                // is not rebuilt from the stored string after a removal.
                groupFragmentListAdapter.removeDepartment(department);

            }
            // Returns true for every menu item, so any item, not only menu_one, counts as handled.
            return true;
        });
        popupMenu.show();
    }
    private int as=1;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update the adapter.
     */
    private Handler handler=new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            if (msg.what==1)
            {
                String s1 = SharedPreferenceUtils.getSharedUtils(JobManageActivity.this).readString("岗位");
                // String.split drops trailing empty strings but still returns one empty element
                // for an empty string, so an empty store gives a single blank row.
                String[] split = s1.split(",");
                ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
                groupFragmentListAdapter.setList(strings);
            }
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_manage);
        // setStatusBarColor exists from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.class_group_job_title_bar_color));//设置状态栏颜色
    }
        // Runs after setContentView; every @ViewInject field is touched only after this call.
        ViewUtils.inject(this);
        mTvActionbarName.setText("岗位");

        mIvActionbarFunction.setImageResource(R.mipmap.add);

        mRlActionbar.setBackgroundResource(R.color.class_group_job_title_bar_color);
        mSharedPrefenceUtils = SharedPreferenceUtils.getSharedUtils(this);
        mRvClassGroupDepartment.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = new ArrayList<>();
        // Split the same way as in the handler, so list positions match the order of titles in the
        // stored string.
        String depart = SharedPreferenceUtils.getSharedUtils(this).readString("岗位");
        String[] s = depart.split(",");
        for (int i = 0; i < s.length; i++)
        {
            list.add(s[i]);
        }
        Log.e("onCreate: ",depart );
        groupFragmentListAdapter = new GroupFragmentListAdapter(list, this);
        mRvClassGroupDepartment.setAdapter(groupFragmentListAdapter);
        groupFragmentListAdapter.setOnClick(new GroupFragmentListAdapter.onClick()
        {
            @Override
            public void longClick(View view, int position)
            {
                // The adapter's position indexes its current list, which gives the title text
                // passed to the menu.
                showPopupMenu(view, groupFragmentListAdapter.getList().get(position));

            }
        });
    }

    @Event(method = "onClick", setter = "setOnClickListener", value = {R.id.iv_actionbar_back, R.id.tv_actionbar_instruction, R.id.iv_actionbar_function}, type = View.OnClickListener.class)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.iv_actionbar_function:
                View inflate = LayoutInflater.from(this)
                        .inflate(R.layout.dialog_class_group_manage, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(inflate);
                TextView tvDialogClassGroupManage = (TextView) inflate.findViewById(R.id.tv_dialog_class_group_manage);
                EditText etDialogClassGroupManage = (EditText) inflate.findViewById(R.id.et_dialog_class_group_manage);
                TextView tvDialogClassGroupManageSure = (TextView) inflate.findViewById(R.id.tv_dialog_class_group_manage_sure);
                TextView tvDialogClassGroupManageCancel = (TextView) inflate.findViewById(R.id.tv_dialog_class_group_manage_cancel);
                tvDialogClassGroupManage.setText("添加岗位");
                tvDialogClassGroupManageSure.setText(R.string.mis_action_done);
                tvDialogClassGroupManageCancel.setText(R.string.cancel);
                // builder.show() returns the dialog, which is kept so the layout's own confirm and
                // cancel views can dismiss it.
                AlertDialog alertDialog = builder.show();
                tvDialogClassGroupManageSure.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        StringBuffer stringBuffer = new StringBuffer();
                        // With no stored value, the title is saved alone with no leading comma;
                        // otherwise it is appended after a comma, so "A,B" plus "C" gives "A,B,C".
                        // An empty title appends only a comma, which split later drops as a
                        // trailing empty string.
                        if (mSharedPrefenceUtils.readString("岗位") == null
                                || mSharedPrefenceUtils.readString("岗位").equals(""))
                        {
                            stringBuffer.append(etDialogClassGroupManage.getText().toString());
                        } else
                        {
                            stringBuffer.append(mSharedPrefenceUtils.readString("岗位"));
                            stringBuffer.append(",");
                            stringBuffer.append(etDialogClassGroupManage.getText()
                                    .toString());
                        }
                        mSharedPrefenceUtils.saveString("岗位", stringBuffer.toString());
                        alertDialog.dismiss();
                        // Message 1 makes the handler rebuild the adapter list from the string
                        // just saved, so the new title appears.
                        handler.sendEmptyMessage(1);
                    }
                });
                tvDialogClassGroupManageCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }
}
