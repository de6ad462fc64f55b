package com.example.Assistant.modules.Messages.db.OaNotify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.example.Assistant.modules.Messages.entity.ZhgdMobileOaNotify;
import com.example.Assistant.system.entitly.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 *
 * OA通知管理数据库操作类
 */
public class OaNotifyDao {
    private static final String TAG = "";
    private OaNotifyDBHelper oaNotifyDBHelper;
    private Context context;

    /**
     * The helper is created once per Dao. Each public method opens its own database handle and
     * closes it before returning.
     */
    public OaNotifyDao(Context context){
        this.context = context;
        oaNotifyDBHelper = new OaNotifyDBHelper(context);
    }


    //检索所有数据
    private final String[] NOTIFY_COLUMNS = {
            "id",
            "user_id",
            "read_flag",
            "read_date",
            "type",
            "title",
            "content",
            "files",
            "status",
            "create_by",
            "create_date",
            "update_by",
            "update_date",
            "remarks",
            "del_flag",
            "asc_office",
            "sender_name",
            "recipient_name"};

    //检索最新消息列表
    private final String[] OA_COLUMNS = {
            "id",
            "user_id",
            "read_flag",
            "read_date",
            "type",
            "title",
            "content",
            "files",
            "status",
            "create_by",
            "create_date",
            "update_by",
            "update_date",
            "remarks",
            "del_flag",
            "asc_office",
            "sender_name",
            "recipient_name",
            "MAX(strftime(create_date))"};

    //判断是否存在该用户发出或接收的消息
    public boolean isDataExist(String userId){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = oaNotifyDBHelper.getReadableDatabase();
            cursor = db.query("zhgd_oa_notify",
                    new String[]{"COUNT(id)"},
                    "create_by = ? OR user_id = ?",
                    new String[]{userId,userId},null,null,null);
            // A missing row count, no matching rows and a query error all return false.
            int count = 0;
            if (cursor.moveToFirst()){
                count = cursor.getInt(0);
            }
            if (count > 0){
                return true;
            }else {
                return false;
            }
        } catch (Exception e){
            Log.e(TAG,"",e);
            return false;
        } finally {
            if (cursor != null){
                cursor.close();
            }
            if (db != null){
                db.close();
            }
        }
    }

    public void execSQL(String SQL_MSG) {
        SQLiteDatabase db = null;
        try {
            // The checks are case-sensitive substring tests, and "select" is tested first. An
            // upper-case statement matches neither branch and runs silently as nothing. Any
            // statement containing "select", even an insert, only shows the toast.
            if (SQL_MSG.contains("select")) {
                Toast.makeText(context, "Sorry，还没处理select语句", Toast.LENGTH_SHORT).show();
            } else if (SQL_MSG.contains("insert") || SQL_MSG.contains("update") || SQL_MSG.contains("delete")) {
                db = oaNotifyDBHelper.getWritableDatabase();
                db.beginTransaction();
                db.execSQL(SQL_MSG);
                db.setTransactionSuccessful();
                Toast.makeText(context, "执行SQL语句成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "执行出错，请检查SQL语句", Toast.LENGTH_SHORT).show();
            Log.e("", "", e);
        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached; otherwise
                // everything since beginTransaction is rolled back.
                db.endTransaction();
                db.close();
            }
        }


    }

    //查询所有数据
    public List<ZhgdMobileOaNotify> getAllDate(){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = oaNotifyDBHelper.getReadableDatabase();
            // With no rows this returns null, not an empty list.
            cursor = db.query("zhgd_oa_notify", NOTIFY_COLUMNS, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                // 遍历出表里的所有值
                List<ZhgdMobileOaNotify> zhgdMobileOaNotifyList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // 获取表里字段的值
                    ZhgdMobileOaNotify zhgdMobileOaNotify = parseOaNotify(cursor);
                    zhgdMobileOaNotifyList.add(zhgdMobileOaNotify);
                }
                return zhgdMobileOaNotifyList;
            }
        } catch (Exception e) {
            Log.e("", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    //插入数据到本地
    public boolean insertDate(ZhgdMobileOaNotify oaNotify){
        SQLiteDatabase db = null;
        try {
            // The inner catches return before the outer finally runs. This way the transaction is
            // always ended and the database closed, whichever branch returns.
            try {
                db = oaNotifyDBHelper.getWritableDatabase();
                db.beginTransaction();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ContentValues values = new ContentValues();
                // The entity's own id is ignored. A fresh 36-character UUID minus its 4 dashes
                // gives a 32-character lowercase key.
                values.put("Id", UUID.randomUUID().toString().replace("-","").toLowerCase());
                // getUser, getCreateBy and getUpdateBy must be non-null. A null one throws, is
                // logged below, and the method returns false with the transaction rolled back.
                values.put("user_id",oaNotify.getUser().getId());
                values.put("read_flag",oaNotify.getReadFlag());
                // When there is no read date, read_date is left out of the insert, so the column
                // keeps its default.
                if (oaNotify.getReadDate() != null){
                    values.put("read_date",simpleDateFormat.format(oaNotify.getReadDate()));
                }
                // A null files or remarks value is stored as an empty string, not NULL.
                values.put("files",oaNotify.getFiles() == null ? "" : oaNotify.getFiles());
                values.put("remarks",oaNotify.getRemarks() == null ? "" : oaNotify.getRemarks());
                values.put("type",oaNotify.getType());
                values.put("title",oaNotify.getTitle());
                values.put("content",oaNotify.getContent());
                values.put("status",oaNotify.getStatus());
                values.put("create_by",oaNotify.getCreateBy().getId());
                // The "yyyy-MM-dd HH:mm:ss" layout sorts as text in time order. For example,
                // "2023-01-02 09:00:00" sorts before "2023-01-10 08:00:00", which is what the
                // create_date orderings rely on.
                values.put("create_date",simpleDateFormat.format(new Date(oaNotify.getCreateDate())));
                values.put("update_by",oaNotify.getUpdateBy().getId());
                values.put("update_date",simpleDateFormat.format(new Date(oaNotify.getUpdateDate())));
                values.put("del_flag",oaNotify.getDelFlag());
                values.put("asc_office",oaNotify.getAscOffice());
                values.put("sender_name",oaNotify.getSenderName());
                values.put("recipient_name",oaNotify.getRecipientName());
                db.insertOrThrow("zhgd_oa_notify", null, values);
                db.setTransactionSuccessful();
                return true;
            } catch (SQLiteConstraintException e){
                // SQLiteConstraintException covers every constraint failure, such as NOT NULL, not
                // only a repeated key.
                Toast.makeText(context,"主键重复",Toast.LENGTH_SHORT).show();
                return false;
            } catch (Exception e){
                Log.e("","",e);
                return false;
            }
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    //删除ID为7的记录
    public boolean deleteOrder(){
        SQLiteDatabase db = null;
        try {
            db = oaNotifyDBHelper.getWritableDatabase();
            db.beginTransaction();
            // The id is bound as the text "7". True is returned even when no row matched.
            db.delete("zhgd_oa_notify",
                    "id = ?",
                    new String[]{String.valueOf(7)});
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e){
            Log.e("","",e);
            return false;
        } finally {
            if (db != null){
                db.endTransaction();
                db.close();
            }
        }
    }

    //修改阅读状态
    public boolean updateReadState(String createBy, String user_id){
        SQLiteDatabase db = null;
        try {
            db = oaNotifyDBHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("read_flag", "1");
            // AND binds tighter than OR, so this matches either direction between the two users.
            // Only unread rows (read_flag 0) change. The method returns true even when count is 0.
            int count = db.update("zhgd_oa_notify", contentValues,
                    "(user_id = ? AND create_by = ? OR user_id = ? AND create_by = ? ) AND read_flag = 0",
                    new String[]{createBy, user_id, user_id, createBy});
            db.setTransactionSuccessful();
            Log.e("oaNotifyCount",""+count);
            return true;
        } catch (Exception e){
            Log.e("","",e);
            return false;
        } finally {
            if (db != null){
                db.endTransaction();
                db.close();
            }
        }
    }

    //检索最新消息列表
    public List<ZhgdMobileOaNotify> getOaNotifyMessageList(String user){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = oaNotifyDBHelper.getReadableDatabase();
            // Grouping by the (create_by, user_id) pair gives one row per direction of each
            // conversation, so A to B and B to A come back as separate entries. Rows a user sent
            // to themselves are excluded, and the limit "0,500" returns at most 500 rows, starting
            // at offset 0.
            cursor = db.query("zhgd_oa_notify", OA_COLUMNS,
                    "(create_by = ? OR user_id = ?) AND create_by != user_id",
                    new String[]{user, user},
                    "create_by,user_id",
                    null, "strftime(create_date)" + " DESC ","0,500");
            // An empty result and an error both return null rather than an empty list, so callers
            // must check for null.
            if (cursor.getCount() > 0) {
                // 遍历出表里的所有值
                List<ZhgdMobileOaNotify> oaNotifiyList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // 获取表里字段的值
                    ZhgdMobileOaNotify zhgdMobileOaNotify = parseOaNotify(cursor);
                    oaNotifiyList.add(zhgdMobileOaNotify);
                }
                return oaNotifiyList;
            }
        } catch (Exception e){
            Log.e("","",e);
        } finally {
            if (cursor != null){
                cursor.close();
            }
            if (db != null){
                db.close();
            }
        }
        return null;
    }

    //获取两人之间的未读消息数
    public int getCount(String createBy,String userId){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        int count = 0;
        try {
            db = oaNotifyDBHelper.getReadableDatabase();
            // This uses the same two-direction match as updateReadState, so the count covers
            // unread messages both ways. An error also yields 0.
            cursor = db.query("zhgd_oa_notify",
                    new String[]{"COUNT(*)"},
                    "(user_id = ? AND create_by = ? OR user_id = ? AND create_by = ?) AND read_flag = 0",
                    new String[]{createBy, userId, userId, createBy},
                    null, null, null);
            if (cursor.moveToFirst()){
                count = cursor.getInt(0);
            }
        } catch (Exception e){
            Log.e("","",e);
        } finally {
            if (cursor != null){
                cursor.close();
            }
            if (db != null){
                db.close();
            }
        }
        return count;
    }

    //通过创建人ID和发起人ID查询数据
    public List<ZhgdMobileOaNotify> getOanotifyByOaId(String createBy, String user) {
        // Rows from both directions between the two users are returned oldest first. An empty
        // result gives null.
        SQLiteDatabase db = oaNotifyDBHelper.getReadableDatabase();
        Cursor cursor = db.query("zhgd_oa_notify", NOTIFY_COLUMNS,
                "(user_id = ? AND create_by = ?) OR (user_id = ? AND create_by = ?)",
                new String[]{createBy, user,user, createBy},
                null, null, "create_date ASC");
        if (cursor.getCount() > 0) {
            // 遍历出表里的所有值
            List<ZhgdMobileOaNotify> zhgdMobileOaNotifyList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // 获取表里字段的值
                ZhgdMobileOaNotify zhgdMobileOaNotify = parseOaNotify(cursor);
                zhgdMobileOaNotifyList.add(zhgdMobileOaNotify);
            }
            return zhgdMobileOaNotifyList;
        }
        return null;
    }

    //查询订单最高金额
    public ZhgdMobileOaNotify getMaxOrderPrice() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = oaNotifyDBHelper.getReadableDatabase();
            String[] columns = new String[] {
                    "Id",
                    "CustomName",
                    "Max(OrderPrice) as OrderPrice",
                    "Country" };
            cursor = db.query("zhgd_oa_notify", columns, null, null, null, null, null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                // 获取表里字段的值
                return parseOaNotify(cursor);
            }
        } catch (Exception e){
            Log.e("","",e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    //相应实体转换
    private ZhgdMobileOaNotify parseOaNotify(Cursor cursor) {
        ZhgdMobileOaNotify zhgdMobileOaNotify = new ZhgdMobileOaNotify();
        zhgdMobileOaNotify.setId(cursor.getString(cursor.getColumnIndex("id")));
        zhgdMobileOaNotify.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
        User createBy = new User();
        createBy.setId(cursor.getString(cursor.getColumnIndex("create_by")));
        zhgdMobileOaNotify.setCreateBy(createBy);
        zhgdMobileOaNotify.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
        User updateBy = new User();
        updateBy.setId(cursor.getString(cursor.getColumnIndex("update_by")));
        zhgdMobileOaNotify.setUpdateBy(updateBy);
        zhgdMobileOaNotify.setUpdateDate(cursor.getString(cursor.getColumnIndex("update_date")));
        zhgdMobileOaNotify.setDelFlag(cursor.getString(cursor.getColumnIndex("del_flag")));
        zhgdMobileOaNotify.setType(cursor.getString(cursor.getColumnIndex("type")));
        zhgdMobileOaNotify.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        zhgdMobileOaNotify.setContent(cursor.getString(cursor.getColumnIndex("content")));
        zhgdMobileOaNotify.setFiles(cursor.getString(cursor.getColumnIndex("files")));
        zhgdMobileOaNotify.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        User user = new User();
        user.setId(cursor.getString(cursor.getColumnIndex("user_id")));
        zhgdMobileOaNotify.setUser(user);
        zhgdMobileOaNotify.setReadFlag(cursor.getString(cursor.getColumnIndex("read_flag")));
        zhgdMobileOaNotify.setSenderName(cursor.getString(cursor.getColumnIndex("sender_name")));
        zhgdMobileOaNotify.setRecipientName(cursor.getString(cursor.getColumnIndex("recipient_name")));
        return zhgdMobileOaNotify;
    }
}
