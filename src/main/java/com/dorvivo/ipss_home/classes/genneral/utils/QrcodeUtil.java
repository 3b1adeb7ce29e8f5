package com.dorvivo.ipss_home.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/** Writes QR codes to image files. */
public class QrcodeUtil {

    /**
     * Writes a width x height QR code of the text as a JPEG at filePath, with the logo (when not
     * null) drawn in the middle at a fifth of the width; the highest error correction keeps it
     * readable under the logo. True when the file was written.
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (StringUtil.isEmpty(content) || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                int side = width / 5;
                int left = (width - side) / 2;
                int top = (height - side) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
            }
            try (OutputStream out = new FileOutputStream(filePath)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            return false;
        }
    }
}
