/*
 * Encodes text with ZXing into a bit matrix and copies that matrix cell by cell into an ARGB
 * bitmap.
 */
package com.dorvivo.ipss_home.classes.genneral.view.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Draws QR codes. */
public final class EncodingHandler {

    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /** A square black-on-white QR code of the UTF-8 text, size pixels wide, with a one-module margin. */
    public static Bitmap createQRCode(String str, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 hint lets text outside Latin-1 be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The matrix can come back larger than size when size is too small for the code, so the
        // bitmap takes the matrix's own dimensions.
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major order: at width 200, cell (3, 2) lands at index 2 * 200 + 3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
