/*
 * Lets the user browse one office's technical documents as a folder tree and open them. Each level
 * is fetched from the server with a parent id and an office id. Each response lists folders first
 * and then files, and both parts are merged into one list for the adapter. When the user opens a
 * subfolder, the current raw response and title are pushed onto a pair of parallel stacks. The
 * title back button or the system back key pops them and shows that level again without a new
 * request. PDFs open in a preview screen; other files are downloaded to external storage and then
 * opened.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Adapter.ConstructionAdapter;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Model.TechHome;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util.OpenFiles;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util.Page;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util.TechTree;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructionCodeActivity extends AppCompatActivity implements View.OnClickListener {
 CommonTitle title;
 EditText code_edt;
 RelativeLayout paixu_rl;
 PullToRefreshListView pullToRefreshListView;
 ConstructionAdapter constructionAdapter;
 private ZLoadingDialog dialogs;
 List<TechHome> list;
 private WorkButtomDialog dialog;
 Dialog progressDialog;
 /**
  * folderCount is how many leading entries of list are folders. getdatasize counts re-login
  * retries made by getdata.
  */
 int folderCount,getdatasize;
 /**
  * Stack of raw responses for the parent levels, kept index-aligned with name_list, which holds
  * the title shown at each of those levels.
  */
 List<String> json_list=new ArrayList<>();
 List<String> name_list=new ArrayList<>();
 private Page<TechTree> page;
 List<AllOffice> list_office;
 List<String> dialogList=new ArrayList<>();
 /**
  * json holds the raw response of the level on screen; it is pushed onto json_list when a
  * subfolder is opened. Officeid is the office id sent with subfolder requests.
  */
 String Officeid,json="";
 String url=Technical_Http.Url+"getTtedhList";
 private OKhttpManager oKhttpManager;
 /**
  * Bound to the main looper so callbacks that may arrive off the UI thread can post toasts.
  */
 private Handler handler = new Handler(Looper.getMainLooper());
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_construction_code);
  // Status bar colouring uses APIs available only from Lollipop, hence the version check.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
   Window window = getWindow();
   window.addFlags(WindowManager.LayoutParams.
     FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
   );
   window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
  }
  // initview must run before getdata, because the response callbacks use the loading dialog, the
  // list view and the adapter that it creates.
  initview();
  getdata();
 }

 public void initview(){
  // Defaults to the logged-in user's office. It is replaced when another office is picked in the
  // bottom dialog.
  Officeid=UserUtils.getInstance(this).getresultCode().getOfficeId();
  getdatasize=0;
  // This ProgressDialog is a placeholder; a custom Dialog replaces it before each download starts.
  progressDialog=new ProgressDialog(this);
  checkPermission(this);
  code_edt=(EditText)findViewById(R.id.construction_code_edt);
  title=(CommonTitle)findViewById(R.id.construction_code_title);
  title.initView(R.mipmap.raisebeck,0, UserUtils.getInstance(ConstructionCodeActivity.this).getresultCode().getOfficeName());
  paixu_rl=(RelativeLayout)findViewById(R.id.construction_code_paixu_rl);
  pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.construction_code_recy);
  constructionAdapter=new ConstructionAdapter(this);
  pullToRefreshListView.setAdapter(constructionAdapter);
  list=new ArrayList<>();
  list_office=new ArrayList<>();
  // dialogList is still empty here. initDialog fills it once the first response has been handled.
  dialog=new WorkButtomDialog(ConstructionCodeActivity.this,dialogList,true,true);
  dialogs=new ZLoadingDialog(ConstructionCodeActivity.this);
  // Shown at once for the first load; getdata dismisses it in both its success and failure
  // callbacks.
  dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
    .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
    .setHintText("Loading...")
    .setHintTextSize(16) // 设置字体大小 dp
    .setHintTextColor(Color.GRAY)  // 设置字体颜色
    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
    .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
    .show();
  // The arrow marks that the title opens the office picker (case 4 below).
  title.setDrawableRight(R.mipmap.xialajiantou);
  title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
   @Override
   public void onCommonTitleClick(int type) {
    switch (type) {
     // Case 0 pops one level exactly as onBackPressed does, and closes the screen when the stack
     // is empty.
     case 0:
      Log.e("aaaaaaaaaaa","yyyyyy="+json_list.size());
      if (json_list.size()!=0){
        if (list!=null){
        list.clear();
      }
      // With one entry left, this pop returns to the top level, so the title regains its click and
      // its arrow.
      if (json_list.size()==1){
       title.setCenterLayoutOnclickyes();
       title.setDrawableRight(R.mipmap.xialajiantou);
      }
      if (json_list.get(json_list.size()-1)!=null){
       title.initView(R.mipmap.raisebeck,0,name_list.get(name_list.size()-1));
       json=json_list.get(json_list.size()-1);
       JSONObject jsonObject = JSONObject.parseObject(json);
       // The stored response is only shown again when its code is "200". Otherwise the list stays
       // cleared.
       if (jsonObject.getString("code").equals("200")) {
        String folderJson = jsonObject.getString("folder");
        String fileJson = jsonObject.getString("file");
        // Folders come first and files are appended after them. folderCount is what the
        // adapter receives, so it can tell the two apart.
        list = JSON.parseArray(folderJson,TechHome.class);
        if (list != null) {
         folderCount=list.size();
         if(fileJson!=null){
          list.addAll(JSON.parseArray(fileJson,TechHome.class));
         }
        }else{
         folderCount=0;
         list=JSON.parseArray(fileJson,TechHome.class);
        }
        Log.e("aaaaaa","flag="+folderCount);
        constructionAdapter.setLists(list,folderCount);
       }
      }
      // The top stack entries are removed whatever the stored response holds.
      json_list.remove(json_list.size() - 1);
      name_list.remove(name_list.size() - 1);
      Log.e("aaaaaa","json_list="+json_list.size());
     }else{
        finish();
      }
      break;
     case 4:
      dialog.show();
      break;
    }
   }
  });

  pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Inside a subfolder the title is not clickable and has no arrow. Both are restored when the
    // stack drops back to the top level.
    // The pull-to-refresh list puts its header at position 0, so row i maps to list index i-1. An
    // entry with no suffix is a folder and is opened in place. Any other entry is a file.
    if (list.get(i-1).getSuffixName()==null){
     title.setCenterLayoutOnclickNo();
     title.setDrawableRight(0);
     dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
       .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
       .setHintText("Loading...")
       .setHintTextSize(16) // 设置字体大小 dp
       .setHintTextColor(Color.GRAY)  // 设置字体颜色
       .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
       .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
       .show();
     // The current level's response and title are pushed before the child request, so back can
     // restore them. Example: at the top level, opening folder A pushes the top response and the
     // office name, giving a stack size of 1, and one back press pops it to 0.
     json_list.add(json);
     name_list.add(title.getCenterTextView());
     getdatatwo(list.get(i-1).getId());
     // The title changes at once, before the child response arrives.
     title.initView(R.mipmap.raisebeck,0,list.get(i-1).getTypeName());
    }else{
     SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(ConstructionCodeActivity.this);
     // The match is exact, so a suffix such as ".PDF" takes the download path instead.
     if (list.get(i-1).getSuffixName().equals(".pdf")){
      // The viewer gets a server preview URL for the file id rather than a local file.
      String pdf= Technical_Http.Url+"preview?id="+list.get(i-1).getId();
      Intent intent = new Intent(ConstructionCodeActivity.this,PafAtvitiy.class);
      intent.putExtra("pdfurl",pdf);
      startActivity(intent);
     }else{
      File baseDir=Environment.getExternalStorageDirectory();
      // The target is the external storage root plus name and suffix. For example, name "spec"
      // with suffix ".docx" gives "<root>/spec.docx".
      String path=baseDir.getAbsolutePath()+"/"+list.get(i-1).getName()+list.get(i-1).getSuffixName();
      // The session id from preferences is passed as a query parameter so the server accepts the
      // download.
      String url= Technical_Http.Url+"downloadfile?WEBSID="+sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, "")+"&id="+list.get(i-1).getId();
      Log.e("aaaaaaaaaaaaa","下载="+list.get(i-1).getId());
      File file = new File(path);
      // A name holding path parts such as "../" could resolve outside the storage root. Such a
      // target is refused with the error toast.
      if (!isInsideFolder(baseDir, file)) {
       Toast.makeText(ConstructionCodeActivity.this,"下载出错", Toast.LENGTH_SHORT).show();
       return;
      }
      // A file that is present and non-empty is opened without downloading. A zero-length file
      // counts as not downloaded.
      if (file.exists() && file.length() != 0) {// 判断是否已经下载过了
       OpenFiles.openFiles(file.getPath(), ConstructionCodeActivity.this);
      } else {
       // The download callbacks dismiss this dialog when the download completes, errors or warns.
       progressDialog = new Dialog(ConstructionCodeActivity.this, R.style.progress_dialog);
       progressDialog.setContentView(R.layout.progress);
       progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
       TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
       msg.setText("卖力加载中");
       progressDialog.show();
       download(path,url); // 开始下载
      }
     }


    }

   }
  });



 }

 /**
  * Canonical paths resolve ".." segments and links before comparison. The trailing separator on
  * the prefix stops a sibling such as "/base2/x" matching base "/base".
  */
 private static boolean isInsideFolder(File base, File file) {
  try {
   String basePath = base.getCanonicalPath();
   String filePath = file.getCanonicalPath();
   String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
   return filePath.startsWith(prefix);
  } catch (IOException e) {
   // A path that cannot be resolved is treated as outside the folder.
   return false;
  }
 }

 public void download(final String path, String url) {
  //设置参数
  FileDownloader.setup(this);
  // setForceReDownload(true) makes the downloader fetch again even if it has a record of this
  // path.
  FileDownloader.getImpl().create(url)
    .setPath(path)
    .setForceReDownload(true)
    .setListener(new FileDownloadListener() {

     @Override
     protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
     }

     @Override
     protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
      // Logs progress as a whole percentage. For example, 512 of 2048 bytes logs 25.
      Log.e("aaaaaaaaaaaaa","bbbbbbbbbbbbbb下载进度="+soFarBytes*100/totalBytes);
     }

     @Override
     protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
      Log.e("aaaaaaaaaaaaa","bbbbbbbbbbbbbb下载暂停="+task+"soFarBytes="+soFarBytes+"totalBytes="+totalBytes);
     }

     @Override
     protected void completed(final BaseDownloadTask task) {
      Toast.makeText(ConstructionCodeActivity.this,"下载完成", Toast.LENGTH_SHORT).show();
      Log.e("aaaaaaaaaaaaa","bbbbbbbbbbbbbb下载完成="+task);
      if (progressDialog != null && progressDialog.isShowing()) {// 已经下载完成要关闭对话框
       progressDialog.dismiss();
      }
      // 下载成功，打开文件
      OpenFiles.openFiles(path, ConstructionCodeActivity.this);
     }

     @Override
     protected void error(final BaseDownloadTask task, final Throwable e) {
      Toast.makeText(ConstructionCodeActivity.this,"下载出错", Toast.LENGTH_SHORT).show();
      Log.e("aaaaaaaaaaaaa","bbbbbbbbbbbbbb下载出错="+e.getMessage());
      if (progressDialog != null && progressDialog.isShowing()) {
       progressDialog.dismiss();
      }
     }

     @Override
     protected void warn(final BaseDownloadTask task) {
      // The library raises warn when an identical task is already running. The dialog is closed
      // without opening anything.
      Toast.makeText(ConstructionCodeActivity.this,"已存在相同下载", Toast.LENGTH_SHORT).show();
      if (progressDialog != null && progressDialog.isShowing()) {
       progressDialog.dismiss();
      }
     }
    }).start();

 }

 /**
  * 即将要下载则要检查是否拥有外部存储的写权限
  *
  */
 private void checkPermission(Activity activity) {
  String Permission[] = {
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE};
  try {
   // Only write permission is checked, but both storage permissions are requested, with request
   // code 1. The request does not block, so initview carries on without waiting for the answer.
   if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
    ActivityCompat.requestPermissions(this, Permission, 1);
   }
  } catch (Exception e) {
   e.printStackTrace();

  }
 }



 /**
  * Loads the top level (pid "0") for the user's own office, read again from UserUtils rather than
  * from Officeid.
  */
 public void  getdata(){
  oKhttpManager=OKhttpManager.getInstance(ConstructionCodeActivity.this);
  SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(ConstructionCodeActivity.this);
  Map<String,String> map=new HashMap<>();
  map.put("WEBSID",(String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
  map.put("pid","0");
  map.put("oid",UserUtils.getInstance(ConstructionCodeActivity.this).getresultCode().getOfficeId());
  oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String s) {
    // json is stored before validation, so a later folder click pushes whatever the server
    // returned.
    json=s;
    onPostExecute();
    dialogs.dismiss();
    // A non-JSON body is treated as an expired session. The app logs in again and retries.
    // getdatasize starts at 0 and a retry runs only while it is below 5 after the increment, so
    // there are at most four retries.
    if(OKhttpManager.isJson(s)){
     if (s != null) {
      JSONObject jsonObject = JSONObject.parseObject(s);
      if (jsonObject.getString("code").equals("200")) {
       String folderJson = jsonObject.getString("folder");
       String fileJson = jsonObject.getString("file");
       list = JSON.parseArray(folderJson,TechHome.class);
       if (list != null) {
        folderCount=list.size();
        if(fileJson!=null) {
         list.addAll(JSON.parseArray(fileJson,TechHome.class));
        }
       }else{
        list=JSON.parseArray(fileJson,TechHome.class);
       }
       Log.e("aaaaaa","flag="+folderCount);
       constructionAdapter.setLists(list,folderCount);
      }
     }
     // The office picker is rebuilt after each top-level load.
     setTitle();
    }else{
     UserUtils.AgainLogin(ConstructionCodeActivity.this, new CallBack() {
      @Override
      public void onSuccess(Object o) {
       getdatasize++;
       if (getdatasize<5){
        getdata();
       }
      }

      @Override
      public void onFailure() {
       // The failure toast is posted to the main looper because the callback thread is not known.
       handler.post(new Runnable() {
        @Override
        public void run() {
         Toast.makeText(ConstructionCodeActivity.this,"请求失败",Toast.LENGTH_LONG).show();
        }
       });
      }
     });

    }
   }

   @Override
   public void onFail() {
    dialogs.dismiss();
    onPostExecute();
   }
  });
 }

 /**
  * Loads the children of folder id for the current Officeid. It is used only when a folder row is
  * tapped.
  */
 public void  getdatatwo(String id){
  oKhttpManager=OKhttpManager.getInstance(ConstructionCodeActivity.this);
  SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(ConstructionCodeActivity.this);
  Map<String,String> map=new HashMap<>();
  map.put("WEBSID",(String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
  map.put("pid",id);
  map.put("oid",Officeid);
  oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String s) {
    json=s;
    // The old rows are cleared before parsing, so a response without code "200" leaves the list
    // empty.
    list.clear();
    Log.e("aaaaaaaaa","drawing2222="+s);
    onPostExecute();
    dialogs.dismiss();
    if (s != null) {
     JSONObject jsonObject = JSONObject.parseObject(s);
     if (jsonObject.getString("code").equals("200")) {
      String folderJson = jsonObject.getString("folder");
      String fileJson = jsonObject.getString("file");
      list = JSON.parseArray(folderJson,TechHome.class);
      if (list != null) {
       folderCount=list.size();
       if(fileJson!=null) {
        list.addAll(JSON.parseArray(fileJson,TechHome.class));
       }
      } else{
       folderCount=0;
       list=JSON.parseArray(fileJson,TechHome.class);
      }
      Log.e("aaaaaa","flag="+folderCount);
      constructionAdapter.setLists(list,folderCount);

     }
    }
   }

   @Override
   public void onFail() {
    dialogs.dismiss();
    onPostExecute();
   }
  });
 }

 @Override
 public void onClick(View view) {
  // No view in this screen registers this listener; the body does nothing.
  view.getId();
 }


 /**
  * 延迟结束下拉刷新
  */
 protected void onPostExecute() {
  // The pull-to-refresh indicator is stopped after one second, on the list view's own queue.
  pullToRefreshListView.postDelayed(new Runnable() {
   @Override
   public void run() {
    pullToRefreshListView.onRefreshComplete();
   }
  }, 1000);
 }

 private void initDialog() {
  // dialogList is rebuilt from list_office each time, so a dialog position indexes the same office
  // in both lists.
  dialogList.clear();
  for (int i = 0; i < list_office.size(); i++) {
   dialogList.add(list_office.get(i).getName());
  }

  dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {

   @Override
   public void onItemLongClick(View view, int position) {
    title.setTitleCenter(dialogList.get(position));
    // Updating Officeid means later subfolder requests go to the chosen office.
    Officeid=list_office.get(position).getId();
    getdataOffice(list_office.get(position).getId());
    dialog.dismiss();
   }
  });
 }


 /**
  * Loads the top level (pid "0") for a picked office. Unlike getdata, it has no re-login retry.
  */
 public void  getdataOffice(String OfficeId){
  Log.e("aaaaaaaaa","OfficeId="+OfficeId);
  oKhttpManager=OKhttpManager.getInstance(ConstructionCodeActivity.this);
  SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(ConstructionCodeActivity.this);
  Map<String,String> map=new HashMap<>();
  map.put("WEBSID",(String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
  map.put("pid","0");
  map.put("oid",OfficeId);
  oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String s) {
    json=s;
    Log.e("aaaaaaaaa","drawing="+s);
    dialogs.dismiss();
    if (s != null) {
     JSONObject jsonObject = JSONObject.parseObject(s);
     if (jsonObject.getString("code").equals("200")) {
      String folderJson = jsonObject.getString("folder");
      String fileJson = jsonObject.getString("file");
      list = JSON.parseArray(folderJson,TechHome.class);
      if (list != null) {
       folderCount=list.size();
       if(fileJson!=null) {
        list.addAll(JSON.parseArray(fileJson,TechHome.class));
       }
      }else{
       folderCount=0;
       list=JSON.parseArray(fileJson,TechHome.class);
      }
      Log.e("aaaaaa","flag="+folderCount);
      constructionAdapter.setLists(list,folderCount);
     }
    }
   }

   @Override
   public void onFail() {
    dialogs.dismiss();
    onPostExecute();
   }
  });
 }

 /**
  * 从本地缓存读取机构列表并初始化选择对话框
  */
 public void setTitle(){
  // The office list comes from a cached JSON string in preferences, not from a request.
  if (SharedPreferencesHelper.getInstance(ConstructionCodeActivity.this).get(SharedPreferencesName.ALLOFFICE, "")!=null){
   JSONObject jsonObject= JSONObject.parseObject((String)SharedPreferencesHelper.getInstance(ConstructionCodeActivity.this).get(SharedPreferencesName.ALLOFFICE, ""));
   Log.e("aaaaaaaaaa","bbbbbbbbbb="+jsonObject);
   // Only a cached payload with code "200" replaces list_office. Otherwise the previous list,
   // first empty, is kept.
   if (jsonObject != null && jsonObject.getString("code").equals("200")) {
    list_office = JSON.parseArray(jsonObject.getString("data"),AllOffice.class);
   }
  }
  initDialog();
 }
 @Override
 public void onBackPressed() {
  // Same pop as title case 0: it restores the parent level from its stored response, then removes
  // the top entries of both stacks.
  if (json_list.size()!=0){
   if (list!=null){
    list.clear();
   }
   if (json_list.size()==1){
    title.setCenterLayoutOnclickyes();
    title.setDrawableRight(R.mipmap.xialajiantou);
   }
   if (json_list.get(json_list.size()-1)!=null){
    title.initView(R.mipmap.raisebeck,0,name_list.get(name_list.size()-1));
    json=json_list.get(json_list.size()-1);
    JSONObject jsonObject = JSONObject.parseObject(json);
    if (jsonObject.getString("code").equals("200")) {
     String folderJson = jsonObject.getString("folder");
     String fileJson = jsonObject.getString("file");
     list = JSON.parseArray(folderJson,TechHome.class);
     if (list != null) {
      folderCount=list.size();
      if(fileJson!=null){
       list.addAll(JSON.parseArray(fileJson,TechHome.class));
      }
     }else{
      folderCount=0;
      list=JSON.parseArray(fileJson,TechHome.class);
     }
     Log.e("aaaaaa","flag="+folderCount);
     constructionAdapter.setLists(list,folderCount);
    }
   }
   json_list.remove(json_list.size() - 1);
   name_list.remove(name_list.size() - 1);
   Log.e("aaaaaa","json_list="+json_list.size());
  }else{
   // At the top level, back falls through to the default behaviour and leaves the screen.
   super.onBackPressed();
  }
 }
}
