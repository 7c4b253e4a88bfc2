/*
 * Checks the SDKHelper bridge calls the game's script makes for device facts, vibration, the
 * clipboard, resource unzipping, saving a picture to the gallery and file handling. Every test
 * first launches AppActivity with launchAgreed and then calls SDKHelper statically. Some calls
 * return a string that the test checks at once. For others the test runs idle() first and then
 * reads the files, the clipboard, the content resolver, or the script callbacks collected by js()
 * and jsHas. Each test sets up its own accounts and files, so no test depends on another.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** The JavaScript bridge's device and resource calls, from AppActivity's start. */
public class BridgeTest extends ProgramRun {

    @Test
    public void deviceFactsAndLoginType() {
        // The account exists and is verified before launch so the password login near the end
        // succeeds; the getters before it run with nobody logged in.
        String xyid = server.addAccount("bridge01", "abc12345");
        server.setVerified(xyid);
        launchAgreed();
        // The bridge returns every fact as a string, so even numbers are compared as "1", "0" and
        // "4".
        assertEquals("1", SDKHelper.getServerType());       // AppActivity's meta-data wbqj_server_type
        assertEquals("0", SDKHelper.getAPKType());
        assertEquals("1.0", SDKHelper.getAppVersionName());
        assertEquals("1", SDKHelper.getAppVersionCode());
        assertEquals("0", SDKHelper.getNotchHeight());       // no display cutout
        assertEquals(Locale.getDefault().toString(), SDKHelper.getPreferredLanguage());
        assertEquals("", SDKHelper.getImei());               // not read from Android 10 on
        assertNotNull(SDKHelper.getMAC());
        assertEquals("4", SDKHelper.getSDKVersion());
        // The channel and MAC read back exactly as set, so the getters return the stored values
        // rather than device readings.
        SDKHelper.setChannel("wbqj_and_xytf_01");
        SDKHelper.setMac("0A:1B:2C:3D:4E:5F");
        assertEquals("wbqj_and_xytf_01", SDKHelper.getCurrChannel());
        assertEquals("0A:1B:2C:3D:4E:5F", SDKHelper.getMacInfo());
        // The same getter gives "0" before a login and "1" after it, so the value follows the
        // current login state.
        assertEquals("0", SDKHelper.getLoginType());         // nobody logged in yet

        loginWithPassword("bridge01", "abc12345");
        assertEquals("1", SDKHelper.getLoginType());         // the stand-in's registration source of an account
        assertTrue(SDKHelper.isFirstLogin());                // the stand-in's first merge login
    }

    @Test
    public void vibrateAndCopy() {
        // Vibration is checked right after the call, with no idle() in between, while the copy
        // below is read only after idle() lets queued work run.
        AppActivity activity = launchAgreed();
        SDKHelper.vibrate(300);
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("1", SDKHelper.setCopyStr("礼包码 XHHD-2026"));
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("礼包码 XHHD-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unzipsTheBundledResources() throws Exception {
        AppActivity activity = launchAgreed();
        // Before unzipRes both flags are false; afterwards the extracted files, the version file
        // and both flags all agree that extraction has happened.
        SDKHelper.checkUnzipRes();
        assertFalse(SDKHelper.isUnzipRes());
        assertFalse(SDKHelper.isUnzipVersion(activity));

        // unzipRes returns "1" here, while unzipResNew further down returns "0" once the files are
        // already extracted and still sends the same onUnzipResOK callback.
        assertEquals("1", SDKHelper.unzipRes());
        idle();
        File root = new File(activity.getFilesDir(), "update-assets");
        assertTrue(new File(root, "project.manifest").isFile());
        assertTrue(new File(root, "res/import/sub_res.json").isFile());
        assertEquals("zipVersion=1", new String(Files.readAllBytes(
                new File(activity.getFilesDir(), "wbqj_zip_version.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(SDKHelper.isUnzipRes());
        assertTrue(SDKHelper.isUnzipVersion(activity));
        assertTrue(jsHas("window.onUnzipResOK(\"1\");"));

        // unzipResNew once extracted: reported at once
        js().clear();
        // Because js() was cleared just before, the jsHas below can only match a callback sent by
        // unzipResNew, not the earlier one from unzipRes.
        assertEquals("0", SDKHelper.unzipResNew());
        idle();
        assertTrue(jsHas("window.onUnzipResOK(\"1\");"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery insert decodes the file with ImageDecoder
    public void savesATextureToTheGallery() throws Exception {
        AppActivity activity = launchAgreed();
        // A real 8x8 PNG is written to the cache so the save path has a decodable image to insert.
        File shot = new File(activity.getCacheDir(), "capture.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SDKHelper.saveTextureToLocal(shot.getAbsolutePath());
        idle();
        assertTrue(jsHas("window.captureNativeCallBack(\"true\");"));
        // The flag is OR-accumulated, so one insert under the external images URI is enough,
        // whatever other inserts there are and in whatever order.
        boolean inGallery = false;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            inGallery |= insert.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        }
        assertTrue("image inserted into the gallery", inGallery);
    }

    @Test
    public void fileHelpers() {
        AppActivity activity = launchAgreed();
        String dir = new File(activity.getFilesDir(), "hot/a/b").getAbsolutePath();
        // createDirectoryIfNeeded returns the path it was given and creates the missing parents,
        // here both hot/a and hot/a/b.
        assertEquals(dir, SDKHelper.createDirectoryIfNeeded(dir));
        assertTrue(new File(dir).isDirectory());
        File file = new File(dir, "x.txt");
        SDKHelper.createDirectoryIfNeeded(file.getParent());
        assertTrue(writeFile(file));
        assertFalse(SDKHelper.deleteFile(dir));                 // not a plain file
        assertTrue(SDKHelper.deleteFile(file.getAbsolutePath()));
        // The file is written again after its deletion so that the tree holds content when
        // deleteDirectory and DeleteFolder run.
        assertTrue(writeFile(file));
        String top = new File(activity.getFilesDir(), "hot").getAbsolutePath();
        assertFalse(SDKHelper.deleteDirectory(file.getAbsolutePath()));
        // DeleteFolder removes the whole hot tree and returns false on a second call, when the
        // path no longer exists.
        assertTrue(SDKHelper.DeleteFolder(top));                 // the whole tree
        assertFalse(new File(top).exists());
        assertFalse(SDKHelper.DeleteFolder(top));                // already gone
    }

    /**
     * Writes one byte and turns any failure into false, so callers assert on the result instead of
     * handling exceptions.
     */
    private static boolean writeFile(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
