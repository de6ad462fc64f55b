/*
 * Tests the contacts tab of the main screen. Departments are listed in a ListView; each opens a
 * list of its people ordered by Contact's comparison, and a search screen finds people by part of
 * their name. Setup logs in, starts MainActivity with the intent login returns, selects the second
 * tab, and keeps the host activity and the department list in fields every test uses. Department
 * rows are opened by asking the adapter for a view and clicking it, then building the next
 * activity from the intent that click started. The search test takes a real person from each of
 * the first two departments and searches for the last character of that name.
 */
package com.example.Assistant.modules.Linkman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.modules.Linkman.view.LinkmanFragment;
import com.example.Assistant.modules.Linkman.view.LinkmanListActicity;
import com.example.Assistant.modules.Linkman.view.LinkmanSearchActivity;
import com.example.Assistant.modules.Main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Browse contacts by department, search them by name: the main screen's contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class LinkmanTest {

    /**
     * The activity that starts the department and search screens, needed to read the intents they
     * launch.
     */
    private AppCompatActivity host;
    private ListView departments;

    /** Logs in and opens the main screen's second tab, the contacts. */
    @Before
    public void setUp() {
        // The intent returned by login is used as the main screen's start intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.login()).setup().get();
        host = main;
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // The tab label is checked before selecting, so a reordered tab bar fails here instead of
        // opening the wrong fragment.
        assertEquals("联系人", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertTrue(main.getFragment() instanceof LinkmanFragment);
        departments = main.getFragment().getView().findViewById(R.id.linkman_lv_framework);
        // Departments load after the fragment is shown, and the adapter appears only once they
        // arrive.
        TestSupport.waitFor("the departments", () -> departments.getAdapter() != null);
    }

    /** Opens the department at position through its row, as a user taps it. */
    private LinkmanListActicity openDepartment(int position) {
        // getView with no recycled view builds a fresh row, whose click must start the department
        // screen.
        departments.getAdapter().getView(position, null, departments).performClick();
        Intent next = TestSupport.nextStarted(host);
        assertEquals(LinkmanListActicity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LinkmanListActicity.class, next).setup().get();
    }

    @Test
    public void departmentShowsItsPeopleSortedByLetter() {
        assertTrue(departments.getAdapter().getCount() > 1);
        // Only the first two departments are opened, which the count check above guarantees exist.
        for (int d = 0; d < 2; d++) {
            @SuppressWarnings("unchecked")
            Map<String, String> department = (Map<String, String>) departments.getAdapter().getItem(d);
            LinkmanListActicity list = openDepartment(d);
            assertEquals(department.get("name"), ((CommonTitle) list.findViewById(R.id.linkman_list_title)).getCenterTextView());
            ListView people = list.findViewById(R.id.linkman_list_contact);
            TestSupport.waitFor("the people", () -> people.getAdapter() != null);
            // The count given for the department must equal the number of people loaded for it.
            assertEquals(Integer.parseInt(department.get("count")), people.getAdapter().getCount());
            // Every adjacent pair comparing at most zero proves the whole list is in ascending
            // order.
            for (int i = 1; i < people.getAdapter().getCount(); i++) {
                assertTrue(((Contact) people.getAdapter().getItem(i - 1)).compareTo((Contact) people.getAdapter().getItem(i)) <= 0);
            }
        }
    }

    @Test
    public void contactsSortByPinyinLetterWithOthersLast() {
        // The letter comes from the pinyin of the first character. Latin names are upper-cased,
        // and anything else, such as a digit, maps to #.
        assertEquals("W", new Contact("王建国").getFirstLetter());
        assertEquals("C", new Contact("陈晓明").getFirstLetter());
        assertEquals("A", new Contact("alice").getFirstLetter());
        assertEquals("#", new Contact("1号门卫").getFirstLetter());
        // # sorts after every letter, so a name starting with a digit comes after one whose pinyin
        // starts with Z.
        assertTrue(new Contact("1号门卫").compareTo(new Contact("周文")) > 0);
        assertTrue(new Contact("陈晓明").compareTo(new Contact("王建国")) < 0);
    }

    @Test
    public void unknownDepartmentFailsToLoad() {
        // An unknown department id must make the load fail with a toast.
        Intent intent = new Intent(host, LinkmanListActicity.class)
                .putExtra("treeName", "不存在的部门").putExtra("departmentId", "nope");
        Robolectric.buildActivity(LinkmanListActicity.class, intent).setup();
        TestSupport.waitFor("the failure toast", () -> "加载失败！！！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchFindsByNameAndShowsWhenNobodyMatches() {
        TestSupport.click(host, R.id.linkman_tv_search);
        Intent next = TestSupport.nextStarted(host);
        assertEquals(LinkmanSearchActivity.class.getName(), next.getComponent().getClassName());
        LinkmanSearchActivity search = Robolectric.buildActivity(LinkmanSearchActivity.class, next).setup().get();
        ListView results = search.findViewById(R.id.linkman_search_list);
        View empty = search.findViewById(R.id.linkman_search_empty);

        // an empty name is not sent
        TestSupport.click(search, R.id.linkman_search_btn);
        // A short idle lets queued work run, so a request, had one been sent, would have had time
        // to set an adapter.
        TestSupport.idleFor(100);
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(null, results.getAdapter());

        // a person of each of the first two departments, found by the last character of the name
        for (int d = 0; d < 2; d++) {
            LinkmanListActicity list = openDepartment(d);
            ListView people = list.findViewById(R.id.linkman_list_contact);
            TestSupport.waitFor("the people", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
            Contact someone = (Contact) people.getAdapter().getItem(0);
            // Searching by one character, the last of the name, shows the search matches inside
            // names, not only at the start.
            TestSupport.type(search, R.id.linkman_search_et, someone.getName().substring(someone.getName().length() - 1));
            TestSupport.click(search, R.id.linkman_search_btn);
            // Matching both name and phone identifies the same person even when several results
            // share that character.
            TestSupport.waitFor("the results for " + someone.getName(), () -> {
                for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getCount(); i++) {
                    Contact c = (Contact) results.getAdapter().getItem(i);
                    if (c.getName().equals(someone.getName()) && c.getPhone().equals(someone.getPhone())) {
                        return true;
                    }
                }
                return false;
            });
            // With results present, the empty-state view stays hidden.
            assertEquals(View.GONE, empty.getVisibility());
        }

        TestSupport.type(search, R.id.linkman_search_et, "查无此人");
        TestSupport.click(search, R.id.linkman_search_btn);
        // A search with no match still sets an adapter, with zero rows, and reveals the empty
        // view.
        TestSupport.waitFor("no results", () -> results.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
