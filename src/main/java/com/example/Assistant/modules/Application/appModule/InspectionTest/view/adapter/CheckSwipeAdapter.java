/*
 * Shows a list of SecurityTreeList items as swipe-to-reveal rows built on the daimajia swipe
 * library. BaseSwipeAdapter calls generateView to inflate a row and attach its swipe behaviour,
 * then fillValues to bind the item at a position, so view creation and data binding are split.
 * Each row shows the first character of the name as a badge beside the full name. Opening a row
 * plays a Tada animation on its trash view, and tapping delete passes the position to the
 * registered DeleteBtnOnClickListener and closes the row.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityTreeList;

import java.util.List;

public class CheckSwipeAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private List<SecurityTreeList> list;
    private DeleteBtnOnClickListener btnOnClickListener;
    public CheckSwipeAdapter(Context mContext, List<SecurityTreeList> list) {
        this.mContext = mContext;
        this.list=list;
    }

    public void setBtnOnClickListener(DeleteBtnOnClickListener btnOnClickListener) {
        this.btnOnClickListener = btnOnClickListener;
    }

    /**
     * Replaces the backing list and redraws every row; the constructor stores its list without
     * notifying, so this is the way to change data after construction.
     */
    public void setList(List<SecurityTreeList> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public View generateView(final int i, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_swipe, null);
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // The animation starts 100 ms after the row finishes opening and runs for 500 ms.
                YoYo.with(Techniques.Tada)
                        .duration(500)
                        .delay(100)
                        .playOn(layout.findViewById(R.id.trash));
            }
        });
        swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
            @Override
            public void onDoubleClick(SwipeLayout layout, boolean surface) {
            }
        });
        return view;
    }

    @Override
    public void fillValues(int i, View view) {
        SecurityTreeList bean=list.get(i);
        TextView t = (TextView) view.findViewById(R.id.position);
        TextView data=(TextView)view.findViewById(R.id.text_data);
        // The name must be non-empty, because charAt(0) throws on an empty string; for a name
        // "Boiler room" the badge shows "B".
        t.setText(String.valueOf(bean.getName().charAt(0)));
        data.setText(bean.getName());
        final SwipeLayout swipeLayout=(SwipeLayout)view.findViewById(getSwipeLayoutResourceId(i));
        final TextView delete = (TextView) view.findViewById(R.id.delete);
        // The bound position is stored in the delete view's tag and read back on click, so a
        // rebind to a new position changes what is reported.
        delete.setTag(i);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(btnOnClickListener!=null){
                    btnOnClickListener.onDbtnClick((Integer) delete.getTag());
                }
                // The row closes after the tap whether or not a listener is registered.
                swipeLayout.close();
            }
        });

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are built before data arrives.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Every position uses the same id, matching the R.id.swipe view looked up in generateView.
        return R.id.swipe;
    }
    public interface  DeleteBtnOnClickListener{
        public void onDbtnClick(int position);
    }
}
