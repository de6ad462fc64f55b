/*
 * Draws a 3D pie chart of two counts, normal and abnormal, with the rchart library. The counts
 * come from the constructor and are also stored in the arguments, and onCreate reads them back so
 * they survive a rebuild by the framework. onViewCreated wraps the chart from initChartView in a
 * ChartPanel and adds it to the chart_linear FrameLayout of the inflated layout.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.PieChart3D01View;
import com.peltanor.rchart.Chart;
import com.peltanor.rchart.FillStyle;
import com.peltanor.rchart.Legend;
import com.peltanor.rchart.LineStyle;
import com.peltanor.rchart.PieDataSerie;
import com.peltanor.rchart.PiePlotter;
import com.peltanor.rchart.Title;
import com.peltanor.rchart.android.ChartPanel;
import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;

public class OneFragment extends Fragment {


    private Integer abnormal;
    private  Integer normal;
    /**
     * The fragment manager rebuilds the fragment through this constructor; onCreate then takes the
     * counts from the arguments.
     */
    public OneFragment() {
    }

    /**
     * Both counts are unboxed when the chart is built, so a null in either throws
     * NullPointerException in onViewCreated. They are kept in the arguments as well.
     */
    public OneFragment(Integer normal,Integer abnormal) {
        this.normal=normal;
        this.abnormal=abnormal;
        Bundle bundle=new Bundle();
        bundle.putSerializable("normal",normal);
        bundle.putSerializable("abnormal",abnormal);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading back from the arguments covers both construction paths. With the empty
        // constructor and no arguments set, getArguments() returns null and this line throws.
        normal=(Integer) getArguments().getSerializable("normal");
        abnormal=(Integer) getArguments().getSerializable("abnormal");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout parameters are not
        // applied to its root.
        return inflater.inflate(R.layout.circelchat_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

        double width=dm.widthPixels;

        double height=dm.heightPixels;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(width*0.35), (int)(height*0.35));

        params1.addRule(RelativeLayout.CENTER_IN_PARENT);

        PieChart3D01View pieChart3D01View=new PieChart3D01View(getContext());
        FrameLayout linearLayout= view.findViewById(R.id.chart_linear);
        ChartPanel dynamicChart = new ChartPanel(getContext());
        // A new chart is built on each onViewCreated, so it always reflects the counts read in
        // onCreate.
        dynamicChart.setChart(initChartView());
        linearLayout.addView(dynamicChart) ;


    }



    private Chart initChartView() {
        // Colors pair with values by position: the first slice, normal, is light sky blue, and the
        // second, abnormal, is light pink.
        FillStyle[] pieColor = new FillStyle[]{new FillStyle(GraphicsProvider.getColor(ChartColor.LIGHTSKYBLUE)),
                new FillStyle(GraphicsProvider.getColor(ChartColor.LIGHTPINK))};

        // Slice sizes are proportional to the two counts; for example, normal 8 and abnormal 2
        // give slices of 80% and 20% of the circle.
        PieDataSerie pieA = new PieDataSerie(new double[]{normal, abnormal}
                , pieColor, new boolean[]{false, false}, new String[]{});
        pieA.valueFont = GraphicsProvider.getFont("Arial",
                ChartFont.PLAIN, 20);
        pieA.textDistanceToCenter = 1.4;



        //  setup chart plot component(plotter)
        PiePlotter pieplotter = new PiePlotter();
        pieplotter.effect3D = true;
        pieplotter.border = new LineStyle(1.0F, GraphicsProvider.getColor(ChartColor.BLACK), 1);
        // Label format and legend label are set to a single space rather than left at their
        // defaults.
        pieplotter.labelFormat = " ";

        pieplotter.radiusModifier = 1.5;
        pieplotter.space = 15;

        //setup chart
        Legend legend = new Legend();
        legend.legendLabel = " ";
        // note titles is empty ""
        Title title = new Title("");
        Chart chart = new Chart(title, pieplotter, null, null);
        chart.layout = 2;
        chart.legend = legend;
        // custom background
        chart.back = new FillStyle(GraphicsProvider.getColor(ChartColor.WHITE));
        // The chart's own size is fixed at 320 by 320 rather than taken from the display.
        chart.setHeight(320);
        chart.setWidth(320);
        // add only series A
        chart.addSerie(pieA);

        return chart;

    }
}
