package com.ralmetra.ui.h5.js;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsPhotoHelperTest {

    /** A picked file that is no image gives no picture, rather than a crash. */
    @Test
    public void aFileThatIsNoImageGivesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        assertNull(JsPhotoHelper.compressImage(activity, Uri.fromFile(notes), 100 * 1024));
    }
}
