/*
 * Shows four pie-chart cards in a RecyclerView. Each bind places a new PieChart3D01View, centered
 * in the card's FrameLayout and sized from the screen metrics. Like the other list adapters, it is
 * the click and long-click listener for every card, reads the position back from the row tag, and
 * forwards it to the optional callbacks. It also holds a static palette and a builder that
 * assembles a fixed 3D pie Chart through the chart library.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.PieChart3D01View;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.peltanor.rchart.Chart;
import com.peltanor.rchart.FillStyle;
import com.peltanor.rchart.Legend;
import com.peltanor.rchart.LineStyle;
import com.peltanor.rchart.PieDataSerie;
import com.peltanor.rchart.PiePlotter;
import com.peltanor.rchart.Title;
import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

public class MainViewChatRecycleAdapter extends RecyclerView.Adapter<MainViewChatRecycleAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{

    /**
     * Optional tap callback; when null, a tap is only logged.
     */
    private RecycleViewLisitenter.onItemClickListener onItem;
    private RecycleViewLisitenter.onItemLongClickListener onLongItem;

    /**
     * Needed at bind time to read display metrics and to construct the chart view.
     */
    private Context context;
    public void setOnItemLongClickLisitenter(RecycleViewLisitenter.onItemLongClickListener onLongItem){
        this.onLongItem = onLongItem;
    }

    public void setOnItemClickLisitenter(RecycleViewLisitenter.onItemClickListener onItem){
        this.onItem = onItem;
    }
    /**
     * Keeps the FrameLayout that receives the chart view on each bind.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{


        FrameLayout chartLayout;
        public ViewHolder(View view){
            super(view);
            chartLayout = (FrameLayout) view.findViewById(R.id.chart_linear);
        }
    }


    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasLabelForSelected = false;
    private PieChartData data;
    /**
     * Labels for the slices and the rate: normal, abnormal, qualified rate.
     */
    private String[] lableName = new String[]{"正常","异常","合格率"};
    private List<List<SliceValue>> list;

    public MainViewChatRecycleAdapter(Context context){
        this.context = context;
    }

    @Override
    public MainViewChatRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circelchat_layout,parent,false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new MainViewChatRecycleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MainViewChatRecycleAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // the chart takes 30% of the screen width and height
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // Example: on a 1080x1920 screen this gives 324.0 by 576.0, truncated to ints for the
        // layout params.
        double w = w_screen*0.3;
        double h = h_screen*0.3;


        PieChart3D01View chartView = new PieChart3D01View(context);
        RelativeLayout.LayoutParams relativeParames = new RelativeLayout.LayoutParams((int)w, (int)h);
        relativeParames.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Recycled holders still contain the chart from their previous position, so clearing first
        // keeps exactly one chart per card.
        holder.chartLayout.removeAllViews();
        holder.chartLayout.addView(chartView,relativeParames);
    }

    @Override
    public void onClick(View view) {
        // Logs every tap, even when no listener is set.
        Log.e(MainViewChatRecycleAdapter.class.getSimpleName()+"--->", "onClick: -------------" );
        if (onItem != null){
            onItem.onItemClick(view,(int)view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onLongItem != null){
            onLongItem.onItemLongClick(view,(int)view.getTag());
        }
        // Always consumes the long press, so onClick does not also fire for it.
        return true;
    }

    /**
     * Shared palette of seven library colors, built once for the class.
     */
    static ChartColor[] color = new ChartColor[] {


        GraphicsProvider.getColor(ChartColor.CYAN),
        GraphicsProvider.getColor(ChartColor.BLUE), // 蓝色
        GraphicsProvider.getColor(ChartColor.GREEN), // 绿色
        GraphicsProvider.getColor(ChartColor.YELLOW), // 黄色
        GraphicsProvider.getColor(ChartColor.RED), // 红色
        GraphicsProvider.getColor(ChartColor.SKYBLUE),
        GraphicsProvider.getColor(ChartColor.PINK),};


    /**
     * Assembles a 200x200 chart with the title "一号楼" from constant data: one serie of two values,
     * 60 and 40, which the plotter renders in 3D with black borders and label lines.
     */
    private Chart initChart3D() {


        // Three fill styles are supplied for two values; the boolean array has one flag per value.
        PieDataSerie serie1 = new PieDataSerie(new double[] { 60,40}, new FillStyle[] { new FillStyle(GraphicsProvider.getColor("#7fcbff")),new FillStyle(GraphicsProvider.getColor(ChartColor.RED)),new FillStyle(GraphicsProvider.getColor("#ffaacd")) }, new boolean[] { true,false }, null);
        serie1.valueFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 14);
        serie1.textDistanceToCenter = 1.6;

        Title title = new Title("一号楼");

        PiePlotter plot = new PiePlotter();

        plot.effect3D = true;
        plot.border = new LineStyle(1f, GraphicsProvider.getColor(ChartColor.BLACK),1 );

        // Slice labels use the library's percentage placeholder instead of raw values.
        plot.labelFormat = "#PERCENTAGE#";
        plot.radiusModifier = 3.2;
        plot.space = 10;
        plot.labelLine = new LineStyle(1f, GraphicsProvider.getColor(ChartColor.BLACK),1);
        Legend legend = new Legend();
        // A single-space label keeps the legend object but gives it no visible caption.
        legend.legendLabel = " ";

        Chart chart = new Chart(title, plot, null, null);

        chart.layout=1;

        chart.back = new FillStyle(GraphicsProvider.getColor(ChartColor.WHITE));
        chart.topMargin = 0.1;
        chart.bottomMargin = 0.4;
        chart.leftMargin = 0.1;

        chart.legend = legend;
        chart.setHeight(200);
        chart.setWidth(200);
        chart.addSerie(serie1);
        return chart;
    }
    @Override
    public int getItemCount() {
        // Card count is fixed at 4 and does not depend on list or data.
        return 4;
    }
}
