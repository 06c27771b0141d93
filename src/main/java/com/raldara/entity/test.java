/*
 * Turns a millisecond timestamp string into month, day, 24-hour and minute text in the default
 * time zone, and prints one sample.
 */
package com.raldara.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class test {
    public static void main(String[] args) {
        System.out.println(stampToDate("1510856421000"));

    }
    public static String stampToDate(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
