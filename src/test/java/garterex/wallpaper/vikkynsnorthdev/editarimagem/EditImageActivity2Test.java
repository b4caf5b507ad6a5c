/*
 * Exercises the image editor under Robolectric, after setting the pending image URL held by
 * ImgEstFragment. The tests drive the tools strip, undo and redo, saving a PNG to external
 * storage, sharing through a file provider, setting wallpapers from the popup, the close prompt,
 * and gallery and camera results. The helpers build on each other: tool() clicks a strip row,
 * sheet() finds the showing sheet of a class, and pickFirst() clicks its first row. addSticker()
 * combines these to make an edit, and save() builds on addSticker() and waitFor(). idle() advances
 * only main-looper time, while waitFor() also sleeps in real time.
 */
package garterex.wallpaper.vikkynsnorthdev.editarimagem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.fragments.ImgEstFragment;
import garterex.wallpaper.vikkynsnorthdev.R;
import host.Host;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/** The image editor started as ImageSetWallpaperFragment's edit button starts it. */
@RunWith(RobolectricTestRunner.class)
public class EditImageActivity2Test {

    private Application app;
    private EditImageActivity2 editor;
    private PhotoEditorView photoEditorView;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        // Set before the activity is built. The first test waits until the image at this URL
        // becomes the source drawable of the editor view.
        ImgEstFragment.pendingUrl = "http://127.0.0.1:18089/est01.png";
        editor = Robolectric.buildActivity(EditImageActivity2.class).setup().get();
        photoEditorView = editor.findViewById(R.id.photoEditorView);
        // Runs the tasks posted during setup at the current clock time, without moving the clock.
        idle(0);
    }

    @Test
    public void loadsPendingImageAndEachToolReachesTheEditor() {
        waitFor(() -> photoEditorView.getSource().getDrawable() != null);

        tool(0); // brush: progress first, the sheet and drawing mode one second later
        assertEquals(View.VISIBLE, editor.findViewById(R.id.progressBar).getVisibility());
        assertNull(sheet(BrushSheetFragment.class));
        idle(1000);
        assertNotNull(sheet(BrushSheetFragment.class));
        assertTrue(editor.photoEditor.getBrushDrawableMode());
        assertTool(R.string.label_brush);

        tool(2);
        assertTool(R.string.label_eraser_mode);

        // Child count before adding anything. Text, emoji and sticker each add one child view to
        // the PhotoEditorView, so the counts below are relative to this one.
        int views = photoEditorView.getChildCount();
        tool(1);
        DialogFragment text = sheet(TextEditorDialogFragment.class);
        ((EditText) text.getDialog().findViewById(R.id.edtAddText)).setText("Olá");
        // Done, with text in the field, adds a text view once the posted work runs.
        text.getDialog().findViewById(R.id.btnDone).performClick();
        idle(0);
        assertEquals(views + 1, photoEditorView.getChildCount());
        assertTool(R.string.label_text);

        tool(3);
        // The emoji sheet also waits one second: it is absent at 999 ms and showing one
        // millisecond later.
        idle(999);
        assertNull(sheet(EmojiSheetFragment.class));
        idle(1);
        pickFirst(sheet(EmojiSheetFragment.class), R.id.rvEmoji);
        assertEquals(views + 2, photoEditorView.getChildCount());
        assertTool(R.string.label_emoji);

        tool(4);
        pickFirst(sheet(StickerSheetFragment.class), R.id.rvSticker);
        assertEquals(views + 3, photoEditorView.getChildCount());
        assertTool(R.string.label_sticker);
    }

    @Test
    public void undoRemovesAndRedoRestoresTheLastView() {
        int views = photoEditorView.getChildCount();
        addSticker();
        // The view just added is the child at the old count. Redo must bring back this same
        // instance, not a copy.
        View added = photoEditorView.getChildAt(views);
        editor.findViewById(R.id.imgUndo).performClick();
        assertEquals(views, photoEditorView.getChildCount());
        editor.findViewById(R.id.imgRedo).performClick();
        assertEquals(views + 1, photoEditorView.getChildCount());
        assertSame(added, photoEditorView.getChildAt(views));
    }

    @Test
    public void saveWritesPngThenShareSendsItThroughTheFileProvider() throws Exception {
        // Share before any save shows msg_save_image_to_share and starts nothing.
        editor.findViewById(R.id.imgShare).performClick();
        assertToast(R.string.msg_save_image_to_share);
        assertNull(shadowOf(editor).getNextStartedActivity());

        File png = save();
        byte[] head = Files.readAllBytes(png.toPath());
        // In a PNG signature, bytes 1 to 3 spell PNG. This shows the file is PNG-encoded, not just
        // named .png.
        assertTrue(head.length > 8 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G');

        editor.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI with this file-provider authority, and its path must
        // end in the saved file's name.
        assertEquals("content", stream.getScheme());
        assertEquals("garterex.wallpaper.appstudio.editarimagem.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(png.getName()));
    }

    @Test
    public void withoutStoragePermissionSaveWritesNothing() {
        // The permission is denied before saving. The save then writes no file and leaves the
        // progress bar invisible, and the set button asks for a save first and opens no popup.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addSticker();
        editor.findViewById(R.id.imgSave).performClick();
        // The two idles advance 1.5 seconds in total, so any delayed save work has run before the
        // checks.
        idle(1000);
        idle(500);
        assertEquals(0, pngs().length);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.progressBar).getVisibility());
        editor.findViewById(R.id.imgSet).performClick();
        assertToast(R.string.msg_save_image_to_set);
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void offlineSaveShowsTheConnectionCheckForFourSecondsAndSavesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted but there is no network. After 1.1 seconds an AlertDialog is
        // showing; by five seconds it is gone and no file has been written.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        addSticker();
        editor.findViewById(R.id.imgSave).performClick();
        idle(1100);
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(check instanceof AlertDialog && check.isShowing());
        idle(3900);
        assertFalse(check.isShowing());
        assertEquals(0, pngs().length);
    }

    @Test
    public void setPopupSetsHomeLockOrBoth() throws Exception {
        save();
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(app));

        // Home screen only: FLAG_SYSTEM gets a bitmap and FLAG_LOCK stays empty.
        setFromPopup(R.id.bt_tela, R.string.wp_final);
        Bitmap home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));

        setFromPopup(R.id.bt_telaBloqueio, R.string.wp_final_tela_bloqueio);
        Bitmap lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
        assertNotNull(lock);
        // Setting the lock screen keeps the home bitmap as the same object.
        assertSame(home, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        setFromPopup(R.id.bt_tela_e_bloqueio, R.string.wp_final_tela_e_tela_bloqueio);
        // Choosing both sets new bitmaps on both screens.
        assertNotSame(home, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotSame(lock, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        // save() already granted the storage permission, so no permission request was made along
        // the way.
        assertNull(shadowOf(editor).getLastRequestedPermission());
    }

    @Test
    public void lockChoiceWithoutPermissionWaitsForTheGrantThenSetsOnlyTheLockScreen() throws Exception {
        save();
        // The PNG exists, but the permission is now denied. The lock button therefore requests the
        // permission and sets nothing yet.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(app));
        editor.findViewById(R.id.imgSet).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_telaBloqueio).performClick();
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));

        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[3] holds three zeros, which equal PackageManager.PERMISSION_GRANTED. Delivering
        // that result must complete the pending lock-screen choice and leave the home screen
        // untouched.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void connectionBackBeforeTheCheckDialogIsBuiltDoesNotCrash() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        editor.findViewById(R.id.imgShare).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // No assertions: the test passes if five seconds of posted work run without an exception
        // after the network came back early.
        idle(5000);
    }

    @Test
    public void closeWithEditsAsksToSave() {
        addSticker();
        // With an edit present, close asks about msg_save_image instead of finishing. The neutral
        // button then finishes the activity.
        editor.findViewById(R.id.imgClose).performClick();
        idle(0);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(editor.getString(R.string.msg_save_image),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        assertFalse(editor.isFinishing());
        ((AlertDialog) exit).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryAndCameraResultsAreAddedAndTheGalleryButtonKeepsPicking() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        Files.copy(new File("stubs/content/est02.png").toPath(), picked.toPath());
        File notImage = new File(app.getCacheDir(), "picked.txt");
        Files.write(notImage.toPath(), "texto".getBytes());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device, text decodes to null
        int views = photoEditorView.getChildCount();

        editor.findViewById(R.id.imgGallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // Both results answer the same pick intent. A URI to text gives the sem_imagem toast and
        // adds nothing; the PNG URI then adds one view.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
        assertToast(R.string.sem_imagem);
        assertEquals(views, photoEditorView.getChildCount());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(views + 1, photoEditorView.getChildCount());

        // A tap on the gallery button then opens the picker again.
        View gallery = editor.findViewById(R.id.imgGallery);
        // A real down and up pair at (10, 10) is dispatched instead of performClick, so the
        // button's touch handling is what starts the chooser.
        gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        gallery.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        idle(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());

        editor.findViewById(R.id.imgCamera).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture adds nothing. An OK result with a bitmap in the data extra adds one
        // view.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(views + 1, photoEditorView.getChildCount());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, photo);
        assertEquals(views + 2, photoEditorView.getChildCount());
    }

    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Integer division pairs up the values; with an odd count, the last value is ignored.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // downTime and eventTime are 0, with no meta or button state and precision 1 on both axes.
        // Device id, edge flags, source and flags are all zero.
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Saves through the save button with the storage permission and returns the new PNG. */
    private File save() {
        // The image must be loaded and an edit must exist before saving. The permission is granted
        // so the save goes ahead.
        waitFor(() -> photoEditorView.getSource().getDrawable() != null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addSticker();
        editor.findViewById(R.id.imgSave).performClick();
        idle(1000);
        // The imagesaved toast is polled with waitFor instead of expected after a fixed idle.
        // Exactly one PNG must then be in external storage.
        waitFor(() -> editor.getString(R.string.imagesaved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, pngs().length);
        return pngs()[0];
    }

    private void setFromPopup(int button, int message) {
        editor.findViewById(R.id.imgSet).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // 20 ms of idle lets the popup close and the result toast appear.
        idle(20);
        assertFalse(popup.isShowing());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(editor.getString(message), text.getText().toString());
    }

    private File[] pngs() {
        // Lists only names ending in .png directly in the external storage root. save() expects
        // exactly one there after saving.
        return Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
    }

    private void addSticker() {
        tool(4);
        pickFirst(sheet(StickerSheetFragment.class), R.id.rvSticker);
    }

    /** Clicks the row of the tool at this position in the tools strip. */
    private void tool(int position) {
        RecyclerView tools = editor.findViewById(R.id.rvConstraintTools);
        // Scrolling and idling first lays the row out. findViewHolderForAdapterPosition returns
        // null for a position that has no bound view holder.
        tools.scrollToPosition(position);
        idle(0);
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    private void pickFirst(DialogFragment sheet, int list) {
        RecyclerView rv = sheet.getDialog().findViewById(list);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
    }

    /** The shown dialog fragment of this class, or null. */
    private <T extends DialogFragment> T sheet(Class<T> type) {
        for (androidx.fragment.app.Fragment f : editor.getSupportFragmentManager().getFragments()) {
            // A fragment that is still in the manager but whose dialog is not showing does not
            // count.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private void assertTool(int label) {
        assertEquals(editor.getString(label), ((TextView) editor.findViewById(R.id.txtCurrentTool)).getText().toString());
    }

    private void assertToast(int message) {
        assertEquals(editor.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000; // slow hosts under load
        // Each round advances the looper clock by 20 ms and sleeps 20 ms of real time. Work on
        // other threads can then finish, and whatever it posts to the main looper gets run. If the
        // condition still fails after 20 real seconds, the final assert fails.
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
