/*
 * Reads QR codes from bitmaps and draws text as QR code bitmaps with ZXing. Decoding copies the
 * bitmap's ARGB pixels into a luminance source, binarizes them and runs QRCodeReader. Encoding
 * asks QRCodeWriter for a module matrix at the requested pixel size, paints each pixel in one of
 * two colours and can draw a logo over the centre. Both methods catch every exception and return
 * null, one logging it and the other handing it to CatchExceptionHandler.
 */
package com.melmevik.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码的识别和生成
 */
public class ZxingUtil {

    /**
     * 识别图片里的二维码文字；识别不出时返回 null
     */
    public static String getQRCodeText(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Rows are stored back to back with stride width, the layout RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER makes the reader spend more time searching, trading speed for fewer misses.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            LogUtils.e("ZxingUtil", "no QR code: " + e);
            return null;
        }
    }

    /**
     * 生成二维码图片
     *
     * @param content              内容；为空时返回 null
     * @param width                宽（像素）
     * @param height               高（像素）
     * @param characterSet         字符集，如 "UTF-8"
     * @param errorCorrectionLevel 容错级别 "L"/"M"/"Q"/"H"
     * @param margin               空白边距（模块数）
     * @param colorBlack           深色块颜色
     * @param colorWhite           浅色块颜色
     * @param logoBitmap           画在中间的 logo，可为 null
     * @param logoPercent          logo 宽度占二维码宽度的比例
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrectionLevel, String margin, int colorBlack,
                                            int colorWhite, Bitmap logoBitmap, float logoPercent) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Empty hint strings are left out, so ZXing falls back to its own defaults for charset,
        // error correction and margin.
        if (!TextUtils.isEmpty(characterSet)) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (!TextUtils.isEmpty(errorCorrectionLevel)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        try {
            // The writer scales the matrix to width by height, so each (x, y) below maps one to
            // one onto a bitmap pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null && logoPercent > 0) {
                int logoWidth = (int) (width * logoPercent);
                // The logo keeps its aspect ratio and is centred, e.g. a 400 by 400 code at 0.2
                // gives an 80-pixel-wide logo; a 100 by 50 logo becomes 80 by 40 at left 160, top
                // 180.
                int logoHeight = logoWidth * logoBitmap.getHeight() / logoBitmap.getWidth();
                int left = (width - logoWidth) / 2;
                int top = (height - logoHeight) / 2;
                // A null source rect scales the whole logo into the target rect, drawn over the
                // code's pixels.
                new Canvas(bitmap).drawBitmap(logoBitmap, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
            }
            return bitmap;
        } catch (Exception e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
            return null;
        }
    }
}
