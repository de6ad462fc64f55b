/*
 * Exercises the technical-document screens with Robolectric: the folder browser, switching
 * projects, the PDF preview and downloading other files. Each test logs in and grants storage
 * permissions first, then drives ConstructionCodeActivity or ConstructioncodeTwoActivity and polls
 * with TestSupport.waitFor for server replies. Rows are compared as a comma-joined string of names
 * built from the adapter's TechHome items, and tap maps a name in that string back to a list
 * position. Previewed or downloaded files are compared byte for byte with the copies under
 * SERVER_FILES.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity.ConstructionCodeActivity;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity.ConstructioncodeTwoActivity;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity.PafAtvitiy;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Model.TechHome;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A project's technical documents, from the seed of stubs/server/data_tech.json. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalDocumentsTest {
    /**
     * Read through Paths.get, so it is relative to the working directory of the test run.
     */
    static final String SERVER_FILES = "stubs/server/files/tech/";

    @Before
    public void logIn() {
        TestSupport.login();
        // Both storage permissions are granted before each test, ahead of any file the screens
        // write or read.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.construction_code_recy)).getRefreshableView();
    }

    /** The names the rows show (folder type name or file name), header row left out. */
    static String rows(Activity a) {
        StringBuilder b = new StringBuilder();
        ListView lv = list(a);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof TechHome) {
                TechHome t = (TechHome) item;
                // A TechHome with a null suffix is shown by its type name. Any other item is shown
                // as its name followed by its suffix.
                b.append(b.length() == 0 ? "" : ",").append(t.getSuffixName() == null ? t.getTypeName() : t.getName() + t.getSuffixName());
            }
        }
        return b.toString();
    }

    static String title(Activity a, int id) {
        // Returns the text of the custom title's center view.
        return ((CommonTitle) a.findViewById(id)).getCenterTextView();
    }

    /** Taps the data row showing name (the header is row 0). */
    static void tap(Activity a, String name) {
        // Name i in the joined string is list position i + 1, since the header holds position 0.
        // This holds only while every item after the header is a TechHome.
        String[] names = rows(a).split(",");
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                // Even with a null view, performItemClick passes the position to the list's
                // item-click listener.
                list(a).performItemClick(null, i + 1, i + 1);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(a));
    }

    /**
     * Starts the folder browser with no extras and waits until the top level has rows.
     */
    static ConstructionCodeActivity disk() {
        ConstructionCodeActivity disk = Robolectric.buildActivity(ConstructionCodeActivity.class).setup().get();
        TestSupport.waitFor("the top folders", () -> !rows(disk).isEmpty());
        return disk;
    }

    @Test
    public void foldersOpenAndBackReturnsToTheParent() {
        ConstructionCodeActivity disk = disk();
        assertEquals("滨江一号地块项目", title(disk, R.id.construction_code_title));
        // The top level lists two folders and then one file, in adapter order.
        assertEquals("施工规范,施工图纸,项目资料说明.txt", rows(disk));

        tap(disk, "施工图纸");
        TestSupport.waitFor("the folder", () -> rows(disk).equals("结构图,总平面图.dwg,图纸说明.pdf"));
        assertEquals("施工图纸", title(disk, R.id.construction_code_title));
        tap(disk, "结构图");
        // An empty folder leaves rows as an empty string, which is what the wait checks.
        TestSupport.waitFor("an empty folder", () -> rows(disk).isEmpty());

        // Back shows the parent level at once, without a wait. At the top level, the project name
        // returns as the title.
        disk.onBackPressed();
        assertEquals("结构图,总平面图.dwg,图纸说明.pdf", rows(disk));
        disk.onBackPressed();
        assertEquals("施工规范,施工图纸,项目资料说明.txt", rows(disk));
        assertEquals("滨江一号地块项目", title(disk, R.id.construction_code_title));
    }

    @Test
    public void anotherProjectShowsItsOwnFolders() {
        ConstructionCodeActivity disk = disk();
        // Tapping the title center opens the project chooser, and pickInBottomDialog selects the
        // entry by its text.
        TestSupport.click(disk, R.id.title_center_layout);
        LiftingScreens.pickInBottomDialog("江南科创中心项目");
        TestSupport.waitFor("the other project's folders", () -> rows(disk).equals("科创中心资料"));
        assertEquals("江南科创中心项目", title(disk, R.id.construction_code_title));
    }

    @Test
    public void aPdfOpensInThePreviewWithTheServersFile() throws Exception {
        ConstructionCodeActivity disk = disk();
        tap(disk, "施工规范");
        TestSupport.waitFor("the folder", () -> rows(disk).startsWith("建筑工程施工质量验收统一标准.pdf"));
        tap(disk, "建筑工程施工质量验收统一标准.pdf");
        Intent next = TestSupport.nextStarted(disk);
        assertEquals(PafAtvitiy.class.getName(), next.getComponent().getClassName());
        // The preview link ends with the file's id parameter, tfile1.
        assertTrue(next.getStringExtra("pdfurl").endsWith("preview?id=tfile1"));

        PafAtvitiy pdf = Robolectric.buildActivity(PafAtvitiy.class, next).setup().get();
        TextView status = pdf.findViewById(R.id.paf_status_tv);
        // matches() must cover the whole status text, which is either the page count or a text
        // starting with 已下载.
        TestSupport.waitFor("the preview", () -> status.getText().toString().matches("共 \\d+ 页|已下载.*"));
        // The file the preview wrote to its cache directory must equal the server's copy.
        assertArrayEquals(Files.readAllBytes(Paths.get(SERVER_FILES, "gb50300.pdf")),
                Files.readAllBytes(new File(pdf.getCacheDir(), "preview.pdf").toPath()));
    }

    @Test
    public void anotherFileIsDownloadedAndOpened() throws Exception {
        ConstructionCodeActivity disk = disk();
        File local = new File(Environment.getExternalStorageDirectory(), "项目资料说明.txt");
        // With any earlier copy deleted, the byte comparison can only pass on a file written
        // during this test.
        local.delete();
        tap(disk, "项目资料说明.txt");
        // FileDownloader starts the download service the manifest declares (in this process); run it as the system would
        Application app = RuntimeEnvironment.application;
        // One-element arrays let the lambdas store the intent they find.
        Intent[] started = new Intent[1];
        // getNextStartedService removes the intent it returns, so the assignment inside the
        // condition keeps it.
        TestSupport.waitFor("the download service started", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(FileDownloadService.SharedMainProcessService.class.getName(), started[0].getComponent().getClassName());
        // create and then startCommand with flags 0 and start id 1 run the service as the system
        // would start it.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started[0]).create().startCommand(0, 1);
        Intent[] view = new Intent[1];
        // The file counts as opened when the browser starts a view intent.
        TestSupport.waitFor("the file opened", () -> (view[0] = TestSupport.nextStarted(disk)) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("text/plain", view[0].getType());
        assertArrayEquals(Files.readAllBytes(Paths.get(SERVER_FILES, "safety-plan.txt")), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void filesOfATreeNodeAreFilteredByType() throws Exception {
        // type selects which files of tree node tf2 are listed. Type 1 is checked below to list
        // none.
        Intent intent = new Intent().putExtra("name", "施工图纸").putExtra("type", "2").putExtra("treeId", "tf2");
        ConstructioncodeTwoActivity two = Robolectric.buildActivity(ConstructioncodeTwoActivity.class, intent).setup().get();
        RecyclerView recy = two.findViewById(R.id.construction_code_two_recy);
        TestSupport.waitFor("the files", () -> recy.getAdapter() != null && recy.getAdapter().getItemCount() == 2);
        // The RecyclerView needs a layout pass before getChildAt returns rows, just as in laidOut
        // of the inspection test.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recy.layout(0, 0, 1080, 1920);
        assertEquals("图纸说明.pdf", ((TextView) recy.getChildAt(1).findViewById(R.id.construction_two_code_item_name_tv)).getText().toString());
        recy.getChildAt(1).performClick();
        Intent next = TestSupport.nextStarted(two);
        assertEquals(PafAtvitiy.class.getName(), next.getComponent().getClassName());
        // The PDF link carries an empty token, the file id tfile4 and the type.
        assertTrue(next.getStringExtra("pdfurl").contains("downloadTechByTreeId?token=&id=tfile4&type=2"));
        // the drawing is downloaded to the path the screen checks and opened
        File local = new File(Environment.getExternalStorageDirectory(), "总平面图.dwg");
        local.delete();
        recy.getChildAt(0).performClick();
        Intent[] view = new Intent[1];
        // Each poll first runs the download service if one was requested, then checks for the view
        // intent. A service request made after the click returns is therefore still handled.
        TestSupport.waitFor("the drawing opened", () -> {
            // the download service, when FileDownloader starts it for this app, runs as the system would run it
            Intent service = shadowOf(RuntimeEnvironment.application).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            return (view[0] = TestSupport.nextStarted(two)) != null;
        });
        // The .dwg file is opened with the application/acad type.
        assertEquals("application/acad", view[0].getType());
        assertArrayEquals(Files.readAllBytes(Paths.get(SERVER_FILES, "site-plan.dwg")), Files.readAllBytes(local.toPath()));

        // the norms (type 1) of the drawings folder: none
        Intent norms = new Intent().putExtra("name", "施工图纸").putExtra("type", "1").putExtra("treeId", "tf2");
        ConstructioncodeTwoActivity none = Robolectric.buildActivity(ConstructioncodeTwoActivity.class, norms).setup().get();
        RecyclerView empty = none.findViewById(R.id.construction_code_two_recy);
        // An adapter with zero items, rather than no adapter at all, shows that loading finished
        // with no files.
        TestSupport.waitFor("no files", () -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getItemCount());
    }

    /** Opening a file of the top level leaves the title's project chooser tappable. */
    @Test
    public void aFileAtTheTopKeepsTheProjectChooser() throws Exception {
        ConstructionCodeActivity disk = disk();
        // A one-byte local copy already exists before the tap.
        Files.write(new File(Environment.getExternalStorageDirectory(), "项目资料说明.txt").toPath(), new byte[]{1});
        tap(disk, "项目资料说明.txt");
        assertTrue(disk.findViewById(R.id.title_center_layout).isClickable());
    }
}
