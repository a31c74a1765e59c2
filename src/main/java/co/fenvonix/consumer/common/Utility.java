package co.fenvonix.consumer.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;

import co.fenvonix.consumer.database.models.AnswerFile;
import co.fenvonix.consumer.database.models.RegistrationAnswer;

import com.google.gson.Gson;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Formatting and validation helpers, plus the app context for strings, permissions and the
 * multipart form of answers.
 */
public class Utility {

    /**
     * Permissions the app's features need: map location, camera and photo storage.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private static Utility sInstance;

    final Context context;

    private Utility(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Must run before getInstance.
     */
    public static void init(Context context) {
        sInstance = new Utility(context);
    }

    public static Utility getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Uninitialized.");
        }

        return sInstance;
    }

    public String getString(@StringRes int resId) {
        return context.getString(resId);
    }

    public boolean isPermissionValid() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Multipart form of the answers. For answer i the parts are "answers[i].answerId",
     * "answers[i].value", "answers[i].accountkitToken" and "answers[i].otpConfirmation" (each only
     * when set; the last is the code confirming a phone, as JSON {otp, validationCode}), and for
     * its file j
     * "answers[i].files[j].type" plus either "answers[i].files[j].file" (the JPEG bytes, when the
     * file request id is a path to an existing file) or "answers[i].files[j].fileRequestId".
     */
    public Map<String, RequestBody> convertAnswer(List<RegistrationAnswer> answers) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < answers.size(); i++) {
            RegistrationAnswer answer = answers.get(i);
            String prefix = "answers[" + i + "].";
            putText(parts, prefix + "answerId", answer.getAnswerId());
            putText(parts, prefix + "value", answer.getValue());
            putText(parts, prefix + "accountkitToken", answer.getAccountkitToken());
            putText(parts, prefix + "otpConfirmation", answer.getOtpConfirmation() == null ? null : new Gson().toJson(answer.getOtpConfirmation()));
            List<AnswerFile> files = answer.getAnswerFileList();
            if (files == null) {
                continue;
            }
            for (int j = 0; j < files.size(); j++) {
                AnswerFile answerFile = files.get(j);
                String filePrefix = prefix + "files[" + j + "].";
                putText(parts, filePrefix + "type", answerFile.getType());
                String requestId = answerFile.getFileRequestId();
                if (requestId != null && new File(requestId).isFile()) {
                    parts.put(filePrefix + "file", RequestBody.create(JPEG, new File(requestId)));
                } else {
                    putText(parts, filePrefix + "fileRequestId", requestId);
                }
            }
        }
        return parts;
    }

    private static void putText(Map<String, RequestBody> parts, String key, Object value) {
        if (value != null) {
            parts.put(key, RequestBody.create(TEXT, String.valueOf(value)));
        }
    }

    /**
     * Groups the digits with dots, e.g. 1500000 gives "1.500.000".
     */
    public static String formatCurrency(long amount) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        return format.format(amount);
    }

    /**
     * For example 1500000 gives "Rp 1.500.000".
     */
    public static String formatRp(long amount) {
        return "Rp " + formatCurrency(amount);
    }

    /**
     * Reads a rupiah amount as shown on a page, e.g. "Rp 1.234.567" gives 1234567.0. Dots group
     * the digits and a comma starts the decimals.
     */
    public static double toRpDouble(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9,]", "").replace(',', '.'));
    }

    /**
     * Drops the grouping commas of a typed amount, e.g. "1,500,000" gives "1500000".
     */
    public static String getMoney(String text) {
        return text.replaceAll("[^0-9.]", "");
    }

    public static boolean isValidText(CharSequence text) {
        return text != null && !TextUtils.isEmpty(text.toString().trim());
    }

    public static boolean isValidEmail(CharSequence text) {
        return isValidText(text) && Patterns.EMAIL_ADDRESS.matcher(text.toString().trim()).matches();
    }

    public static boolean isValidPhoneNumber(CharSequence text) {
        return isValidText(text) && Patterns.PHONE.matcher(text.toString().trim()).matches();
    }

    /**
     * Keeps the digits and drops leading zeros, e.g. "0812-3456" gives "8123456", so the number
     * can follow a country code.
     */
    public static String trimPhone(String phone) {
        return phone.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }

    /**
     * Reads a date shown as dd/MM/yyyy or stored as yyyy-MM-dd. Returns null for empty or
     * unreadable text.
     */
    public static Calendar toTime(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String pattern = text.contains("/") ? "dd/MM/yyyy" : "yyyy-MM-dd";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Epoch milliseconds as e.g. "17 Apr 2018"; "" for null.
     */
    public static String toddMMMYYYY(Long time) {
        return format(time, "dd MMM yyyy");
    }

    /**
     * Epoch milliseconds as e.g. "17 Apr 2018 21:57"; "" for null.
     */
    public static String toddMMMYYYYHHmm(Long time) {
        return format(time, "dd MMM yyyy HH:mm");
    }

    /**
     * Epoch milliseconds as e.g. "Apr 2018"; "" for null.
     */
    public static String toMMMYYYY(Long time) {
        return format(time, "MMM yyyy");
    }

    private static String format(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
    }
}
