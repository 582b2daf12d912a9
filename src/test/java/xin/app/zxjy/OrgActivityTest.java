/*
 * Robolectric tests of the organisation picker, run against the server that ServerTestBase
 * provides. Every test enters through openPicker, which builds MainActivity with no organisation
 * stored, checks that it finishes, and takes the OrgActivity it started once the grid holds three
 * organisations. From there the tests search by name, search with empty or unmatched text, and
 * scan a QR code. Each test then checks either the organisation stored on UserManager or which of
 * the grid and the result list is showing.
 */
package xin.app.zxjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import xin.app.myapp.R;
import xin.app.zxjy.activity.home.MainActivity;
import xin.app.zxjy.activity.login.OrgActivity;
import xin.app.zxjy.manager.UserManager;
import xin.app.zxjy.zxing.activity.CaptureActivity;

public class OrgActivityTest extends ServerTestBase {

    /** The start: with no organisation stored, MainActivity hands over to OrgActivity. */
    private OrgActivity openPicker() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no organisation stored, MainActivity finishes itself during setup, so next() can
        // then take the OrgActivity it started.
        assertTrue(main.isFinishing());
        OrgActivity org = next(OrgActivity.class);
        RecyclerView grid = org.findViewById(R.id.orgRV);
        // The grid's items arrive from the server after setup, so the test waits on the count
        // instead of reading it at once.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        return org;
    }

    @Test
    public void searchesByNameAndPickOpensMain() throws Exception {
        OrgActivity org = openPicker();
        RecyclerView grid = org.findViewById(R.id.orgRV);
        RecyclerView results = org.findViewById(R.id.searchResultsRV);

        // A search shows its matches in the second list and hides the grid; this name matches
        // exactly one organisation.
        search(org, "明德");
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, results.getVisibility());

        clickRow(results, 0);
        // Picking a result stores it on UserManager, finishes OrgActivity and starts MainActivity,
        // whose 我的 tab then shows the stored name.
        assertEquals("2", UserManager.getInstance().getOrgInfo().getOrgId());
        assertTrue(org.isFinishing());
        MainActivity main = next(MainActivity.class);
        click(main, R.id.tab_my);
        assertEquals("明德学校", ((TextView) main.findViewById(R.id.my_org)).getText().toString());
    }

    @Test
    public void emptySearchIsRefusedAndClearingShowsTheGrid() throws Exception {
        OrgActivity org = openPicker();
        RecyclerView grid = org.findViewById(R.id.orgRV);
        RecyclerView results = org.findViewById(R.id.searchResultsRV);

        search(org, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // A search that matches nothing leaves the adapter's data empty and sets an empty view, so
        // an item count of 1 here is that empty view and not a result.
        search(org, "没有这个学校");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        waitUntil(() -> adapter.getEmptyView() != null);
        assertEquals(0, adapter.getData().size());
        assertEquals(1, adapter.getItemCount());

        ((EditText) org.findViewById(R.id.searchContentET)).setText("");
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void scansTheQrCodeOfAnOrganisation() throws Exception {
        OrgActivity org = openPicker();
        click(org, R.id.course_categoryIV);
        ShadowActivity.PermissionsRequest asked = shadowOf(org).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        org.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The scan request is only peeked, so next() can still build CaptureActivity from it and
        // the same intent can carry the result back below.
        Intent scan = shadowOf(org).peekNextStartedActivityForResult().intent;
        CaptureActivity capture = next(CaptureActivity.class);

        // The camera is a device: the test hands the scanner a picture of the school's QR code.
        Intent camera = shadowOf(capture).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The bitmap goes in the "data" extra, where a camera puts its thumbnail; the scanner must
        // decode it, finish with RESULT_OK and leave a result intent that is passed on to
        // OrgActivity.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qrCode("mingde.edu.example")));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        shadowOf(org).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        RecyclerView results = org.findViewById(R.id.searchResultsRV);
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        clickRow(results, 0);
        assertEquals("明德学校", UserManager.getInstance().getOrgInfo().getOrgName());
    }

    /**
     * Draws the encoded matrix one pixel per cell at 200 by 200, set cells opaque black
     * (0xFF000000) and the rest opaque white, so the scanner gets what a camera picture of the
     * code would look like.
     */
    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }
}
