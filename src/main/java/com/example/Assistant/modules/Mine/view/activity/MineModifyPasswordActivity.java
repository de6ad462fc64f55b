/*
 * Lets the user change their password using three LoginEditText fields (old, new, repeated) and a
 * submit button. onCreate must run initView before setListener, because the listeners attach to
 * the views and use the cross drawable that initView loads. The focus listener, text watchers and
 * right-drawable callback together put a clear-cross on a field with text and empty the field when
 * it is tapped. Submit runs verification, which checks the fields in a fixed order and then calls
 * submit. submit posts both passwords and closes the screen when the reply's code is "200".
 */
package com.example.Assistant.modules.Mine.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.login.view.LoginEditText;
import com.example.Assistant.system.util.OperationInputMethod;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.url.FixedAddress;

import java.util.HashMap;
import java.util.regex.Pattern;

public class MineModifyPasswordActivity extends BaseActivity implements View.OnFocusChangeListener, LoginEditText.DrawableRightListener, View.OnClickListener {

    private CommonTitle title;
    private LoginEditText oldPasswordView;
    private LoginEditText newPasswordView;
    private LoginEditText repetitionPasswordView;
    private TextView submitView;

    /**
     * Shared cross icon, set as the right compound drawable of a field that has text; it stays
     * null until initView loads it.
     */
    private Drawable right = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_modify_password);
        initView();
        setListener();
    }

    private void initView(){
        title = findViewById(R.id.mine_modify_password_title);
        oldPasswordView = findViewById(R.id.mine_modify_old_password);
        newPasswordView = findViewById(R.id.mine_modify_new_password);
        repetitionPasswordView = findViewById(R.id.mine_modify_repetition_password);
        submitView = findViewById(R.id.mine_modify_submit);

        title.initView(R.mipmap.raisebeck,0,"修改密码");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int tag) {
                if(tag == 0){
                    finish();
                }
            }
        });

        // Loaded here so that it is already set when setListener registers the watchers and
        // callbacks that show it.
        right = getResources().getDrawable(R.mipmap.cross);
    }

    private void setListener(){
        oldPasswordView.setOnFocusChangeListener(this);
        newPasswordView.setOnFocusChangeListener(this);
        repetitionPasswordView.setOnFocusChangeListener(this);
        oldPasswordView.setmRightListener(this);
        newPasswordView.setmRightListener(this);
        repetitionPasswordView.setmRightListener(this);

        oldPasswordView.setOnClickListener(this);
        newPasswordView.setOnClickListener(this);
        repetitionPasswordView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // The watchers only add the cross when a field has text and never remove it. Removal is
        // left to onFocusChange and onDrawableRightClick, so a field emptied by deleting keeps the
        // icon until it loses focus.
        oldPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(oldPasswordView.getText().toString() != null && !oldPasswordView.getText().toString().equals("")){
                    oldPasswordView.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
                }
            }
        });

        newPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(newPasswordView.getText().toString() != null && !newPasswordView.getText().toString().equals("")){
                    newPasswordView.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
                }
            }
        });

        repetitionPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(repetitionPasswordView.getText().toString() != null && !repetitionPasswordView.getText().toString().equals("")){
                    repetitionPasswordView.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because setListener registers this listener only on the three
        // LoginEditText fields.
        LoginEditText loginEditText = (LoginEditText) v;
        // Gaining focus shows the cross only if the field has text, and losing focus always hides
        // it, so unfocused fields do not keep the icon.
        if(hasFocus){
            if(loginEditText.getText() != null && loginEditText.getText().length() > 0){
                loginEditText.setCompoundDrawablesWithIntrinsicBounds(null,null,right,null);
            }else{
                loginEditText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }else{
            loginEditText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    @Override
    public void onDrawableRightClick(View view) {
        // The same cast reasoning applies. The icon is removed here directly because the text
        // watcher does not remove it when the text becomes empty.
        LoginEditText loginEditText = (LoginEditText) view;
        loginEditText.setText("");
        loginEditText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
    }

    public boolean isMatch(){
        // Requires 6 to 16 ASCII letters or digits for the whole text: "abc123" passes, "abc12" is
        // too short, and "abc_123" fails on the underscore.
        String passwordFormat = "^[0-9a-zA-Z]{6,16}$";
        return Pattern.matches(passwordFormat,newPasswordView.getText().toString());
    }

    public boolean isAreConsisten(){
        // Exact, case-sensitive comparison of the new and repeated text, so "Abc123" against
        // "abc123" counts as a mismatch.
        if(repetitionPasswordView.getText() != null && newPasswordView.getText().toString().equals(repetitionPasswordView.getText().toString()))
            return true;
        else
            return false;
    }

    /**
     * The checks run in order: old password present, new password format, then repeat match. The
     * first check that fails shows a toast and opens the keyboard on that field, so each press
     * reports at most one error, and submit is reached only when all three pass.
     */
    public void verification(){
        if(oldPasswordView.getText() != null && !oldPasswordView.getText().toString().equals("")) {
            if (isMatch()) {
                if (isAreConsisten()) {
                    submit();
                } else {
                    toast("两次输入的密码不一致");
                    OperationInputMethod.showSoftInputFromWindow(this,repetitionPasswordView);
                }
            } else {
                toast("格式不正确");
                OperationInputMethod.showSoftInputFromWindow(this,newPasswordView);
            }
        }else{
            toast("请输入旧密码");
            OperationInputMethod.showSoftInputFromWindow(this,oldPasswordView);
        }
    }

    public void submit(){
        // The loader is shown before the request, and both callbacks below hide it again.
        showLoding();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("oldPassword", oldPasswordView.getText().toString());
        hashMap.put("newPassword", newPasswordView.getText().toString());
        // The host comes from FixedAddress under the key "password", with a fallback given here.
        // The form sends the two passwords as plain fields named oldPassword and newPassword.
        OKhttpManager.getInstance(this).sendComplexForm("http://" + FixedAddress.get("password", "192.168.1.133:8080") + "/zhgd/a/", hashMap, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                // The reply is parsed as a ResultCode and its message is always shown. Only code
                // "200" closes the screen; any other code leaves the fields in place for another
                // try.
                ResultCode resultCode = JSONObject.parseObject(result, ResultCode.class);
                toast(resultCode.getMessage());
                if ("200".equals(resultCode.getCode())) {
                    finish();
                }
            }

            @Override
            public void onFail() {
                // On failure only the loader is hidden: no message is shown and the screen stays
                // open.
                hideLoding();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping a password field opens the keyboard on it, and tapping submit starts
        // verification; any other id is ignored.
        switch(v.getId()){
            case R.id.mine_modify_old_password:
                OperationInputMethod.showSoftInputFromWindow(this,oldPasswordView);
                break;
            case R.id.mine_modify_new_password:
                OperationInputMethod.showSoftInputFromWindow(this,newPasswordView);
                break;
            case R.id.mine_modify_repetition_password:
                OperationInputMethod.showSoftInputFromWindow(this,repetitionPasswordView);
                break;
            case R.id.mine_modify_submit:
                verification();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
