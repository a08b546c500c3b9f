/*
 * Static helpers for forms and display text: lenient number parsing that returns a default instead
 * of throwing, and string fallbacks that treat the literal text "null" like an empty value. It
 * also covers trimmed reads from text fields, clipboard copy and paste, appending lines to a fixed
 * text file, and short formatting of large amounts. saveByTxt calls writeTxtToFile, which first
 * creates the folder and file through makeFilePath and makeRootDirectory.
 */
package com.velnemex.base.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;

public class ToolsText {

    public static int getInt(String value) {
        return getInt(value, 0);
    }

    /**
     * Integer.valueOf rejects null, surrounding spaces, decimals and values beyond int range, and
     * each of these returns the default. For example, "12.5", " 7" and "2147483648" all give
     * defaultValue.
     */
    public static int getInt(String value, int defaultValue) {
        try {
            return Integer.valueOf(value);
        } catch (Exception exception) {
            return defaultValue;
        }
    }

    /**
     * Unparseable text counts as 0, so isEqualsInt(null, 0) is true while isEqualsInt(null, 1) is
     * false.
     */
    public static boolean isEqualsInt(String str, int b) {
        return getInt(str) == b;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || TextUtils.equals("null", str);
    }

    public static String getText(String str) {
        return getText(str, "");
    }

    /**
     * 金额，默认添加货币符号
     *
     * @param money
     * @return
     */
    public static String getTextAddCurrencySymbol(String money) {
        // Example: null becomes "0.00" and then the full-width currency sign followed by "0.00".
        // Text that already contains that sign is returned as is.
        String text = getText(money, "0.00");
        if (!text.contains("\uffe5")) {
            text = "\uffe5" + text;
        }
        return text;
    }

    public static String getText(String str, String def) {
        // Only null, "" and the exact text "null" fall back to def; whitespace-only text is
        // returned unchanged.
        return (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) ? def : str;
    }

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * When the trimmed text is empty, marks the field with msg, gives it focus and returns null.
     * On success it clears any earlier error, so callers must test the result for null.
     */
    public static String getEditString(EditText editText, String msg) {
        String value = getText(editText);
        if (TextUtils.isEmpty(value)) {
            editText.setError(msg);
            editText.requestFocus();
            return null;
        }
        editText.setError(null);
        return value;
    }

    public static boolean isGreaterZero(String d) {
        try {
            // Double.valueOf ignores surrounding spaces, so " 0.01" gives true while "0" gives
            // false. Null or non-numeric text is caught and gives false, and "NaN" also compares
            // false.
            return Double.valueOf(d) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Leading zero bytes are dropped: {0x00, 0x0F} in radix 16 gives "f". An
     * out-of-range radix falls back to 10.
     */
    public static String toBinary(byte[] b, int radix) {
        // 按无符号数创建BigInteger，再按指定进制转成字符串
        return new BigInteger(1, b).toString(radix);
    }

    /**
     * 写成txt文件
     */
    public static void saveByTxt(String info) {
        // Each call appends to the same file under a fixed storage folder rather than replacing
        // it.
        String path = "/sdcard/Wannoo/";
        String file = "wannoo.txt";
        writeTxtToFile(info, path, file);
    }

    /**
     * 往txt文件写内容
     *
     * @param txt
     * @param filePath
     * @param fileName
     */
    private static void writeTxtToFile(String txt, String filePath, String fileName) {
        makeFilePath(filePath, fileName);

        String strPath = filePath + fileName;

        // Each entry ends with CRLF, so each call adds one line.
        String strContent = txt + "\r\n";

        try {

            File file = new File(strPath);

            if (!file.exists()) {

                Log.d("TestFile", "Create the file:" + strPath);

                //noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();

                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            // "rwd" writes the content synchronously to the device. Seeking to the length appends
            // instead of overwriting. Any failure is only logged, and the file is closed either way.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            }

        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * 生成文件
     */
    private static File makeFilePath(String filePath, String fileName) {
        // Returns null if building or creating the file throws; the error is only printed.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成文件夹
     */
    private static void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            // mkdir creates only the last folder level and its result is ignored. writeTxtToFile
            // later calls mkdirs if the file is still missing.
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * Replaces the primary clip with the text under the label "wannoo" and shows a short toast.
     */
    public static void copyText(Context context, String copyText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("wannoo", copyText));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    public static String getCopyText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Reads only the first item of the primary clip, as plain text; an empty clipboard gives null.
        if (null == clipData) {
            return null;
        }
        // An item that holds only a URI or intent has null text, so that case also returns null.
        CharSequence text = clipData.getItemAt(0).getText();
        return null == text ? null : text.toString();
    }

    /**
     * Example: "12345.678" has intValue 12345, which exceeds 10000, so it moves to 1.2345678,
     * rounds half-up to 1.23 and returns "1.23万". "20000" gives "2.0万" because floatValue drops
     * the second zero. Exactly 10000, smaller amounts and unparseable text are returned unchanged,
     * and null returns null after the error is logged.
     */
    public static String getAmountShow(String amount) {
        try {
            BigDecimal bigDecimal = new BigDecimal(amount);
            if (bigDecimal.intValue() > 10000) {
                bigDecimal = bigDecimal.movePointLeft(4);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                return bigDecimal.floatValue() + "万";
            }
        } catch (Exception e) {
            Log.e("wannoo", "金额转成万出错", e);
        }
        return amount;
    }

    /**
     * Tests the lowest bit, which also works for negative numbers in two's complement; for
     * example, -3 gives true.
     */
    public static boolean isOdd(int i) {
        return (i & 1) != 0;
    }

}
