/*
 * Shows a photo loaded from the path in the "url" extra and lets the user place measuring-point
 * icons on it, enter three readings per icon, and pick a house type. On save, sendPoint checks
 * every reading against the upper limits in the standard extras. It collects the readings into
 * comma-terminated strings and per-dimension lists, then posts them through PicMarkViewImpl. When
 * the server answers with code "1", the layout draws the marks into a new image file. addFinal
 * reloads that file and uploads it with OKhttpManager, and a successful upload returns the file
 * name as the result and closes the activity. The accumulated strings and lists are shared by all
 * these steps and are reset by clearSubmitData.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.MeasuringPointBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_markbean.AddMarkBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.PicMarkViewImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.HouseType;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.PhotoAddWatermark;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.ImageDragRectLayout;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.PhotoAddWatermarkDialog;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.PicMarkViewInterface;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.util.DensityUtil;
import com.example.Assistant.system.util.ReadWriteFiles;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.obderix.ocr.ui.EditMesuringDialog;
import com.obderix.ocr.ui.util.LoadImageCallBack;
import com.obderix.ocr.ui.util.OKhttpManager;
import com.obderix.paint.PictureTagView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class PictureMarkActivity extends BaseActivity implements CommonTitle.OnTitleClickListener, LoadImageCallBack
        , PicMarkViewInterface, IBaseRequestCallBack<AddMarkBean>, ImageDragRectLayout.AddMarkCallBack {
    /**
     * Reset to true at the start of each sendPoint and set to false when any point breaks a
     * standard; it decides between the confirmation dialog and a direct upload.
     */
    private Boolean flag = true;
    private ImageDragRectLayout mImageIdr;
    private CommonTitle title;
    private Bitmap backBitmap;
    /**
     * House types from HouseType.getType; listType holds their names in the same order, so a
     * position in the picker indexes both lists.
     */
    private List<HouseType.HouseTypeBean> list;
    private List<String> listType;
    /**
     * Currently selected house type; it stays null when no types were loaded, and sendPoint
     * refuses to submit while it is null.
     */
    private HouseType.HouseTypeBean typeBean;
    /**
     * The icon most recently clicked; showDialog reads its three values and writes the edited ones
     * back.
     */
    private PictureTagView tagView;
    /**
     * File name returned by addMarkIcon; addFinal builds the image path from it and
     * requestSuccess(Response) returns it as the "url" result.
     */
    private String afterFileName;
    private PicMarkViewImpl viewImpl;
    /**
     * Standards are read as "min,max" text; the judgePoint methods only compare against the part
     * after the comma.
     */
    private String verticalStandard;
    private String flatnessStandard;
    private String sectionStandard;

    private List<PictureTagView> tagIconList = new ArrayList<>(); //所有实测点图标的信息
    private List<MeasuringPointBean> ver1BeanList = new ArrayList<>(); //图片垂直度数据
    private List<MeasuringPointBean> flat1BeanList = new ArrayList<>(); //图片平整度数据
    private List<MeasuringPointBean> sec1BeanList = new ArrayList<>(); //截面尺寸

    private PhotoAddWatermarkDialog lodding; //加载等待动画
    /**
     * Comma-terminated strings with one entry per counted point, e.g. two points with section
     * values 3 and 5 give section "3,5,".
     */
    private String status = "";
    private String section = "";
    private String flatness = "";
    private String vertical = "";
    private String houseType = "";
    private AddMarkBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picturemark);
        viewImpl = new PicMarkViewImpl(this);
        verticalStandard = getIntent().getStringExtra("verticalStandard");
        flatnessStandard = getIntent().getStringExtra("flatnessStandard");
        sectionStandard = getIntent().getStringExtra("sectionStandard");
        title = findViewById(R.id.title_markpic_center);
        title.setDrawableRight(R.mipmap.xialajiantou);
        mImageIdr = findViewById(R.id.idr_image);
        title.initView(R.mipmap.raisebeck, 0, R.string.newMeasuring);
        title.setRightTextViewShow("保存");
        title.setOnTitleClickListener(this);
        lodding = new PhotoAddWatermarkDialog(this, false, false);
        // Must run before the check below, which reads list.
        getHouseType();
        // Without house types the image layout is made unclickable, so no icons can be placed.
        if (list == null || list.size() == 0) {
            mImageIdr.setClickable(false);
            Toast.makeText(this, "当前实测没有户型，无法添加实测点", Toast.LENGTH_SHORT).show();
        } else {
            title.setTitleCenter("下拉选择户型(" + list.get(0).getType() + ")");
            typeBean = list.get(0);
            mImageIdr.setHouseType(typeBean);
        }
        try {
            // If reading the image throws, the icon click listener and AddMarkCallBack below are
            // never registered.
            backBitmap = ReadWriteFiles.showImg(getIntent().getStringExtra("url"));
            mImageIdr.setImage(backBitmap);
            mImageIdr.setOnIconClickListener(new ImageDragRectLayout.OnIconClickListener() {
                @Override
                public void onIconClick(View v) {
                    tagView = (PictureTagView) v;
                    showDialog();
                }
            });
            // Registers this activity so the layout can call addFinal.
            mImageIdr.setCallBack(this);
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    //根据intent中的户型数量获取户型列表
    private void getHouseType() {
        try {
            // listType is created before parsing, so it is an empty list even when parsing fails.
            listType = new ArrayList<>();
            // A missing or non-numeric "houseNumber" extra throws NumberFormatException; it is
            // caught below and list stays unset.
            list = HouseType.getType(Integer.valueOf(getIntent().getStringExtra("houseNumber")));
            for (HouseType.HouseTypeBean bean : list) {
                listType.add(bean.getType());
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "获取户型失败", Toast.LENGTH_SHORT).show();
        }
    }

    //按钮弹出窗口
    public void showDialog() {
        EditMesuringDialog dialog = new EditMesuringDialog(this);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is fixed at 320dp, converted to pixels for the current screen density.
        params.width = DensityUtil.dip2px(this, 320);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.setText(tagView.getOne(), tagView.getTwo(), tagView.getThree());
        dialog.setOnPosNegClickListener(new EditMesuringDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener(String str) {
            }

            // Edited values reach the icon only through this callback; posClickListener ignores
            // its input.
            @Override
            public void negCliclListener(String num1, String num2, String num3) {
                tagView.setText(num1, num2, num3);
                Log.e(PictureMarkActivity.class.getSimpleName() + "--->", "negCliclListener: " + num1 + "  " + num2 + "   " + num3);
            }
        });
    }


    //标题栏点击事件
    @Override
    public void onCommonTitleClick(int type) {
        // 0 closes the screen, 3 submits the points, 4 opens the house-type picker; any other code
        // is ignored.
        switch (type) {
            case 0:
                finish();
                break;
            case 3:
                sendPoint();
                break;
            case 4:
                showHouseTypeDialog();
                break;
        }
    }

    //获取所有的实测点信息，并与国家标准进行比较
    private void sendPoint() {
        if (typeBean == null) {
            Toast.makeText(this, "请选择户型", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PictureTagView> tags = mImageIdr.getIconList();
        if (tags == null || tags.size() <= 0) {
            Toast.makeText(this, "还没有添加实测点", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
            // Clears data left by an earlier aborted or failed attempt before collecting again.
            clearSubmitData();
            for (PictureTagView item : tags) {
                // Null icons and icons flagged as deleted are skipped, so they add nothing to the
                // strings or lists.
                if (item != null && !item.isDelFlag()) {
                    String right = item.getThree();
                    String level = item.getTwo();
                    String left = item.getOne();
                    // All three readings must be non-empty; one blank icon aborts the whole
                    // submission, and the partial data is cleared on the next call.
                    if (left.length() != 0 && level.length() != 0 && right.length() != 0) {
                        String pointStatus = "";
                        try {
                            // Any exception is caught here, whether from a reading that is not a
                            // number or from a standard that is null or has no part after its
                            // comma.
                            pointStatus = judgePoint(right, level, left);
                        } catch (Exception e) {
                            showErr("标准设置有误，请在实测类型列表中设置标准，注意逗号使用英文符号。形如：0,8");
                            return;
                        }
                        if (pointStatus.equals("0")) {
                            flag = false;
                        }
                        // The five strings stay index-aligned, so the n-th entry of each belongs
                        // to the same icon.
                        status += pointStatus + ",";
                        section += left + ",";
                        flatness += level + ",";
                        vertical += right + ",";
                        houseType += item.getHouseType() + ",";
                        // These per-dimension beans and tagIconList are also index-aligned with
                        // the strings; addMarkIcon receives them together.
                        ver1BeanList.add(judgePoint(right, verticalStandard));
                        flat1BeanList.add(judgePoint(level, flatnessStandard));
                        sec1BeanList.add(judgePoint(left, sectionStandard));
                        tagIconList.add(item);
                    } else {
                        Toast.makeText(this, "还有实测点未输入数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Catches the case where every icon was deleted, leaving nothing to send.
            if (ver1BeanList.size() == 0 || flat1BeanList.size() == 0 || sec1BeanList.size() == 0) {
                Toast.makeText(this, "还没有添加实测点", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!flag) {
                showQueryDialog();
            } else {
                saveUpload();
            }
        }
    }

    //显示加载中的动画，并向服务器上传数据
    private void saveUpload() {
        if (!lodding.isShowing()) {
            lodding.show();
        }
        viewImpl.senMeasuringPoint(this, getToken(), getIntent().getStringExtra("id"), status, section, flatness, vertical, houseType);
    }

    /**
     * Cancel does nothing, and the collected data stays until the next sendPoint clears it.
     */
    private void showQueryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("检测到有数据不符合国家标准,是否上传 ?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("继续上传", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveUpload();
            }
        });
        builder.show();
    }

    //弹出选择户型的列表
    private void showHouseTypeDialog() {
        final WorkButtomDialog dialog = new WorkButtomDialog(this, listType, true, true);
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The position picked from listType indexes list directly because both were filled
                // in the same order.
                title.setTitleCenter("下拉选择户型(" + list.get(position).getType() + ")");
                typeBean = list.get(position);
                mImageIdr.setHouseType(typeBean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //判断实测点是否符合国家标准
    private String judgePoint(String right, String level, String left) throws Exception {
        double r = Double.valueOf(right.trim());
        double v = Double.valueOf(level.trim());
        double l = Double.valueOf(left.trim());
        // The log line already splits verticalStandard, so a malformed standard throws here,
        // before any comparison.
        Log.e(PictureMarkActivity.class.getSimpleName() + "--->", "judgePoint: st " + verticalStandard.trim().split(",")[1] + "   " + right);
        if (Double.valueOf(verticalStandard.trim().split(",")[1]) < r)
            return "0";
        if (Double.valueOf(flatnessStandard.trim().split(",")[1]) < v)
            return "0";
        if (Double.valueOf(sectionStandard.trim().split(",")[1]) < l)
            return "0";
        return "1";
    }

    //上传图片
    private void uploadImage(String fileName) {
        // The marked image is posted with the token and the point id from the intent;
        // OKhttpManager reports back through requestSuccess(Response) or requestFail.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        ArrayList<String> files = new ArrayList<>();
        files.add(fileName);
        params.put("id", getIntent().getStringExtra("id"));
        Log.e(PictureMarkActivity.class.getSimpleName(), "uploadImage: " + getIntent().getStringExtra("id"));
        OKhttpManager.post(RequestHelper.uploadImage, files, params, getToken(), this);
    }

    private String getToken() {
        // Reads the session token from shared preferences, falling back to an empty string.
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
    }

    @Override
    public void showProgress(int requestID) {

    }

    @Override
    public void hideProgress(int requestID) {

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void toast(String str, int every) {

    }

    @Override
    public void requestSuccess(Response response) {
        // The final step runs on the UI thread: it dismisses the loading dialog and returns the
        // marked file name with result code 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lodding.dismiss();
                Intent intent = new Intent();
                intent.putExtra("url", afterFileName);
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    public void requestFail(IOException e) {
        lodding.hide();
        Toast.makeText(this, "处理失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestError(Throwable e) {
        Log.e("PictureMarkActivity", "" + e.getMessage());
        e.printStackTrace();
        lodding.hide();
        Toast.makeText(this, "提交数据失败", Toast.LENGTH_SHORT).show();
        // Clears the collected data so that a retry rebuilds it from the icons.
        clearSubmitData();
    }

    @Override
    public void beforeRequest(int requestCode) {
    }

    @Override
    public void requestComplete(int requestCode) {
    }

    @Override
    public void requestSuccess(AddMarkBean addMarkBean) {
        bean = addMarkBean;
        Log.e("bean.getCode()", "" + bean.getCode());
        if (bean.getCode().equals("1")) {
            try {
                afterFileName = mImageIdr.addMarkIcon(backBitmap, bean.getData().getNumber().split(","),
                        ver1BeanList, flat1BeanList, sec1BeanList, tagIconList);
                mImageIdr.createIconPicture();
            } catch (IOException e) {
                lodding.hide();
                Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            lodding.hide();
            Toast.makeText(this, "数据格式不正确", Toast.LENGTH_SHORT).show();
            clearSubmitData();
        }
    }

    //判断实测点是否符合国家标准
    private MeasuringPointBean judgePoint(String num, String num2) {
        MeasuringPointBean bean = new MeasuringPointBean();
        bean.setMeasuring(num);
        if (Double.valueOf(num) > Double.valueOf(num2.split(",")[1])) {
            bean.setStatus("0");
        } else {
            bean.setStatus("1");
        }
        return bean;
    }

    @Override
    public void addFinal(ImageDragRectLayout layout) {
        // Posting to a Handler defers the work until the current message on this thread has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Rebuilds the path of the marked image under external storage, in the
                // PhotoAddWatermark.measur folder, named by afterFileName.
                String filePath = Environment.getExternalStorageDirectory() + File.separator + PhotoAddWatermark.measur + File.separator + afterFileName;
                try {
                    backBitmap = ReadWriteFiles.showImg(filePath);
                    // A null bitmap is turned into an IOException so it shares the read-failure
                    // path.
                    if (backBitmap == null) throw new IOException("unreadable " + filePath);
                    mImageIdr.setImage(backBitmap);
                    uploadImage(filePath);
                } catch (IOException e) {
                    lodding.hide();
                    Toast.makeText(PictureMarkActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the reload succeeded, so the icons and collected data are
                // cleared either way.
                removeAll();
            }

        });
    }

    //提交成功后去除当前图片上的所有实测点
    private void removeAll() {
        mImageIdr.removeViews();
        clearSubmitData();
    }

    /**
     * Resets every accumulator. It is called at the start of each sendPoint, after failed
     * responses, and after the marked image is handed off for upload.
     */
    private void clearSubmitData() {
        tagIconList.clear();
        ver1BeanList.clear();
        flat1BeanList.clear();
        sec1BeanList.clear();
        status = "";
        section = "";
        flatness = "";
        vertical = "";
        houseType = "";
    }

}
