package com.jalnoren.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 宝宝年龄: from the birthday the parent centre stores (LocalStore "PCData_Birthday",
 * yyyyMMdd), in whole years as text; "" when no birthday is known.
 */
public class AgeRange {

    public static String getAgeRange() {
        return getAge(LocalStore.getInstance().getString("PCData_Birthday"));
    }

    public static String getAge() {
        return getAgeRange();
    }

    public static String get() {
        return getAgeRange();
    }

    /** yyyyMMdd 生日的周岁, "" when it cannot be read */
    public static String getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        try {
            // A new formatter per call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Strict parsing rejects values such as month 13 instead of rolling them into a later
            // date.
            format.setLenient(false);
            Date date = format.parse(birthday);
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            Calendar now = Calendar.getInstance();
            // A future birthday gives "" rather than a negative age.
            if (birth.after(now)) {
                return "";
            }
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // A birthday later in the year than today takes one year off, giving whole years
            // reached.
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(age);
        } catch (Exception e) {
            return "";
        }
    }
}
