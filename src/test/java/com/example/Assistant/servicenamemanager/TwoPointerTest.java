/*
 * Opens the code screen for the person with id p1 and checks that the image address is built from
 * that id and that the name extra appears once loading ends. It then checks that the download
 * button saves a non-empty file named after the person under external storage, confirmed by a
 * success toast.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.TwoPointerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A person's code image, asked for by the person's id, and saved to the gallery folder. */
@RunWith(RobolectricTestRunner.class)
public class TwoPointerTest {

    @Test
    public void showsThePersonsCode() {
        TestSupport.login();
        TwoPointerActivity code = Robolectric.buildActivity(TwoPointerActivity.class,
                new Intent().putExtra("id", "p1").putExtra("name", "张大山")).setup().get();
        TextView name = code.findViewById(R.id.tv_labour_two_pointer);
        // A non-empty name label is taken as the sign that the screen has finished loading.
        TestSupport.waitFor("the code", () -> name.getText().length() > 0);
        // The id extra p1 ends up as the id query parameter of the image address.
        assertEquals("records.example/lwbuilding_record/l/builder/qrImage?id=p1", code.getImageUrl());
        assertEquals("张大山", name.getText().toString());

        TestSupport.click(code, R.id.tv_labour_two_pointer_icon_download);
        // The file is checked only after the success toast shows up.
        TestSupport.waitFor("the saved image", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "examplecorp/张大山").length() > 0);
    }
}
