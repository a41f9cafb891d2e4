/*
 * Null-aware string checks, plus helpers that read a stream into text and serialize an object to
 * JSON with Gson.
 */
package com.pribeza.mobile.app.utils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringUtils {

    public static boolean isNull(String data) {
        return data == null;
    }

    public static boolean isBlank(String data) {
        if (isNull(data)) {
            return true;
        }

        // trim strips leading and trailing characters at or below the space character, so a string
        // of only spaces, tabs or newlines counts as blank.
        return data.trim().equals("");
    }

    public static boolean isNotNull(String data) {
        return !isNull(data);
    }

    public static boolean isNotBlank(String data) {
        return !isBlank(data);
    }

    public static String readStream(InputStream stream) {
        StringBuilder sb = new StringBuilder();

        try {
            // A null stream makes the reader constructor throw; the outer catch logs it and an
            // empty string is returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line gets a '\n', so the result ends with one even when the input did
                    // not, and "\r\n" endings become '\n'. Bytes are decoded with the platform
                    // default charset.
                    sb.append(line).append('\n');
                }
            } catch (Exception ex) {
                // A read failure keeps the text gathered so far and returns it.
                LogUtils.error(ex.getMessage());
            }
        } catch (Exception ex) {
            LogUtils.error(String.format("[StringUtils][readStream][Exception] %s", ex.getMessage()));
        }

        return sb.toString();
    }

    public static String toJsonFormat(Object object) {
        return new Gson().toJson(object);
    }

    public static boolean equals(String A, String B) {
        boolean isABlank = StringUtils.isBlank(A);
        boolean isBBlank = StringUtils.isBlank(B);

        // Two blank values never count as equal: equals(null, null), equals("", "") and equals("
        // ", "") all return false, while equals("a", "a") returns true.
        if (isABlank && isBBlank) {
            return false;
        }

        return A != null && A.equals(B);
    }
}
