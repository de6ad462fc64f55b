/*
 * Builds a custom title bar by inflating R.layout.actionbar into this RelativeLayout and setting
 * up its child views from the ActionBarYoung styleable attributes. The constructors call init,
 * which looks up the back icon, the hint text, the title, two icons, a text menu item and the
 * background container. It then sets their visibility, text and colours from the attribute array.
 * The public setters change images, text, visibility and click listeners on those same children,
 * and setStatusColor copies the background colour read in init onto the activity's status bar.
 */
package com.example.Assistant.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;

public class ActionBar extends RelativeLayout {

    /**
     * Child views are assigned in init, and only when attributes were supplied to the constructor.
     */
    ImageView iconFontBack; //返回
    TextView tvTitle,fontIconLdrtl,tvActionbarName;      //标题
    //添加与搜索
    private EditText etSearch;
    private LinearLayout layoutContactSearchAndAdd,layoutContactSearch;
    private ImageView fivContactSearch,fivContactAdd,fivCloseEditText;
    RelativeLayout fontIcon;
    /**
     * Background colour read from index 0 of the attribute array; setStatusColor reuses it so the
     * status bar matches the bar.
     */
    private int backColor;



    /**
     * Mirrors GONE and VISIBLE onto the inner rl_actionbar container as well; INVISIBLE goes only
     * to the super call and leaves the container as it was.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        switch (visibility) {
            case View.GONE:
                fontIcon.setVisibility(GONE);
                break;
            case View.VISIBLE:
                fontIcon.setVisibility(VISIBLE);
                break;
        }
    }

    public ActionBar(Context context) {
        super(context);
        init(context, null);     //attr 为null
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);   //attr 不为null，可以去获取属性
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * 初始化view
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflation and every view lookup sit inside this branch, so the child views exist only
        // when attrs is non-null, as with the two- and three-argument constructors.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarYoung, 0, 0);
            try {
                // 加载布局
                LayoutInflater.from(context).inflate(R.layout.actionbar, this);

                //找到控件
                iconFontBack = (ImageView)findViewById(R.id.iv_actionbar_back);
                tvTitle = (TextView)findViewById(R.id.tv_actionbar_instruction);
                tvActionbarName = (TextView)findViewById(R.id.tv_actionbar_name);
                fivCloseEditText = (ImageView)findViewById(R.id.iv_actionbar_name_function);
                fivContactSearch = (ImageView)findViewById(R.id.iv_actionbar_function);
                fontIcon = (RelativeLayout)findViewById(R.id.rl_actionbar);
                fontIconLdrtl = (TextView)findViewById(R.id.tv_actionbar_function);

                //解析自定义属性并进行设置
                int color = typedArray.getColor(9, 0);

                // Index 3 decides whether the hint text shows; its colour is applied only when it
                // is visible.
                if(typedArray.getBoolean(3, false)){
                    //添加提示文本

                    tvTitle.setVisibility(VISIBLE);
                    tvTitle.setTextColor(color);

                }else {
                    tvTitle.setVisibility(GONE);
                }

                // Title text comes from index 8; getString returns null when that attribute is
                // absent.
                String text = typedArray.getString(8);
                tvActionbarName.setText(text);
                tvActionbarName.setTextColor(color);



                // Index 6 shows the iv_actionbar_name_function icon and index 4 the
                // iv_actionbar_function icon; both are hidden by default.
                if(typedArray.getBoolean(6, false)){
                    fivCloseEditText.setVisibility(VISIBLE);
                }else{
                    fivCloseEditText.setVisibility(GONE);
                }


                if(typedArray.getBoolean(4, false)){
                    fivContactSearch.setVisibility(VISIBLE);
                }else{
                    fivContactSearch.setVisibility(GONE);
                }
                backColor = typedArray.getColor(0, 0);
                fontIcon.setBackgroundColor(backColor);

                // Falls back to "保存" when index 7 is absent or empty, so the text menu item never
                // starts blank.
                String fontString  =  typedArray.getString(7);
                if (fontString == null || fontString.equals("")){
                    fontString = "保存";
                }
                fontIconLdrtl.setText(fontString);
                fontIconLdrtl.setTextColor(color);
                // Index 5 decides whether the text menu item is shown, hidden by default.
                setMenuFunctionVisible(typedArray.getBoolean(5, false));

            } finally {
                // Recycling in finally returns the TypedArray even if a lookup or cast above
                // throws.
                typedArray.recycle();
            }

        }
    }
    /**
     * Changes the image of the iv_actionbar_back icon.
     */
    public void setTitleMenuImg(int id) {
        iconFontBack.setImageResource(id);
    }
    /**
     * Changes the image of the iv_actionbar_name_function icon, the same view that
     * setTitleIntroductionOnClick gives a listener.
     */
    public void setBackImg(int id) {
        fivCloseEditText.setImageResource(id);
    }
    public void setTitleIntroductionOnClick (OnClickListener l) {
        fivCloseEditText.setOnClickListener(l);
    }
    public void setTitle(String title) {
        tvActionbarName.setVisibility(VISIBLE);
        tvActionbarName.setText(title);
    }
    public void setTitle(int resId) {
        tvActionbarName.setVisibility(VISIBLE);
        tvActionbarName.setText(resId);
    }

    /**
     * One listener goes on both the back icon and the hint text, so tapping either one fires it.
     */
    public void setOnBackClickListener (OnClickListener l) {
        iconFontBack.setOnClickListener(l);
        tvTitle.setOnClickListener(l);
    }

    /**
     * Uses backColor as read in init; Window.setStatusBarColor needs API level 21 or later.
     */
    public  void  setStatusColor(Activity activity){
        Window window = activity.getWindow();
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(backColor);
    }

    /**
     * setMenuClick, setMenuIcon and setMenuVisible all act on the iv_actionbar_function icon.
     */
    public void setMenuClick(OnClickListener l) {
        fivContactSearch.setOnClickListener(l);
    }

    /**
     * 设置右侧图标
     * @param id
     */
    public void setMenuIcon(int id) {
        fivContactSearch.setImageResource(id);
    }

    /**
     * 设置右侧图标是否可见
     * @param shouldShow
     */
    public void setMenuVisible(boolean shouldShow) {
        if(shouldShow)
            fivContactSearch.setVisibility(VISIBLE);
        else
            fivContactSearch.setVisibility(GONE);
    }

    /**
     * setMenuFunctionClick, setMenuFunctionVisible, setMenuFunctionText and getMenuFunctionText
     * all act on the tv_actionbar_function text item.
     */
    public void setMenuFunctionClick(OnClickListener l) {
        fontIconLdrtl.setOnClickListener(l);
    }

    public void setMenuFunctionVisible(boolean shouldShow) {
        if(shouldShow)
            fontIconLdrtl.setVisibility(VISIBLE);
        else
            fontIconLdrtl.setVisibility(GONE);
    }

    public void setMenuFunctionText(String Text) {
        fontIconLdrtl.setText(Text);
    }

    /**
     * Gives the "保存" fallback if index 7 had no text and nothing set other text since.
     */
    public String  getMenuFunctionText() {
       return  fontIconLdrtl.getText().toString();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
