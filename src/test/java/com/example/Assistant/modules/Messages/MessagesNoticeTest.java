/*
 * Tests the notice screens with notices built in memory rather than fetched. It covers the
 * conversation row and screen title, the notice adapter's right and left layouts chosen by sender,
 * the details screen including an unlabelled type, and the local notice table. Each test logs in
 * first so the current user is known. A notice whose creator id equals that user's id is shown as
 * one's own.
 */
package com.example.Assistant.modules.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Messages.adapter.MessageNoticeAdapter;
import com.example.Assistant.modules.Messages.adapter.MessageOaNoticeAdapter;
import com.example.Assistant.modules.Messages.db.OaNotify.OaNotifyDao;
import com.example.Assistant.modules.Messages.entity.OaNotifyDialogue;
import com.example.Assistant.modules.Messages.entity.OaNotifyRecord;
import com.example.Assistant.modules.Messages.entity.ZhgdMobileOaNotify;
import com.example.Assistant.modules.Messages.view.MessageNotifyDetailsActivity;
import com.example.Assistant.modules.Messages.view.MessagesNoticeListActivity;
import com.example.Assistant.system.entitly.User;
import com.example.Assistant.system.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A notice conversation, its notices (own on the right, others' on the left) and one notice's details. */
@RunWith(RobolectricTestRunner.class)
public class MessagesNoticeTest {

    private static User user(String id, String name) {
        User u = new User();
        u.setId(id);
        u.setName(name);
        return u;
    }

    /**
     * Builds a record whose notice has the given creator, type code and title. The content is the
     * title plus a fixed suffix, and the receiver, time and read flag are fixed, so the details
     * test can predict every field.
     */
    private static OaNotifyRecord record(User createBy, String type, String title) {
        ZhgdMobileOaNotify notify = new ZhgdMobileOaNotify();
        notify.setCreateBy(createBy);
        notify.setType(type);
        notify.setTitle(title);
        notify.setContent(title + "的内容");
        notify.setCreateTime("2026-12-01 09:30");
        OaNotifyRecord record = new OaNotifyRecord();
        record.setOaNotify(notify);
        record.setUser(user("u9", "接收人"));
        record.setReadFlag("0");
        return record;
    }

    /**
     * The logged-in user, filled by setUp before each test.
     */
    private User me;

    @Before
    public void setUp() {
        TestSupport.login();
        // Read after login so the own-versus-other check has a real user id to match.
        me = UserUtils.getInstance(RuntimeEnvironment.getApplication()).getUser();
    }

    @Test
    public void conversationOpensWithItsPartnersName() {
        OaNotifyDialogue dialogue = new OaNotifyDialogue();
        dialogue.setToUser(user("u2", "李工"));
        dialogue.setUnread("2");
        dialogue.setOaNotify(record(user("u2", "李工"), "1", "周一例会").getOaNotify());
        // The screen takes the conversation from the "dialogue" extra and titles itself with the
        // partner's name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesNoticeListActivity.class).putExtra("dialogue", dialogue);
        MessagesNoticeListActivity list = Robolectric.buildActivity(MessagesNoticeListActivity.class, intent).setup().get();
        assertEquals("李工", ((CommonTitle) list.findViewById(R.id.notice_list_title)).getCenterTextView());

        // the conversation row: partner, latest title, unread badge only when there is something unread
        MessageNoticeAdapter rows = new MessageNoticeAdapter(list, Arrays.asList(dialogue));
        // The row is built outside any list, with a fresh FrameLayout as parent and no view to
        // reuse.
        View row = rows.getView(0, null, new FrameLayout(list));
        assertEquals("李工", ((TextView) row.findViewById(R.id.message_notice_create_name)).getText().toString());
        assertEquals("周一例会", ((TextView) row.findViewById(R.id.tv_notice_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_notice_unread_number).getVisibility());
        dialogue.setUnread("0");
        row = rows.getView(0, null, new FrameLayout(list));
        // Unread "0" hides the badge with INVISIBLE, which keeps its space in the row; a new row
        // is built so nothing carries over.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_notice_unread_number).getVisibility());
    }

    @Test
    public void ownNoticesShowOnTheRightOthersOnTheLeft() {
        MessageOaNoticeAdapter adapter = new MessageOaNoticeAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(record(user(me.getId(), "x"), "4", "安全检查通知"), record(user("u2", "李工"), "5", "质量整改")));
        View mine = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.oa_notify_item_right_box).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.oa_notify_item_left_box).getVisibility());
        // The own row shows the logged-in user's name, not the creator name "x" set on the record.
        assertEquals(me.getName(), ((TextView) mine.findViewById(R.id.oa_notify_item_name1)).getText().toString());
        assertEquals("安全通告", ((TextView) mine.findViewById(R.id.oa_notify_item_type1)).getText().toString());
        View theirs = adapter.getView(1, null, null);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.oa_notify_item_left_box).getVisibility());
        assertEquals("李工", ((TextView) theirs.findViewById(R.id.oa_notify_item_name)).getText().toString());
        assertEquals("质量通告", ((TextView) theirs.findViewById(R.id.oa_notify_item_type)).getText().toString());
    }

    @Test
    public void detailsShowSenderTimeTypeTitleAndContent() {
        OaNotifyRecord record = record(user("u2", "李工"), "1", "周一例会");
        record.setUser(user("u2", "李工"));
        // Type 1 has a label; type 9 has none, so the details must show empty text.
        String[][] cases = {{"1", "会议通告"}, {"9", ""}};
        for (String[] c : cases) {
            record.getOaNotify().setType(c[0]);
            // A fresh details screen is built for each case from the record carrying the changed
            // type.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNotifyDetailsActivity.class).putExtra("record", record);
            MessageNotifyDetailsActivity details = Robolectric.buildActivity(MessageNotifyDetailsActivity.class, intent).setup().get();
            assertEquals("李工", ((TextView) details.findViewById(R.id.message_notify_details_name)).getText().toString());
            assertEquals("2026-12-01 09:30", ((TextView) details.findViewById(R.id.message_notify_details_time)).getText().toString());
            assertEquals(c[1], ((TextView) details.findViewById(R.id.message_notify_details_type)).getText().toString());
            assertEquals("周一例会", ((TextView) details.findViewById(R.id.message_notify_details_oatitle)).getText().toString());
            assertEquals("周一例会的内容", ((TextView) details.findViewById(R.id.message_notify_details_content)).getText().toString());
        }
    }

    @Test
    public void aNoticeKeptOnThePhoneIsFoundAgain() {
        OaNotifyDao dao = new OaNotifyDao(RuntimeEnvironment.getApplication());
        // Inserts a notice parsed from JSON that holds only a user, creator, updater and two
        // timestamps, then looks it up by user id u2.
        assertTrue(dao.insertDate(JSON.parseObject("{\"user\":{\"id\":\"u2\"},\"createBy\":{\"id\":\"u9\"},"
                + "\"updateBy\":{\"id\":\"u9\"},\"createDate\":\"2026/12/18 08:00\",\"updateDate\":\"2026/12/18 08:00\"}", ZhgdMobileOaNotify.class)));
        assertTrue(dao.isDataExist("u2"));
    }
}
