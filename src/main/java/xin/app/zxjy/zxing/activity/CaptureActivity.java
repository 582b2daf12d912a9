/*
 * Launches the camera as soon as it is created and finishes once that one result is handled. A
 * returned bitmap is turned into ARGB pixels, binarised and read as a QR code with the try-harder
 * hint, and the text is set as an OK result. A failed decode only shows a toast and a cancelled
 * capture shows nothing, so both leave the result unset, which the platform reports as
 * RESULT_CANCELED.
 */
package xin.app.zxjy.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import xin.app.myapp.R;
import xin.app.zxjy.utils.ToastUtils;

/**
 * QR scanner: takes one picture with the platform's camera and decodes the QR code in it. The text
 * goes back in the "qr_scan_result" extra.
 */
public class CaptureActivity extends AppCompatActivity {
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes leave the activity open.
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // One int per pixel, filled row by row with the bitmap width as stride, which is the
            // layout RGBLuminanceSource reads.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                        Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
                setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
            } catch (Exception e) {
                ToastUtils.showShortToast(this, "未识别到二维码");
            }
        }
        finish();
    }
}
