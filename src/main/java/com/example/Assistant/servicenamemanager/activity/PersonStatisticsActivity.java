/*
 * Shows personnel statistics for one user type. initView reads the type from the intent and
 * relabels the screen for type 2. It then measures the height of one grid row and posts to the
 * newer statistics endpoint. A response with code "200" is parsed and passed to
 * setRecordStatisticsData, which fills the totals, the male share bar and three recycler adapters,
 * then caps the team and work grids at five rows when they hold more than ten items. Clicks can
 * switch the team adapter between attendance and headcount, expand or collapse a capped grid with
 * a height animation and an arrow rotation, open face collection, or download a roster
 * spreadsheet. The flag and itemHeight fields are shared by the request, layout and animation
 * code.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.personcollection.FaceCollectionActivity;
import com.example.Assistant.servicenamemanager.adapter.PersonStatisticsAgeAdapter;
import com.example.Assistant.servicenamemanager.adapter.PersonStatisticsTeamAdapter;
import com.example.Assistant.servicenamemanager.adapter.PersonStatisticsWerkerAdapter;
import com.example.Assistant.servicenamemanager.entity.PersonRecordAnalysis;
import com.example.Assistant.servicenamemanager.entity.PersonRecordAnalysis.PersonRecordAnalysisPerson;
import com.example.Assistant.servicenamemanager.entity.PersonRecordStatistics;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.CommonUtil;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_person_statistics)
public class PersonStatisticsActivity extends BaseActivity {

    @ViewInject(R.id.person_statistics_sum)
    private TextView statisticsSum;

    @ViewInject(R.id.person_statistics_aggregate_sum)
    private TextView statisticsAggregateSum;

    @ViewInject(R.id.person_statistics_team_info_open)
    private LinearLayout statisticsTeamInfoOpen;

    @ViewInject(R.id.person_statistics_team_analyze)
    private ImageView statisticsTeamAnalyze;

    @ViewInject(R.id.person_statistics_team_analyze_name)
    private TextView statisticsTeamAnalyzeName;

    @ViewInject(R.id.person_statistics_werker_info_open)
    private LinearLayout statisticsWerkerInfoOpen;

    @ViewInject(R.id.person_statistics_werker_analyze)
    private ImageView statisticsWerkerAnalyze;

    @ViewInject(R.id.person_statistics_werker_analyze_name)
    private TextView statisticsWerkerAnalyzeName;

    @ViewInject(R.id.person_statistics_males)
    private TextView males;

    @ViewInject(R.id.person_statistics_females)
    private TextView females;

    @ViewInject(R.id.person_statistics_male_female_ratio)
    private ProgressBar maleFemaleRatio;

    @ViewInject(R.id.person_statistics_attend_switch)
    private TextView statisticsAttendWwitch;

    @ViewInject(R.id.person_statistics_aggregate_name)
    private TextView statisticsAggregateName;

    @ViewInject(R.id.person_statistics_type_name)
    private TextView statisticsTypeName;

    @ViewInject(R.id.person_statistics_job_name)
    private TextView jobName;

    @ViewInject(R.id.person_statistics_work_name)
    private TextView workName;

    @ViewInject(R.id.person_statistics_team_grid_recycler_view)
    private RecyclerView statisticsTeamGridRecyclerView;

    @ViewInject(R.id.person_statistics_werker_grid_recycler_view)
    private RecyclerView statisticsWerkerGridRecyclerView;

    @ViewInject(R.id.person_statistics_age_recycler_view)
    private RecyclerView statisticsAgeRecyclerView;

    @ViewInject(R.id.person_statistics_team_not_data)
    private TextView teamNotData;

    @ViewInject(R.id.person_statistics_werker_not_data)
    private TextView werkerNotData;

    @ViewInject(R.id.person_statistics_werker_grid)
    private GridView statisticsWerkerGrid;

    @ViewInject(R.id.person_statistics_20_age_progress)
    private ProgressBar ageArogress20;

    @ViewInject(R.id.person_statistics_20_age_progress_text)
    private TextView ageArogress20Text;

    @ViewInject(R.id.person_statistics_30_age_progress)
    private ProgressBar ageArogress30;

    @ViewInject(R.id.person_statistics_30_age_progress_text)
    private TextView ageArogress30Text;

    @ViewInject(R.id.person_statistics_40_age_progress)
    private ProgressBar ageArogress40;

    @ViewInject(R.id.person_statistics_40_age_progress_text)
    private TextView ageArogress40Text;

    @ViewInject(R.id.person_statistics_50_age_progress)
    private ProgressBar ageArogress50;

    @ViewInject(R.id.person_statistics_50_age_progress_text)
    private TextView ageArogress50Text;

    @ViewInject(R.id.person_statistics_55_age_progress)
    private ProgressBar ageArogress55;

    @ViewInject(R.id.person_statistics_55_age_progress_text)
    private TextView ageArogress55Text;

    @ViewInject(R.id.person_statistics_60_age_progress)
    private ProgressBar ageArogress60;

    @ViewInject(R.id.person_statistics_60_age_progress_text)
    private TextView ageArogress60Text;

    @ViewInject(R.id.person_statistics_60_age_above_progress)
    private ProgressBar ageArogress60Above;

    @ViewInject(R.id.person_statistics_60_age_above_progress_text)
    private TextView ageArogress60AboveText;

    /**
     * Pixel height of one inflated team item, measured once in initView; every collapsed or
     * expanded grid height is a whole multiple of it.
     */
    private int itemHeight;
    /**
     * User type read from the intent (default 1, and 2 switches the labels to management). It is
     * sent as the type or userType parameter, so the statistics and the exported roster both
     * follow it.
     */
    private int flag = 0;

    @OnClick({R.id.person_statistics_team_info_open, R.id.person_statistics_werker_info_open, R.id.person_statistics_open_register,
            R.id.person_statistics_download_roster, R.id.person_statistics_attend_switch, 2131297792})
    public void click(View v) {
        // Only the two grid cases read this; it stays true unless the grid is already taller than
        // five rows.
        boolean expand = true;
        switch (v.getId()) {
            case R.id.person_statistics_attend_switch:
                // The adapter is only set once a response has been applied, so a tap before then
                // flips the label alone.
                PersonStatisticsTeamAdapter teamAdapter = (PersonStatisticsTeamAdapter) statisticsTeamGridRecyclerView.getAdapter();
                if (teamAdapter != null) {
                    teamAdapter.switchShowAmount();
                }
                // The label text itself holds the toggle state: whichever caption is showing is
                // swapped for the other on each tap, in step with the adapter's switch.
                if ("出勤率(切换)".equals(statisticsAttendWwitch.getText().toString())) {
                    statisticsAttendWwitch.setText("总人数(切换)");
                } else {
                    statisticsAttendWwitch.setText("出勤率(切换)");
                }
                break;
            case R.id.person_statistics_team_info_open:
                // A grid taller than five rows is currently expanded, so this tap collapses it.
                // The cap applied after loading is exactly itemHeight * 5, which does not pass
                // this test and so counts as collapsed.
                if (statisticsTeamGridRecyclerView.getLayoutParams().height > itemHeight * 5) {
                    expand = false;
                }
                startAnimation(statisticsTeamAnalyze, expand);
                int itemCount = statisticsTeamGridRecyclerView.getAdapter().getItemCount();
                // Rows needed for a two-column grid, rounded up: 13 items give 13 / 2 + 13 % 2 = 6
                // + 1 = 7 rows, so the grid opens to 7 * itemHeight.
                int row = itemCount / 2 + itemCount % 2;
                if (expand) {
                    openAnim(statisticsTeamGridRecyclerView, row);
                    statisticsTeamAnalyzeName.setText("收起");
                } else {
                    // Collapsing returns to the same five-row height that the data setters apply,
                    // keeping the expand test above consistent.
                    closeAnimate(statisticsTeamGridRecyclerView, 5);
                    statisticsTeamAnalyzeName.setText("展开");
                }
                break;
            case R.id.person_statistics_werker_info_open:
                // Same expand and collapse rule as the team grid, applied to the work grid with
                // its own arrow and caption.
                if (statisticsWerkerGridRecyclerView.getLayoutParams().height > itemHeight * 5) {
                    expand = false;
                }
                startAnimation(statisticsWerkerAnalyze, expand);
                int itemCount1 = statisticsWerkerGridRecyclerView.getAdapter().getItemCount();
                int row1 = itemCount1 / 2 + itemCount1 % 2;
                if (expand) {
                    openAnim(statisticsWerkerGridRecyclerView, row1);
                    statisticsWerkerAnalyzeName.setText("收起");
                } else {
                    closeAnimate(statisticsWerkerGridRecyclerView, 5);
                    statisticsWerkerAnalyzeName.setText("展开");
                }
                break;
            case R.id.person_statistics_open_register:
                openActivity(FaceCollectionActivity.class);
                break;
            case R.id.person_statistics_download_roster:
                // The progress dialog opens before the download starts; both the success and the
                // failure callbacks close it.
                showDialog();
                File file = mkdirs();
                // Characters that are not pattern letters, such as the prefix and the hyphen, are
                // copied literally, and the timestamp runs to the second, so two exports within
                // the same second get the same file name.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("花名册-yyyyMMddHHmmss");
                String fileName = format.format(new Date()) + ".xls";
                Map<String, String> params = new HashMap();
                // The current flag is sent so the exported roster matches the user type shown on
                // screen.
                params.put("type", String.valueOf(flag));
                OKhttpManager.getInstance(PersonStatisticsActivity.this).download(AppUrlUtils.OUT_EXCEL_PERSON_NEW, params, file, fileName, new OKhttpManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        closeDialog();
                        toast("文件保存至：" + filePath);

                    }

                    // Progress is ignored; the dialog stays up until success or failure.
                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {
                        closeDialog();
                        toast("花名册导出失败,请重新导出！");
                    }
                });
                break;
        }
    }

    @Override
    protected void initView() {
        // The extra defaults to 1 when absent; only the value 2 changes the captions and the title
        // below.
        flag = getIntent().getIntExtra("flag", 1);
        if (flag == 2) {
            statisticsTypeName.setText("项目管理");
            statisticsAggregateName.setText("项目总计");
            actionBar.setTitle("管理人员");
            jobName.setText("管理部门信息");
            workName.setText("岗位信息");
        }
        // The row height is measured before the request is sent because both data setters and the
        // open and close animations multiply it. The item is inflated with no parent just to be
        // measured.
        itemHeight = CommonUtil.getViewHeight(LayoutInflater.from(PersonStatisticsActivity.this).inflate(R.layout.item_person_statistics_team, null));
        // Two columns, matching the row count computed in the click handler.
        statisticsTeamGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        statisticsTeamGridRecyclerView.setHasFixedSize(true);
        // Nested scrolling is disabled so the grids move with the outer page instead of scrolling
        // on their own.
        statisticsTeamGridRecyclerView.setNestedScrollingEnabled(false);
        statisticsWerkerGridRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        statisticsWerkerGridRecyclerView.setHasFixedSize(true);
        statisticsWerkerGridRecyclerView.setNestedScrollingEnabled(false);
        statisticsAgeRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Called last so that the layout managers and itemHeight are ready before a response can
        // arrive and set adapters.
        requestRecordAnalysisNew();
    }

    /**
     * 记录分析
     */
    public void requestRecordAnalysis() {
        // Older analysis request: it posts the flag under the key "type" and renders the result
        // with setRecordAnalysisData.
        showDialog();
        Map<String, String> params = new HashMap(1);
        params.put("type", String.valueOf(flag));
        OKhttpManager.getInstance(this).post(AppUrlUtils.GET_RECORD_ANALYSIS, params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                ResultCode<PersonRecordAnalysis> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<PersonRecordAnalysis>>() {
                });
                // Only a non-null wrapper with code "200" updates the screen. Any other code, or
                // an error callback, leaves the views as they were, and the dialog is closed on
                // every path.
                if (resultCode != null && "200".equals(resultCode.getCode())) {
                    PersonRecordAnalysis recordAnalysis = resultCode.getData();
                    setRecordAnalysisData(recordAnalysis);
                }

            }

            @Override
            public void onError(String response) {
                closeDialog();
            }
        });
    }

    /**
     * 新的记录分析接口
     */

    public void requestRecordAnalysisNew() {
        showDialog();
        Map<String, String> params = new HashMap(1);
        // The newer endpoint takes the same flag under the key "userType".
        params.put("userType", String.valueOf(flag));
        OKhttpManager.getInstance(this).post(AppUrlUtils.GET_RECORD_ANALYSIS_NEW, params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                ResultCode<PersonRecordStatistics> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<PersonRecordStatistics>>() {
                });
                // Same acceptance rule as the older request: the data is applied only when the
                // code is "200".
                if (resultCode != null && "200".equals(resultCode.getCode())) {
                    PersonRecordStatistics recordAnalysis = resultCode.getData();
                    setRecordStatisticsData(recordAnalysis);
                }

            }

            @Override
            public void onError(String response) {
                closeDialog();
            }
        });
    }


    /**
     * Fills the screen from the older analysis shape: totals, the gender bar, team and work grids,
     * and up to seven fixed age bars chosen by each record's type.
     */
    public void setRecordAnalysisData(PersonRecordAnalysis analysis) {
        statisticsSum.setText(analysis.getPersonLive());
        statisticsAggregateSum.setText(analysis.getPersonCount());
        males.setText(String.valueOf(analysis.getMales()));
        females.setText(String.valueOf(analysis.getFemales()));
        double a = analysis.getMales();
        double b = (analysis.getMales() + analysis.getFemales());
        // Male share as a whole percentage: 30 men and 10 women give 30 / 40 * 100 = 75. With no
        // people the division is 0.0 / 0.0, which is NaN, and casting NaN to int yields 0.
        maleFemaleRatio.setProgress((int) ((a / b) * 100));


        PersonStatisticsTeamAdapter adapter = new PersonStatisticsTeamAdapter(this);
        adapter.setList(analysis.getTeam());
        statisticsTeamGridRecyclerView.setAdapter(adapter);

        PersonStatisticsWerkerAdapter werkerAdapter = new PersonStatisticsWerkerAdapter();
        werkerAdapter.setList(analysis.getWork());
        statisticsWerkerGridRecyclerView.setAdapter(werkerAdapter);

        List<PersonRecordAnalysisPerson> person = analysis.getPerson();
        if (person != null && person.size() > 0) {
            for (PersonRecordAnalysisPerson record : person) {
                // The bar needs an int, so the rate is truncated, not rounded: 45.8 becomes 45,
                // while the text keeps "45.8%".
                int i = Double.valueOf(record.getRate()).intValue();
                String age = record.getRate() + "%";
                // Types 1 to 7 map in order onto the seven age bars, and any other type is
                // ignored. If two records share a type, the later one overwrites the earlier.
                switch (record.getType()) {
                    case 1:
                        ageArogress20.setProgress(i);
                        ageArogress20Text.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                    case 2:
                        ageArogress30.setProgress(i);
                        ageArogress30Text.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                    case 3:
                        ageArogress40.setProgress(i);
                        ageArogress40Text.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                    case 4:
                        ageArogress50.setProgress(i);
                        ageArogress50Text.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                    case 5:
                        ageArogress55.setProgress(i);
                        ageArogress55Text.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                    case 6:
                        ageArogress60.setProgress(i);
                        ageArogress60Text.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                    case 7:
                        ageArogress60Above.setProgress(i);
                        ageArogress60AboveText.setText(String.format("%s (%d)", age, record.getTotal()));
                        break;
                }
            }
        }

        // The empty-data text is only ever made visible here, never hidden again by this method.
        if (statisticsTeamGridRecyclerView.getAdapter().getItemCount() == 0) {
            teamNotData.setVisibility(View.VISIBLE);
        }
        // More than ten items means more than five two-column rows, so the grid is cut to five
        // rows and the expand control is shown. With ten or fewer the grid keeps its natural
        // height and no control appears.
        if (statisticsTeamGridRecyclerView.getAdapter().getItemCount() > 10) {
            statisticsTeamInfoOpen.setVisibility(View.VISIBLE);
            statisticsTeamGridRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 5));
        }

        if (statisticsWerkerGridRecyclerView.getAdapter().getItemCount() == 0) {
            werkerNotData.setVisibility(View.VISIBLE);
        }
        if (statisticsWerkerGridRecyclerView.getAdapter().getItemCount() > 10) {
            statisticsWerkerInfoOpen.setVisibility(View.VISIBLE);
            statisticsWerkerGridRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 5));
        }


    }

    /**
     * 人员统计
     */

    public void setRecordStatisticsData(PersonRecordStatistics analysis) {
        // Fills the screen from the newer statistics shape. The gender and work data both come
        // from getGwxx(), and the age rows go to an adapter instead of the fixed bars.
        statisticsSum.setText(String.valueOf(analysis.getTcCount()));
        statisticsAggregateSum.setText(String.valueOf(analysis.getCount()));
        males.setText(String.valueOf(analysis.getGwxx().getMan()));
        females.setText(String.valueOf(analysis.getGwxx().getWoman()));
        // The total is summed as int before being turned into a double, so the share is exact: 12
        // men and 8 women give 12 / 20 * 100 = 60. With both at zero the result is NaN and the bar
        // is set to 0.
        int total = analysis.getGwxx().getMan() + analysis.getGwxx().getWoman();
        double a = analysis.getGwxx().getMan();
        double b = total;
        maleFemaleRatio.setProgress((int) ((a / b) * 100));


        PersonStatisticsTeamAdapter adapter = new PersonStatisticsTeamAdapter(this);
        adapter.setTeamList(analysis.getTeamInfoList());
        statisticsTeamGridRecyclerView.setAdapter(adapter);

        PersonStatisticsWerkerAdapter werkerAdapter = new PersonStatisticsWerkerAdapter();
        werkerAdapter.setWorkList(analysis.getGwxx().getWorkList());
        statisticsWerkerGridRecyclerView.setAdapter(werkerAdapter);

        PersonStatisticsAgeAdapter ageAdapter = new PersonStatisticsAgeAdapter();
        // The age adapter receives the overall count along with its rows.
        ageAdapter.setCount(analysis.getCount());
        ageAdapter.setList(analysis.getAge());
        statisticsAgeRecyclerView.setAdapter(ageAdapter);

        // Same empty-data and five-row cap rules as the older setter, applied to the newly set
        // adapters.
        if (statisticsTeamGridRecyclerView.getAdapter().getItemCount() == 0) {
            teamNotData.setVisibility(View.VISIBLE);
        }
        if (statisticsTeamGridRecyclerView.getAdapter().getItemCount() > 10) {
            statisticsTeamInfoOpen.setVisibility(View.VISIBLE);
            statisticsTeamGridRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 5));
        }

        if (statisticsWerkerGridRecyclerView.getAdapter().getItemCount() == 0) {
            werkerNotData.setVisibility(View.VISIBLE);
        }
        if (statisticsWerkerGridRecyclerView.getAdapter().getItemCount() > 10) {
            statisticsWerkerInfoOpen.setVisibility(View.VISIBLE);
            statisticsWerkerGridRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 5));
        }


    }


    /**
     * 保留两位小数
     */
    public static String formatDouble(double value) {
        // The BigDecimal is built from the exact binary value of the double and rounded half-up to
        // two places: 12.5 gives "12.50". A value stored slightly below its decimal form, such as
        // 1.005, rounds to "1.00".
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.toString();
    }


    private void startAnimation(View view, boolean b) {
        // The arrow counts as in its start position when its rotation property is 0. A
        // RotateAnimation leaves that property unchanged, so the view's rotation is not altered by
        // these animations.
        boolean isOpen = view.getRotation() == 0 ? true : false;
        RotateAnimation animation = null;
        if (b) {
            // When expanding from the start position, the arrow sweeps from 0 to 180 degrees
            // around its centre.
            animation = new RotateAnimation(isOpen ? 0 : 180, isOpen ? 180 : 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(isOpen ? 180 : 1080, isOpen ? 0 : 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        // Keeping the last frame leaves the arrow drawn at its end angle after the 300 ms
        // animation ends.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void openAnim(View view, int y) {
        // The view is made visible first so the height change can be seen from its first frame.
        view.setVisibility(View.VISIBLE);
        // The animation starts from the current laid-out height, so a tap in the middle of an
        // earlier animation continues from wherever the grid is.
        ValueAnimator anim = createDropAnimator(view, view.getHeight(), itemHeight * y);
        anim.start();
    }

    private void closeAnimate(View view, int y) {
        // Same as opening, but without changing visibility; the target is normally five rows.
        ValueAnimator anim = createDropAnimator(view, view.getHeight(), itemHeight * y);
        anim.start();
    }

    /**
     * No duration is set, so the ValueAnimator default applies; the returned animator is started
     * by the caller.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        //此处利用ValueAnimator属性动画的特性，实现高度逐渐变化的效果
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //获取current高度
                int value = (int) valueAnimator.getAnimatedValue();
                // ViewGroup.LayoutParams用以控制view调整高度
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The grid's own params object is changed and set back on each frame;
                // setLayoutParams triggers a new layout, so the parent reflows as the height
                // changes.
                layoutParams.height = value;
                //设置控件的现高度
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public void toast(String msg) {
        // Long-duration toast, used for both the saved path and the export failure message.
        Toast.makeText(PersonStatisticsActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    public File mkdirs() {
        String fileName;
        // Fixed folder under the external storage root where exported rosters are written.
        fileName = Environment.getExternalStorageDirectory().getPath() + "/exampletech/person/";
        File file = new File(fileName);
        boolean exists = file.exists();
        if (!exists) {
            // mkdirs also creates any missing parents. Its boolean result is not checked, so the
            // File is returned whether or not the folder now exists.
            file.mkdirs();
        }
        return file;
    }

}
