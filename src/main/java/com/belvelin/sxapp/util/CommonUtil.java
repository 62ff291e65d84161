/*
 * Static helpers that share no state except the click guard and the device-id preference file. The
 * HTML scanners follow one path. stripTags turns every tag into a blank, textWithoutAddresses then
 * blanks the web addresses WEB_ADDRESS finds, and findAll collects the regex matches of what
 * remains. Each result appears once, in order of first appearance. The date helpers all go through
 * format, which reads decimal text and tells seconds from milliseconds by size.
 */
package com.belvelin.sxapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具: dialling, date texts, request signature, text scanning of news HTML (phone numbers,
 * web addresses, images, links), password strength and click throttling.
 */
public class CommonUtil {

    /**
     * A fixed charset makes encode give the same bytes on every device, whatever the platform
     * default.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 完整 img 标签, e.g. {@code <img src="a.png" width="100">}.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * 带 href 的 a 开始标签, e.g. {@code <a href="http://x" target="_blank">}; a bare {@code <a>}
     * does not match.
     */
    private static final Pattern A_HREF_TAG = Pattern.compile("<a\\s[^>]*\\bhref\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches from a '<' to the next '>'. A stray '<' in text therefore swallows everything up to
     * the next tag end, while a '<' with no later '>' is left alone.
     */
    private static final Pattern ANY_TAG = Pattern.compile("<[^>]*>");
    /**
     * 网址 written in the text: http, https or ftp, up to the first blank, quote, bracket, tag or
     * full-width character.
     */
    private static final Pattern WEB_ADDRESS = Pattern.compile("(?:https?|ftp)://[A-Za-z0-9\\-._~:/?#@!$&*+,;=%\\[\\]]+", Pattern.CASE_INSENSITIVE);
    /**
     * 手机号: 11 digits from 13x to 19x, not part of a longer number.
     */
    private static final Pattern MOBILE = Pattern.compile("(?<![0-9])1[3-9][0-9]{9}(?![0-9])");
    /**
     * 座机号: area code 0xx/0xxx with or without "-" and a 7-8 digit number, or a 400/800 service
     * number (400-123-4567, 4001234567), not part of a longer number.
     */
    private static final Pattern LANDLINE = Pattern.compile("(?<![0-9])(?:0[0-9]{2,3}-?[0-9]{7,8}|[48]00-?[0-9]{3}-?[0-9]{4})(?![0-9])");
    /**
     * HTML entities that end a web address found in the text; &amp;amp; stays part of it.
     */
    private static final String[] ADDRESS_END_ENTITIES = {"&nbsp;", "&lt;", "&gt;", "&quot;", "&#"};
    /**
     * Below this an epoch value is taken as seconds, above it as milliseconds (1e11 ms is 1973).
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    /** The guard of isFastClick, apart from FastClickUtil's own. */
    private static final FastClickUtil clickGuard = new FastClickUtil();

    /**
     * A separate preference file holds only getDeviceId's fallback id.
     */
    private static final String DEVICE_SP_NAME = "sxapp_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private CommonUtil() {
    }

    /**
     * 拨打电话: opens the dialler with the number filled in (no call permission needed). Labels and
     * separators are dropped, so "客服电话:400-000-0000" dials 4000000000.
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // Only digits and '+' survive, so an international prefix such as +86 is kept.
        String number = phone.replaceAll("[^0-9+]", "");
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no app on the device handles ACTION_DIAL; the call ends here instead of
            // crashing.
            T.showShort(context, "当前设备无法拨打电话");
        }
    }

    /**
     * Date of an epoch value given as text, "yyyy-MM-dd", for the quotes chart's x axis whose
     * values are datetimes passed through a float (so time of day is not exact). Accepts seconds
     * or milliseconds and plain or decimal notation; unreadable text gives "".
     */
    public static String dateToStrLong(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Date of an epoch-milliseconds text, "yyyy-MM-dd" (picked dates, tab titles).
     */
    public static String dateToStrLong2(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Hour of day, "HH" ("00" to "23"), of an epoch-milliseconds text, for comparing with
     * closing time.
     */
    public static String dateToStrLong3(String time) {
        return format(time, "HH");
    }

    /**
     * Date and time, "yyyy-MM-dd HH:mm:ss", of epoch milliseconds (the live clock).
     */
    public static String dateToStrLong3(long time) {
        // A new SimpleDateFormat is made on every call because the class is not thread-safe.
        // Locale.CHINA fixes the digits and calendar, but the time zone is still the device
        // default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天的日期, "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 时间文本转毫秒: a number is returned as it is (decimals cut), a "yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" date gives its epoch milliseconds; null, empty or
     * unreadable text gives 0.
     */
    public static long getLongValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String s = value.trim();
        try {
            // A whole number comes back unchanged. Text with a fraction fails here and falls
            // through to BigDecimal below.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            // not a whole number
        }
        try {
            // longValue cuts toward zero, so "12.9" gives 12 and "-12.9" gives -12. A value
            // outside the long range keeps only its low 64 bits.
            return new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            // not a number at all
        }
        // The longest pattern goes first because parse stops at the end of its pattern and ignores
        // what follows. Tried first, "yyyy-MM-dd" would turn a date with a time into that day's
        // midnight.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13, instead of rolling them
            // into the next year.
            format.setLenient(false);
            try {
                // The text is read in the device's default time zone.
                return format.parse(s).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return 0;
    }

    /**
     * 两位数字, zero-padded: 5 gives "05", 12 gives "12".
     */
    public static String stringForTime2(long value) {
        // Locale.US keeps ASCII digits whatever the device language. A negative value such as -5
        // gives "-5", which already fills the width.
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * 请求签名 "source": the UTF-8 bytes of the text (timestamp + salt) in Base64 without line
     * breaks, so the server can decode it and check both parts.
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        // NO_WRAP matters because the default flags insert a line break every 76 characters, which
        // would break a header or query value. For example, "ab" becomes "YWI=".
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * versionName of the app, or "" when it cannot be read (no context, no package info).
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName leaves PackageInfo.versionName null, which becomes ""
            // here.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备标识: the system's ANDROID_ID; where the system gives none, a random id made once and
     * kept, so the same device always answers the same.
     */
    public static String getDeviceId(Context context) {
        // The stored random id is used only when ANDROID_ID is null or empty; otherwise nothing is
        // read or written.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(DEVICE_SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // Removing the hyphens leaves 32 hex characters. apply() updates memory at once, so a
            // second call in the same process returns the same id even before the file is written.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * 隐藏软键盘 shown for the given view (usually the focused EditText).
     */
    public static void hideSoftBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was opened, not just when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 防止重复点击: true when this click comes less than a second after the last accepted one.
     * Such a click does not move the reference time.
     */
    public static boolean isFastClick() {
        return clickGuard.isFast();
    }

    /**
     * 密码强度, scored from the kinds of characters used (digits, letters, others): 0 for an
     * empty password, 20 (危险) for fewer than 6 characters or one kind, 60 (普通) for two kinds,
     * 90 (安全) for all three.
     */
    public static int passwordStrong(String password) {
        if (TextUtils.isEmpty(password)) {
            return 0;
        }
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        // Only ASCII a-z and A-Z count as letters, so Chinese characters, accented letters and
        // spaces all count as other.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        // Length is checked together with kinds. "ab1!" has three kinds but still scores 20
        // because it has 4 characters, "abc123" scores 60 and "abc12!" scores 90.
        if (password.length() < 6 || kinds == 1) {
            return 20;
        }
        return kinds == 2 ? 60 : 90;
    }

    /**
     * 所有图片标签: every whole {@code <img ...>} tag of the HTML, in order, each once; empty for
     * null text. Callers remove them to keep image addresses out of the number scan.
     */
    public static List<String> getImgLists(String html) {
        return findAll(IMG_TAG, html);
    }

    /**
     * 所有a标签: every opening {@code <a ... href=...>} tag, in order, each once; callers replace
     * them with a bare {@code <a>} so the links no longer open.
     */
    public static List<String> getAHref(String html) {
        return findAll(A_HREF_TAG, html);
    }

    /**
     * 网址: the http/https/ftp addresses written in the text (not those inside tags), in order,
     * each once, exactly as they appear in the HTML so they can be replaced there. Trailing
     * punctuation is not part of an address.
     */
    public static List<String> getAddress(String html) {
        Set<String> result = new LinkedHashSet<>();
        if (TextUtils.isEmpty(html)) {
            // An empty input still gets a new, changeable empty list.
            return new ArrayList<>(result);
        }
        // Scanning tag-free text keeps addresses inside src and href attributes out of the result.
        // Because each tag becomes a blank, a match still stops where a tag stood.
        Matcher matcher = WEB_ADDRESS.matcher(stripTags(html));
        while (matcher.find()) {
            String address = trimAddress(matcher.group());
            // Trimming can leave only the scheme or less, for example when an entity follows "://"
            // directly. Such a leftover fails this check and is dropped.
            if (address.matches("(?i)(?:https?|ftp)://.+")) {
                result.add(address);
            }
        }
        return new ArrayList<>(result);
    }

    /**
     * 手机号: the 11-digit mobile numbers written in the text (not inside tags or web addresses),
     * in order, each once.
     */
    public static List<String> getAllNumber(String html) {
        // In "13000000000 or 130000000001" only the first number is found. The second has 12
        // digits, and the lookarounds reject every 11-digit piece of it.
        return findAll(MOBILE, textWithoutAddresses(html));
    }

    /**
     * 座机号: the landline and 400/800 numbers written in the text (not inside tags or web
     * addresses), as written (with their "-"), in order, each once.
     */
    public static List<String> getAllNumber2(String html) {
        // "010-12345678" and "4001234567" are both found. A mobile number such as 13000000000 is
        // not, because every alternative must begin with 0, 400 or 800 at a number's start.
        return findAll(LANDLINE, textWithoutAddresses(html));
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis;
        try {
            millis = new BigDecimal(time.trim()).longValue();
        } catch (NumberFormatException e) {
            return "";
        }
        // For example, "1600000000" is below 1e11, is taken as seconds and becomes 1600000000000
        // ms. "1600000000000" is above the limit and is used as it is. Math.abs makes small
        // negative values count as seconds too.
        if (Math.abs(millis) < SECONDS_LIMIT) {
            millis *= 1000;
        }
        // Formatted in the device's default time zone, so the same value can show a different day
        // in another zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static List<String> findAll(Pattern pattern, String text) {
        // LinkedHashSet drops repeats and keeps first-seen order. Copying it into an ArrayList
        // gives callers a list they can change.
        Set<String> result = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                result.add(matcher.group());
            }
        }
        return new ArrayList<>(result);
    }

    /**
     * Tags become blanks, so words on both sides of a tag never run together.
     */
    private static String stripTags(String html) {
        return ANY_TAG.matcher(html).replaceAll(" ");
    }

    private static String textWithoutAddresses(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = stripTags(html);
        StringBuilder sb = new StringBuilder();
        Matcher matcher = WEB_ADDRESS.matcher(text);
        int last = 0;
        while (matcher.find()) {
            // Only the address itself is blanked; what trimAddress cut off stays text.
            int end = matcher.start() + trimAddress(matcher.group()).length();
            // Each address is replaced by one blank, so digits before and after it cannot join
            // into one phone-number match.
            sb.append(text, last, matcher.start()).append(' ');
            // last skips only the trimmed address. The cut-off tail, an entity or trailing
            // punctuation, is copied back as text by the next append.
            last = end;
        }
        sb.append(text, last, text.length());
        return sb.toString();
    }

    /**
     * Each entity cuts the text at its first occurrence, and trailing punctuation is then removed
     * one character at a time. For example, a match ending "/page&gt;." is cut to "/page", and one
     * ending "/page?!" loses both marks. An address made only of punctuation shrinks to empty.
     */
    private static String trimAddress(String address) {
        String s = address;
        for (String entity : ADDRESS_END_ENTITIES) {
            int index = s.indexOf(entity);
            if (index >= 0) {
                s = s.substring(0, index);
            }
        }
        while (s.length() > 0 && ".,;:!?".indexOf(s.charAt(s.length() - 1)) >= 0) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
