/*
 * Singleton Java front end over the native library loaded as "Fnote". Most methods are native
 * calls covering login, tasks, terminals, mics, regions, schemes, fire entries and FTP file
 * handling, while the on...Callback methods take results in. Creating the instance starts two
 * threads: one runs Login with fixed connection settings, and the other polls isLogin until it
 * returns 0 or 30 tries pass. If polling runs out, the static instance is cleared, so the next
 * getInstance builds a new one and logs in again. Only onMediaDirCallback stores data,
 * onClientTaskCallback forwards to a listener, and the other callbacks are empty.
 */
package Fnote;

import android.util.Log;

import java.util.ArrayList;

public class FnoteInterface {

    /**
     * Shared instance, created lazily by getInstance and reset to null by IsThread when polling
     * times out.
     */
    private static FnoteInterface instance = null;

    /**
     * Starts true and is set false by IsThread once polling ends, whether or not login succeeded,
     * so it reads true only while polling is under way.
     */
    private boolean isLoginIn = true;
    //init
    private FnoteInterface(){

        // Login runs on its own thread so the constructor returns at once; its result stays inside
        // the thread object.
        LoginThread thread = new LoginThread();
        thread.start();

        IsThread isThread = new IsThread();
        isThread.start();

    }

    /**
     * Native entry points bound to the Fnote library, which the static block loads first; IsThread
     * treats a 0 from isLogin as the end of waiting.
     */
    native public int Login(String IP, int Port, String User, String Password);//登录
    native public int isLogin();
    native public int RunClientMicTask(LSTaskMgr taskMgr);
    native public int StopClientMicTask(LSTaskMgr taskMgr);
    native public int RunPlayTask(LSTaskMgr taskMgr);
    native public int EndPlayTask(LSTaskMgr taskMgr);

    /**
     * FtpGetFileList hands the listing back directly as LSFtpFile objects.
     */
    native public ArrayList<LSFtpFile> FtpGetFileList(String RelPath);
    native public int FtpUploadFile(String LocName, String FtpName);
    native public int FtpDownloadFile(String LocName, String FtpName);
    native public int FtpRename(String OldName, String NewName);
    native public int FtpMakeDirectory(String RelPath);
    native public int FtpDelete(String FileName);
    native public int FtpLogin(String Host, int Port, String User, String Password);
    native public int FtpLoginout();

    /**
     * getTaskList and getTerminalList return void, so no list reaches the caller from these calls.
     */
    native public LSUser getLoginUser();
    native public void getTaskList();
    native public void getTerminalList();
    native public void writeMicData(byte[] data, int aLen);
    native public int SeekOk(int seekID);
    native public int SeekCancel(int seekID);
    native public int getFireList();
    native public int getFire(int aFireID);
    native public int UpdateTerminal(LSTerminal terminal);
    native public int deleteTerminal(int terminalId);
    native public int UpdateTask(LSTaskMgr updatetaskMgr);
    native public int deleteScheme(int schemeId);
    native public int addScheme(LSScheme updateScheme);
    native public int UpdateScheme(LSScheme updateScheme);
    native public int deleteRegion(int regionId);
    native public int addRegion(LSRegion updateRegion);
    native public int UpdateRegion(LSRegion updateRegion);
    native public int getMicList();
    native public int getMic(int micID);
    native public int UpdateMic(LSMic updateMic);
    native public int deleteMic(int micID);
    native public int getSchemeList();
    native public int setTerminalVolumn(int aTerminalID, int aVol);
    native public int getCapList();
    native public int UpdateCapture(LSCap updateCap);
    native public int deleteCapture(int CapId);
    native public int deleteFire(int nFireID);
    native public int UpdateFire(LSFire updateFire);
    native public int playFileId(int nFileId);
    native public int getRegionList();
    native public int getMediaDir();
    private String fMediaDir;
    /**
     * Decodes the bytes with the platform default charset and caches them for getMediaRoot.
     */
    public void onMediaDirCallback(byte[] path){
        fMediaDir = new String(path);
    };

    /**
     * Creating the instance also starts both login threads, and after a polling timeout this
     * builds a fresh instance that logs in again.
     */
    public static FnoteInterface getInstance() {
        if(instance == null){
            instance = new FnoteInterface();
        }
        return instance;
    }

    public boolean isLoginIn(){return isLoginIn;}
    /**
     * Returns null until onMediaDirCallback has run.
     */
    public String getMediaRoot()
    {
        return fMediaDir;
    }
    /**
     * Callback hooks with empty bodies, so the values passed in are dropped here.
     */
    public void onSeekCallback(int SeekID, int isReturn){}
    public void onSeek(int SeekID){}
    public void onUpdateMicCallback(LSMic l){}
    public void onDeleteMicCallback(int nMicID){}
    public void onUpdateCapCallback(LSCap l){}
    public void onDeleteCapCallback(int aCapId){}
    public void onUpdateFireCallback(LSFire l){}
    public void onDeleteFireCallback(int aFireId){}
    public void onUpdateTerminalCallback(LSTerminal l){}
    public void onDeleteTerminalCallback(int terminalId){}
    public void onUpdateTaskCallback(LSTaskMgr l){}
    public void onDeleteTaskCallback(int aTaskId){}
    public void onUpdateSchemeCallback(LSScheme l){}
    public void onDeleteSchemeCallback(int aId){}
    public void onUpdateRegionCallback(LSRegion l){}
    public void onDeleteRegionCallback(int aId){}
    public void onReadBraodcastDataCallback(byte[] data, int readlen){}
    public void onCapListCallback(ArrayList<LSCap> aList){}
    public void onSchemeListCallback(ArrayList<LSScheme> aList){}
    public void onRegionListCallback(ArrayList<LSRegion> aList){}
    public void onMicListCallback(ArrayList<LSMic> aList){}
    public void onTaskListCallback(ArrayList<LSTaskMgr> aList){}
    public void onFireListCallback(ArrayList<LSFire> aList){}
    public void onTerminalListCallback(ArrayList<LSTerminal> aList){}
    public void onPlayNextFileCallback(){}
    public void lossLoginEvent(){}

    public interface OnClientTaskListener {
        void onClientTask(int Index);
    }

    private OnClientTaskListener onClientTaskListener;

    /**
     * Set this before onClientTaskCallback runs, because that method calls the listener without a
     * null check.
     */
    public void setOnClientTaskListener(OnClientTaskListener onClientTask) {
        this.onClientTaskListener = onClientTask;
    }

    /**
     * Logs the task ID at error level, then passes it unchanged to the listener.
     */
    public void onClientTaskCallback(int taskID) {
        Log.e("TAG", "onClientTaskCallback: "+ taskID);
        onClientTaskListener.onClientTask(taskID);
    }

    class LoginThread extends Thread{
        private int loginResult = 0;
        @Override
        public void run() {
            // The host comes from FixedAddress.get, while port 6800 and the credentials are fixed;
            // the result is kept only in loginResult.
            loginResult = Login(com.example.Assistant.url.FixedAddress.get("broadcast", "203.0.113.10"),6800,"admin","PASSWORD");
        }
    }

    class IsThread extends Thread{

        @Override
        public void run() {
            // polls the login state every 500 ms, at most 30 times
            int loginCount = 30;
            // Example: 30 rounds of 500 ms give about 15 seconds before giving up.
            while(loginCount > 0){
                try {
                    // Sleeping before the first check gives the login thread a head start; an
                    // interrupt is printed and counting goes on.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Breaking here skips the decrement, so loginCount stays at 1 or more and the
                // instance is kept.
                if(isLogin() == 0){
                    break;
                }
                loginCount--;
            }

            isLoginIn = false;
            // Only a full timeout clears the singleton, so the next getInstance repeats the whole
            // login sequence.
            if(loginCount == 0){
                FnoteInterface.instance = null;
            }
        }
    }


    /**
     * Runnable wrapper around SeekOk; assign SeekID before running it, or it sends 0.
     */
    class SeekHandleThread implements Runnable {
        public int SeekID;

        @Override
        public void run() {
            SeekOk(SeekID);
        }
    }

    static{
        // Runs when the class initializes, ahead of any instance or native call, so the native
        // methods above can bind.
        System.loadLibrary("Fnote");
    }

}
