/*
 * Binds one clock record per row. A row shows a sign-in or sign-out image, an optional late or
 * early-leave marker, the time, remarks, location and the first attached photo. Photo paths arrive
 * as one comma-separated string. Each path becomes a URL on workUrl.urlPhoto() with the stored
 * WEBSID value as a query parameter. Tapping the thumbnail opens PicViewerActivity on the full URL
 * list, starting at the first image. setList replaces the data and redraws every row, and a null
 * list shows no rows.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.thatDayListbean;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.ArrayList;
import java.util.List;

/*
* 签到记录适配器
* */
public class WorkAtendanceRecordAdapter extends RecyclerView.Adapter<WorkAtendanceRecordAdapter.ViewHolder>{
    private Context context;
    private List<thatDayListbean>list;
    /**
     * WEBSID is read from these preferences on every bind, so a changed value shows up the next
     * time a row binds.
     */
    private SharedPreferencesHelper preferences;
    private WorkUrl workUrl;
    public WorkAtendanceRecordAdapter(Context context, List<thatDayListbean>list){
        this.context=context;
        this.list=list;
        preferences = SharedPreferencesHelper.getInstance(context);
        workUrl = new WorkUrl();
    }

    public void setList(List<thatDayListbean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_work_attendance_record,null,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.signImg=view.findViewById(R.id.work_attendance_sign_out);
        viewHolder.signTime=view.findViewById(R.id.work_attendance_sign_out_time);
        viewHolder.signImgStart=view.findViewById(R.id.work_attendance_sign_out_iv);
        viewHolder.signRemark=view.findViewById(R.id.work_attendance_sign_out_remark);
        viewHolder.signLocation=view.findViewById(R.id.work_attendance_sign_out_location);
        viewHolder.signImgFile=view.findViewById(R.id.work_attendance_sign_out_imageView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Type "0" is a sign-in. Null or any other type takes the sign-out branch. The marker
        // shows only for clock type "1" on sign-in and "2" on sign-out. Otherwise it is INVISIBLE,
        // so it still keeps its space. Every branch sets the visibility because holders are
        // recycled from other rows.
        final thatDayListbean thatDayListbean= list.get(position);
        //根据类型判断是签到还是签退
        if (thatDayListbean.getType()!=null&&thatDayListbean.getType().equals("0"))
        {
            holder.signImg.setBackgroundResource(R.mipmap.work_sign_in_big_font);
            //1迟到，2早退
            if (thatDayListbean.getClockType().equals("1")){
                holder.signImgStart.setVisibility(View.VISIBLE);
                holder.signImgStart.setBackgroundResource(R.mipmap.be_late);
            }
            else
                holder.signImgStart.setVisibility(View.INVISIBLE);
        }
        else {
            holder.signImg.setBackgroundResource(R.mipmap.work_sign_out_bjg_font);
            if (thatDayListbean.getClockType().equals("2")){
                holder.signImgStart.setVisibility(View.VISIBLE);
                holder.signImgStart.setBackgroundResource(R.mipmap.leave_early);
            }
            else
                holder.signImgStart.setVisibility(View.INVISIBLE);

        }

        holder.signTime.setText(thatDayListbean.getTime());
        //备注不为空，设置相关内容
        if (thatDayListbean.getRemarks()!=null&&!thatDayListbean.getRemarks().isEmpty())
        {
            holder.signRemark.setText(thatDayListbean.getRemarks());
        }
        else {
            // The remark is cleared so that a recycled holder doesn't keep the previous row's
            // text.
            holder.signRemark.setText("");
        }
        holder.signLocation.setText(thatDayListbean.getLocation());
        // 获取签到图片，有图片获取第一张作为展示
        if (thatDayListbean.getFilePate()!=null&&!thatDayListbean.getFilePate().isEmpty()){
            holder.signImgFile.setVisibility(View.VISIBLE);
            // For "a.jpg,b.jpg" this gives two paths. The thumbnail loads the URL for a.jpg, and
            // the viewer list holds the URLs for both.
            String[] imgPath= thatDayListbean.getFilePate().split(",");
            Glide.with(context).load(workUrl.urlPhoto() + "?WEBSID=" + preferences.get(SharedPreferencesName.WEBSID, "") + "&imagePath=" + imgPath[0]).dontAnimate().into(holder.signImgFile);
            //将图片路径转换成url路径，大图查看
            final List<String> signInPictureListUrl = new ArrayList<>();
            for (String s : imgPath) {
                signInPictureListUrl.add(workUrl.urlPhoto() + "?WEBSID=" + preferences.get(SharedPreferencesName.WEBSID, "") + "&imagePath=" + s);
            }
            holder.signImgFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    picViewer(0, signInPictureListUrl);
                }
            });
        }
        else {
            // 没有图片，将其隐藏
            holder.signImgFile.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list !=null?this.list.size():0;
    }
    /*
     * 大图查看
     * @param index
     * @param datas
     */
    public void picViewer(int index, List<String> datas){
        // The viewer receives the URL list under "data" and the start position under "index". The
        // cast needs datas to be an ArrayList, which the list built in onBindViewHolder is.
        Intent intent = new Intent(context, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) datas);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }
    /**
     * The view fields are filled in onCreateViewHolder, not in this constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView signImg,signImgStart,signImgFile;
        TextView signTime,signRemark,signLocation;
       public ViewHolder(View itemView) {
           super(itemView);

       }

   }
}
