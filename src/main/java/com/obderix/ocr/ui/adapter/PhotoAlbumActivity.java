/*
 * Shows a grid of photos fetched from the server for the stored session id, and lets the user
 * switch the office whose photos are listed. onCreate wires the views, shows a loading dialog and
 * calls getdata, which posts the session id and, on a "200" reply, fills the adapter and two
 * parallel lists of image URLs and descriptions. Tapping a cell posts those lists and the tapped
 * index as a sticky event, then opens the picture viewer. After every reply, CutProject parses the
 * office list passed in the launching intent and initDialog fills the bottom dialog; picking an
 * office changes the title, sends its id through setofficeid and reloads through getdata. A
 * separate path checks storage and camera permission before opening a multi-image picker of up to
 * nine images, whose result is kept in mSelectPath.
 */
package com.obderix.ocr.ui.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obderix.ocr.ui.R;
import com.obderix.ocr.ui.camera.PicViewerActivity;
import com.obderix.ocr.ui.util.SharedPreferencesHelper;
import com.obderix.ocr.ui.util.SharedPreferencesName;
import com.obderix.ocr.ui.util.WorkAttendanceButtomDialogAdapter;
import com.obderix.ocr.ui.util.WorkButtomDialog;
import com.obderix.ocr.ui.util.multi_image_selector.MultiImageSelector;
import com.obderix.paint.FirstEvent;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PhotoAlbumActivity extends AppCompatActivity implements View.OnClickListener {
    PhotoBumAdapter photoBumAdapter;
    GridView gridView;
    SharedPreferencesHelper preferences;

    private static final int ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE = 1;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths returned by the picker; pickImage hands them back to the next picker through origin.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Loading dialog, shown in onCreate and when an office is picked, and dismissed by the network
     * callbacks.
     */
    ZLoadingDialog dialog;

    List<PhotoAlum> list;

    /**
     * Offices parsed from the intent; index p here matches entry p of dialogList.
     */
    List<AllOffice> allOffices;

    RelativeLayout back_rl;
    TextView  title_xiala;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6;
    private static final int STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE = 7;

    /**
     * Parallel to contextlist: entry i in both belongs to grid position i, which is what the
     * viewer event relies on.
     */
    ArrayList<String> urllist = new ArrayList<>();
    ArrayList<String> contextlist = new ArrayList<>();

    /**
     * Bottom dialog that lists the office names in dialogList.
     */
    private WorkButtomDialog dialogs;
    List<String> dialogList = new ArrayList<>();

    private OKhttpManager oKhttpManager;
    /**
     * Title shown before the last office pick, put back if setofficeid fails.
     */
    private CharSequence previousTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoalbum);

        // setStatusBarColor exists only from Lollipop, and the status bar colour takes effect only
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        Log.e("plan","jsonValue="+"1111"
                );
        mSelectPath = new ArrayList<>();
        allOffices = new ArrayList<>();
        dialogs = new WorkButtomDialog(this, dialogList,true,true);
        preferences = SharedPreferencesHelper.getInstance(this);
        gridView = (GridView) findViewById(R.id.photo_album_grid);
        back_rl = (RelativeLayout) findViewById(R.id.photo_title_back_rl);
        title_xiala = (TextView) findViewById(R.id.photo_title_xiala);

        // A "projectName" extra, when present, replaces the layout's default title.
        if (getIntent().getStringExtra("projectName")!= null){
            title_xiala.setText(getIntent().getStringExtra("projectName"));
        }

        back_rl.setOnClickListener(this);
        title_xiala.setOnClickListener(this);

        // Shown before getdata so it covers the first request; both of its callbacks dismiss it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        // The adapter starts with an empty list, so the grid is blank until the first successful
        // reply.
        photoBumAdapter = new PhotoBumAdapter(this);
        gridView.setAdapter(photoBumAdapter);
        getdata();


    }

    public void getdata(){
        Log.e("plan","jsonValue="+"2222"
        );
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String,String> map = new HashMap<>();
        // The session id comes from preferences, or an empty string when none is stored.
        map.put("WEBSID",(String) preferences.get(SharedPreferencesName.WEBSID,""));
        String s = CameraUrl.url+"l/takepic/getList";
        oKhttpManager.sendComplexForm(s, map, new OKhttpManager.Func1() {

            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                Log.e("plan","jsonValue="+result
                );
                JSONObject jsonObject = JSON.parseObject(result);
                // On any code other than "200", the adapter and the two viewer lists keep their
                // old contents.
                if(jsonObject.getString("code").equals("200")) {
                    // Both lists are cleared before refilling so their indexes stay aligned with
                    // the new list.
                    if (urllist!=null) {
                        urllist.clear();

                    }
                    if (contextlist!=null){
                        contextlist.clear();
                    }
                    String data = jsonObject.getString("data");

                    list = JSON.parseArray(data, PhotoAlum.class);

                    photoBumAdapter.setList(list);
                    photoBumAdapter.notifyDataSetChanged();

                    for(int i = 0 ;i <list.size(); i++) {
                        // Built the same way as in PhotoBumAdapter.getView, so the viewer loads
                        // the images the grid shows; for fileName "a.jpg" it is CameraUrl.url +
                        // "l/takepic/getImg?WEBSID=<id>&fileName=a.jpg".
                        String url = CameraUrl.url + "l/takepic/getImg?WEBSID="+preferences.get(SharedPreferencesName.WEBSID,"")+"&fileName="+list.get(i).getFileName();
                        urllist.add(url);
                        contextlist.add(list.get(i).getPicDescribe());
                    }
                }
                // Runs after every reply, even one whose code is not "200".
                CutProject();
            }

            @Override
            public void onFail() {
                dialog.dismiss();
            }

        });

        // Set again on each getdata call; a GridView holds one item listener, so the new one
        // replaces the old.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event is sticky so the viewer can still receive it after it starts; position
                // indexes both lists.
                EventBus.getDefault().postSticky(new FirstEvent(urllist,contextlist,position));
                Intent intent = new Intent(PhotoAlbumActivity.this,PicViewerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the picker only when both permissions are already granted; otherwise it asks for both
     * at once, and the answer arrives in onRequestPermissionsResult.
     */
    public void requestPermission() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
            // 具有权限
            pickImage();
        } else {
            // 不具有权限，需要进行权限申请
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, permissions, STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    private void pickImage() {
        MultiImageSelector multiImageSelector = MultiImageSelector.create(this);
        // Allows up to nine images in multi-select mode.
        multiImageSelector.count(9);
        multiImageSelector.multi();
        multiImageSelector.origin(mSelectPath);
        multiImageSelector.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE) {
            // Only the first result, for WRITE_EXTERNAL_STORAGE, decides whether the picker opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Replaces the previous selection with the "select_result" list from the picker.
                mSelectPath = data.getStringArrayListExtra("select_result");

                StringBuilder sb = new StringBuilder();
                for (String p : mSelectPath) {
                    sb.append(p);
                    sb.append("\n");
                }
                Log.e("aaaaa","bbbbbbbbbbbbbb=");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back area closes the screen; the title opens the office dialog.
        if (id == R.id.photo_title_back_rl) {
            finish();
        } else if (id == R.id.photo_title_xiala) {
            dialogs.show();
        }

    }

    /**
     * Rebuilds dialogList from allOffices so that dialog position p maps to allOffices.get(p); the
     * click listener is set again on each call.
     */
    private void initDialog() {
        dialogList.clear();
        for (int i=0;i<allOffices.size();i++ ){
            dialogList.add(allOffices.get(i).getName());
        }

        dialogs.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View mView, int position) {
                // Saved before the title changes so a failed setofficeid can restore it.
                previousTitle = title_xiala.getText();
                title_xiala.setText(dialogList.get(position));
                // After a successful setofficeid, getdata's callbacks dismiss this dialog;
                // setofficeid's onFail dismisses it otherwise.
                dialog.show();
                setofficeid(allOffices.get(position).getId());
                dialogs.dismiss();

            }
        });

    }
    /**
     * Sends the chosen office id, then reloads the photos after any reply. A failure hides the
     * loading dialog and restores the previous title.
     */
    public void setofficeid(String id){
        Log.e("setofficeid", "id="+id);
        OKhttpManager oKhttpManager = OKhttpManager.getInstance(this);
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        String s = "http://api.example/lwbuilding/l/office/setGlobalChooseOfficeId";
        oKhttpManager.sendComplexForm(s, map, new OKhttpManager.Func1() {

            @Override
            public void onResponse(String result) {
                Log.e("aaaaaaaaa", "bbbbbbbbb="+result);
                getdata();
            }

            @Override
            public void onFail() {
                if (previousTitle != null) {
                    title_xiala.setText(previousTitle);
                }
                dialog.dismiss();
            }

        });
    }

    /**
     * Reads the "AllOffice" extra, which has the same code/data layout as the photo reply. Only
     * with code "200" are allOffices replaced and the dialog rebuilt; a missing extra leaves the
     * office list unchanged. It reparses the extra after each getdata reply.
     */
    public void CutProject(){
        String allofficejson= getIntent().getStringExtra("AllOffice");
        Log.e("aaaaaaaaaa", "bbbbbbbbbb555="+ getIntent().getStringExtra("AllOffice"));
        if (allofficejson != null) {
            JSONObject jsonObject = JSONObject.parseObject(allofficejson);
            Log.e("aaaaaaaaaa", "bbbbbbbbbb=" + jsonObject);
            if (jsonObject.getString("code").equals("200")) {
                String object = jsonObject.getString("data");
                allOffices = JSON.parseArray(object, AllOffice.class);
                initDialog();
            }
        }

    }

}
