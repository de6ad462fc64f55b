/*
 * Compound view that inflates a tower drawing and keeps its body, trolley, cord and cargo images.
 * setTowerPosition moves the trolley, cord and cargo together in one animation set.
 */
package com.example.Assistant.tower;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.Assistant.R;

public class TowerMomentView extends RelativeLayout {
    ImageView mIvTowerMainBody;
    ImageView mIvTowerLittleCar;
    ImageView mIvTowerCord;
    ImageView mIvTowerCargo;

    public TowerMomentView(Context context) {
        super(context);
        init(context, null);
    }

    public TowerMomentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TowerMomentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Inflates with this layout as root, so the images become its children; the findViewById calls
     * only work after that.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.tower_data_moment_view, this);
        mIvTowerMainBody = (ImageView) findViewById(R.id.iv_tower_main_body);
        mIvTowerLittleCar = (ImageView) findViewById(R.id.iv_tower_little_car);
        mIvTowerCord = (ImageView) findViewById(R.id.iv_tower_cord);
        mIvTowerCargo = (ImageView) findViewById(R.id.iv_tower_cargo);
    }

    /**
     * Empty strings skip parsing; a non-empty, non-numeric value throws NumberFormatException
     * before any animation starts.
     */
    public void setTowerPosition(String towerHeight, String armLength, String armuplength, String cargoLength) {
        if (!armuplength.equals("")) {
            Float.parseFloat(armuplength);
        }
        if (!cargoLength.equals("")) {
            Float.parseFloat(cargoLength);
        }
        //设置小车的位置
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mIvTowerLittleCar, "translationX", 0, 100);

        //设置连接线的距离
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mIvTowerCord, "translationX", 0, 100);

        //设置连接线的长度
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(mIvTowerCord, "scaleY", 0, 100);

        //设置吊重的水平位置
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(mIvTowerCargo, "translationX", 0, 100);

        //设置吊重的垂直位置
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(mIvTowerCargo, "translationY", 0, 100);

        // playTogether starts all five animators at the same moment with their default duration.
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(animator1, animator2, animator4, animator5, animator6);
        set1.start();

    }

}
