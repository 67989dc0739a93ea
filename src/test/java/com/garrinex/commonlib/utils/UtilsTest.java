package com.garrinex.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.drarivia.driver.config.DatasConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// Legacy graphics encode and decode real JPEGs too; the native mode's decodeFile needs java.io
// opened to Robolectric, which the surefire argLine does not do.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class UtilsTest {

    @Test
    public void aPhotoIsCompressedToTheSizeAsked() throws Exception {
        int[] noise = new int[1600 * 1200];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = random.nextInt() | 0xff000000;
        }
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(noise, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(photo.length() > 1000 * 1024);
        byte[] jpeg = Base64.decode(FileUtils.compressBase64(photo.getPath(), 400), Base64.NO_WRAP);
        assertTrue(jpeg.length <= 400 * 1024);
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() > 100);
    }

    @Test
    public void aPhoneNumberMatchesWholeAndAnEmptyTextNever() {
        assertTrue(CustomTextUtils.isMatches("13800000001", DatasConfig.REGEX_PHONE));
        assertFalse(CustomTextUtils.isMatches("138000000012", DatasConfig.REGEX_PHONE));
        assertFalse(CustomTextUtils.isMatches("", DatasConfig.REGEX_PHONE));
        assertFalse(CustomTextUtils.isMatches("", "\\d*"));
    }

    @Test
    public void noStoredIdsWithAnEmptyDefaultAreAnEmptyList() {
        assertEquals(new ArrayList<Integer>(), PrefUtils.getArrayInt(RuntimeEnvironment.getApplication(), PrefUtils.SettingsField.ONSHOW, ""));
    }
}
