/*
 * Reads contacts from the Android contacts provider and returns each as a map with "name" and
 * "mobile" keys. getAllContact walks the Contacts table and runs a second query per contact
 * against the phone data rows. getSimpleContact instead reads the phone table once with a fixed
 * projection, sorted by the provider's primary sort key. Both query through the Context's
 * ContentResolver, which the platform only serves when the app holds contact-read permission.
 */
package com.example.Assistant.modules.Linkman.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadContact {
    /**
     * Limits getSimpleContact's query to the three columns it reads, so the column index lookups
     * there resolve against this projection.
     */
    private static final String[] PHONE_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,// 联系人id
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 联系人姓名
            ContactsContract.CommonDataKinds.Phone.NUMBER // 手机号码
    };
    private Context context;

    /**
     * 构造方法传入获取ContentResolver的Context对象
     */
    public ReadContact(Context context) {
        this.context = context;
    }

    /**
     * Returns one map per contact row, and a contact without phone rows still appears with only a
     * "name" key.
     */
    public List<Map<String, Object>> getAllContact() {
        Cursor cursor = null;
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        //联系人的Uri，也就是content://com.android.contacts/contacts
        //  获取手机联系人
        //得到联系人大列表游标的数据集
        cursor = resolver.query(uri, null, null, null, null);

        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        //得到联系人的所有信息
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            map.put("name", cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            //通过联系人ID获得该联系人的电话信息
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //得到联系人的电话大类信息数据
            Cursor phonesCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            //遍历电话信息，一个人可能有多个电话
            while (phonesCursor.moveToNext()) {
                map.put("mobile", phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
            // Each phone cursor is closed before the next contact, so no more than one is open at
            // a time.
            phonesCursor.close();
            listItem.add(map);
        }
        cursor.close();
        return listItem;
    }

    /**
     * 获取联系人信息
     */
    public List<Map<String, Object>> getSimpleContact() {
        // Returns one map per phone row, not per contact, so a contact with two numbers yields two
        // maps with the same name. The list comes back empty if the cursor is null or the query
        // throws.
        List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
        ContentResolver resolver = context.getContentResolver();
        Cursor phoneCursor = null;
        try {
            // 获取手机联系人的cursor
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,// 联系人的Uri
                    PHONE_PROJECTION, //  查询的列
                    null, // 查询的条件
                    null, // 查询条件的参数
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);// 排序方式
            if (phoneCursor != null) {
                // Column indexes are looked up once before the loop because they are the same for
                // every row.
                int indexId = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int indexName = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int indexPhoneNum = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (phoneCursor.moveToNext()) {
                    Map<String, Object> listmap = new HashMap<String, Object>();
                    String phoneNumber = phoneCursor.getString(indexPhoneNum);
                    String contactName = phoneCursor.getString(indexName);
                    String id = phoneCursor.getString(indexId);
                    listmap.put("name", contactName);
                    listmap.put("mobile", phoneNumber);
                    listItem.add(listmap);
                }
            }
            return listItem;
        } catch (Exception e) {
            Log.e(ContentValues.TAG, e.getMessage());
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return listItem;
    }
}
