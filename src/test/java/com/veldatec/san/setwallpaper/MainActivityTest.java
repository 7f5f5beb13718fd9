/*
 * Drives the app through real clicks under Robolectric. launch() builds MainActivity from the
 * package's launcher intent. follow() takes the next intent an activity started, checks its target
 * class and builds that screen from it, and openCell() chains both to reach Book_Activity from a
 * grid cell. Results are read back through shadows: the resource id a drawable was created from,
 * the system wallpaper bitmap, the latest toast, and INFO log lines under the tag Ads.
 */
package com.veldatec.san.setwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity, as the device does, and follows each job of the home
 * screen, the wallpaper screen and the camera screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry is not MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before tests look them up.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Each call removes the next started intent from the activity's queue, so consecutive
        // calls see successive launches.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static Book_Activity openCell(int position) {
        MainActivity main = launch();
        RecyclerView grid = main.findViewById(R.id.recyclerview_id);
        // Finds a holder only for a cell that is currently laid out, so the position must be on
        // screen.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(main, Book_Activity.class);
    }

    private static int shownResource(ImageView view) {
        // Compares the resource id the drawable was loaded from, not its pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void homeShowsTheWallpapersAsAThreeColumnGridInListOrder() {
        RecyclerView grid = launch().findViewById(R.id.recyclerview_id);
        assertEquals(150, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position n shows bg_item(n+1): position 0 gives bg_item1 and position 4 gives bg_item5.
        assertEquals(R.drawable.bg_item1, shownResource((ImageView) grid.findViewHolderForAdapterPosition(0).itemView));
        assertEquals(R.drawable.bg_item5, shownResource((ImageView) grid.findViewHolderForAdapterPosition(4).itemView));
    }

    @Test
    public void tappingACellOpensThatWallpaper() {
        Book_Activity book = openCell(7);
        assertEquals(R.drawable.bg_item8, shownResource(book.findViewById(R.id.imageView)));
    }

    @Test
    public void setWallpaperPutsTheShownBitmapOnTheDevice() {
        Book_Activity book = openCell(7);
        ImageView image = book.findViewById(R.id.imageView);
        book.findViewById(R.id.setBackground).performClick();
        // sameAs compares pixels, so the wallpaper must match the shown bitmap's content whether
        // or not it is the same object.
        assertTrue(wallpaper().sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals("Set Wallpaper Successfully ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowAndBackReturnToTheGrid() {
        Book_Activity up = openCell(0);
        assertTrue((up.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Clicking the home item, which the up arrow sends, must finish the screen just as Back
        // does.
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());

        Book_Activity back = openCell(0);
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void musicButtonOpensTheMusicScreen() {
        MainActivity main = launch();
        main.findViewById(R.id.menu_item).performClick();
        follow(main, MusicActivity.class);
    }

    @Test
    public void cameraPhotoIsShownAndSetAsWallpaper() {
        MainActivity main = launch();
        main.findViewById(R.id.menu_item1).performClick();
        CamActivity cam = follow(main, CamActivity.class);
        // CamActivity starts the capture in onCreate, so the request is already queued after
        // setup.
        ShadowActivity.IntentForResult capture = shadowOf(cam).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Hands back the photo under the extra data, the key CamActivity reads its bitmap from.
        shadowOf(cam).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        cam.findViewById(R.id.setBackground).performClick();
        assertTrue(wallpaper().sameAs(photo));
        assertEquals("Set Wallpaper Successfully ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledCaptureClosesTheCameraScreen() {
        // Built directly, without the launcher path, since only the cancelled result matters here.
        CamActivity cam = Robolectric.buildActivity(CamActivity.class).setup().get();
        Intent capture = shadowOf(cam).getNextStartedActivityForResult().intent;
        shadowOf(cam).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertTrue(cam.isFinishing());
    }

    @Test
    public void interstitialIsShownOnceAsSoonAsItHasLoaded() {
        launch();
        // Runs the load callback that InterstitialAd.loadAd posts to the main looper. The count
        // must be exactly one because show() clears the loaded flag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.type == Log.INFO && item.msg.startsWith("Interstitial shown")) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
