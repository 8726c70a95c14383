/*
 * Turns watch-face text templates into display strings. format walks a template character by
 * character, copies plain text, and hands each #...# token to resolveToken. resolveToken reads the
 * current time, battery, wearable or weather object from the FaceDataCenter singleton and returns
 * text, a number, or a hand angle in degrees, or an empty string when that category's object is
 * absent. The assembled string then goes through FaceParserWrapper.executeFace with a dynamic
 * type, and getTagTypeFlags separately reports which data categories a template refers to. A
 * static flag is shared by format and resolveToken while tokens are parsed.
 */
package com.dornerex.app.privatelib.watchface;

import android.os.BatteryManager;
import android.util.SparseArray;

import com.dornerex.app.privatelib.watchface.lib.facedatacenter.FaceDataCenter;
import com.dornerex.app.privatelib.wrapper.FaceParserWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceTextFormatter {
    /**
     * Static, so shared by every instance and call: true while format is between an opening '#'
     * and its closing '#'. resolveToken also writes it, and format clears it before each walk.
     */
    private static boolean inTokenFlag = false;

    /**
     * Created on first use by getInstance and then returned to every caller.
     */
    private static FaceTextFormatter instance;

    /**
     * Synchronized so two first calls on different threads cannot each construct an instance.
     */
    public static synchronized FaceTextFormatter getInstance() {
        if (instance == null) {
            instance = new FaceTextFormatter();
        }

        return instance;

    }


    // 类前缀D、B、Z、W分别对应时间/日期，电池类，手环数据类，天气类
    private final SparseArray<String> monthNames = new MonthNames(this);
    /**
     * Lookup tables keyed by the integer the time object returns, such as day of week, hour or
     * minute; each is built with this formatter passed in.
     */
    private final SparseArray<String> weekNames = new WeekNames(this);
    private final SparseArray<String> weekdayShortNames = new WeekdayNames(this);
    private SparseArray<String> weekdayNames = new WeekdayFullNames(this);
    private final SparseArray<String> hourWordNames = new HourWordNames(this);
    private final SparseArray<String> hour24WordNames = new Hour24WordNames(this);
    private final SparseArray<String> minuteWordNames = new NumberWords(this);

    private int year = 2015;
    /**
     * resolveToken overwrites month, hour, minute and second as working values for the token it is
     * resolving, so their starting numbers only hold until the first such token.
     */
    private int month = 1;
    private int styleOne = 4;
    private int styleTwo = 15;
    private int styleThree = 15;
    private int styleFour = 3;
    private int styleFive = 3;
    private int styleSix = 2;
    private int hour = 14;
    private int minute = 23;
    private int second = 33;

    /**
     * Lazily matches the shortest non-empty run that ends just before a '#'; for a string starting
     * with '#' that run reaches up to the second '#'.
     */
    Pattern firstTagPattern = Pattern.compile("(.+?)(?=#)");
    /**
     * Matches each non-empty run with a '#' on both sides, so successive finds alternate between
     * token bodies and the text between two tokens.
     */
    Pattern tagPattern = Pattern.compile("(?<=#)(.+?)(?=(#))");
    /**
     * Matches any string that contains a '$' anywhere.
     */
    Pattern dollarPattern = Pattern.compile("(.*)(\\$)(.*)");

    /**
     * Takes a whole token including both '#' signs, such as #DMM#, and compares it against each
     * known token in turn; the first equal one decides the result.
     */
    private String resolveToken(String token) {
        String res = "";
        // startsWith with offset 1 tests the character after the opening '#', so a D token is
        // checked against the time object; a missing source gives an empty string before any
        // getter on it is called.
        try {
            // 对应类别的数据不可用时返回空串
            if ((token.startsWith("D", 1)) && (FaceDataCenter.getInstance().getTime() == null)) {
                return res;
            } else if ((token.startsWith("B", 1)) && (FaceDataCenter.getInstance().getBattery() == null)) {
                return res;
            } else if ((token.startsWith("Z", 1)) && (FaceDataCenter.getInstance().getWear() == null)) {
                return res;
            } else if ((token.startsWith("W", 1)) && (FaceDataCenter.getInstance().getWeather() == null)) {
                return res;
            }

            // year data
            if (token.equals("#Dy#")) {
                res = FaceDataCenter.getInstance().getTime().getYear() + "";
            } else if (token.equals("#Dyy#")) {
                // Two-digit year by remainder: 2015 gives 15, but 2005 gives 5 with no leading
                // zero.
                res = FaceDataCenter.getInstance().getTime().getYear() % 100 + "";
            } else if (token.equals("#Dyyyy#")) {
                res = FaceDataCenter.getInstance().getTime().getYear() + "";
            }
            // month data
            else if (token.equals("#DM#")) {
                res = FaceDataCenter.getInstance().getTime().getMonth() + "";
            } else if (token.equals("#DMM#")) {
                // #DMM# pads to two digits: month 3 gives 03, month 11 gives 11.
                month = FaceDataCenter.getInstance().getTime().getMonth();
                if (month < 10) {
                    res = "0" + month;
                } else {
                    res = month + "";
                }
            } else if (token.equals("#DMMM#")) {
                // #DMMM# and #DMMMM# both read the same monthNames entry, keyed by the month
                // number.
                res = monthNames.get(FaceDataCenter.getInstance().getTime().getMonth());
            } else if (token.equals("#DMMMM#")) {
                res = monthNames.get(FaceDataCenter.getInstance().getTime().getMonth());
            }
            // date data
            else if (token.equals("#DW#")) {
                res = FaceDataCenter.getInstance().getTime().getWeekOfMonth() + "";
            } else if (token.equals("#Dw#")) {
                res = FaceDataCenter.getInstance().getTime().getWeekOfYear() + "";
            } else if (token.equals("#DD#")) {
                res = FaceDataCenter.getInstance().getTime().getDayOfYear() + "";
            } else if (token.equals("#Dd#")) {
                res = FaceDataCenter.getInstance().getTime().getDayOfMonth() + "";
            }
            // week data
            else if (token.equals("#DE#")) {
                res = weekdayShortNames.get(FaceDataCenter.getInstance().getTime().getDayOfWeek());
            } else if (token.equals("#DEEEE#")) {
                res = weekdayNames.get(FaceDataCenter.getInstance().getTime().getDayOfWeek());
            } else if (token.equals("#DF#")) {
                res = FaceDataCenter.getInstance().getTime().getDayOfWeekInMonth() + "";
            }

            // AM&PM
            else if (token.equals("#Da#")) {
                // Hours 0 to 11 give AM, 12 to 23 give PM.
                res = (FaceDataCenter.getInstance().getTime().getHour() < 12) ? "AM" : "PM";
            }
            // time data
            else if (token.equals("#Dh#")) {
                // #Dh# is the 12-hour clock from 1 to 12: 0 gives 12, 12 stays 12, 15 gives 3.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour == 0) {
                    res = "12";
                } else if (hour <= 12) {
                    res = hour + "";
                } else {
                    res = (hour - 12) + "";
                }
            } else if (token.equals("#Dk#")) {
                // #Dk# counts 1 to 24: hour 0 shows as 24, other hours are unchanged.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour == 0) {
                    res = "24";
                } else {
                    res = hour + "";
                }
            } else if (token.equals("#DH#")) {
                hour = FaceDataCenter.getInstance().getTime().getHour();
                res = hour + "";
            } else if (token.equals("#DK#")) {
                // #DK# counts 0 to 11: 12 gives 0, 23 gives 11.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour < 12) {
                    res = hour + "";
                } else {
                    res = (hour - 12) + "";
                }
            } else if (token.equals("#DHZ#")) {  // 补0的
                // #DHZ# is the 24-hour value padded to two digits: 7 gives 07, 18 gives 18.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour < 10) {
                    res = "0" + hour;
                } else {
                    res = hour + "";
                }
            } else if (token.equals("#DkZ#")) {
                // #DkZ#: 0 gives 24, 7 gives 07, 18 gives 18.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour == 0) {
                    res = "24";
                } else if (hour < 10) {
                    res = "0" + hour;
                } else {
                    res = hour + "";
                }

            } else if (token.equals("#DKZ#")) {
                // #DKZ# is the 0 to 11 hour padded: 9 gives 09, 12 gives 00, 21 gives 09; from 22
                // the difference already has two digits, so 23 gives 11.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour < 10) {
                    res = "0" + hour;
                } else if ((hour >= 10) && (hour < 12)) {
                    res = hour + "";
                } else if ((hour >= 12) && (hour < 22)) {
                    res = "0" + (hour - 12);
                } else {
                    res = (hour - 12) + "";
                }
            } else if (token.equals("#DhZ#")) {
                // #DhZ# is the 1 to 12 hour padded: 0 gives 12, 9 gives 09, 12 gives 12, 13 gives
                // 01, 22 gives 10.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour == 0) {
                    res = "12";
                } else if (hour < 10) {
                    res = "0" + hour;
                } else if ((hour >= 10) && (hour <= 12)) {
                    res = "" + hour;
                } else if ((hour > 12) && (hour < 22)) {
                    res = "0" + (hour - 12);
                } else {
                    res = (hour - 12) + "";
                }
            } else if (token.equals("#DhoT#")) {
                // Hour hand on a 12-hour dial at 30 degrees per hour, whole hours only: 15 gives
                // 90.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour < 12) {
                    res = hour * 30 + "";
                } else {
                    res = (hour - 12) * 30 + "";
                }
            } else if (token.equals("#DhoTb#")) {
                // 24-hour dial at 15 degrees per hour: 18 gives 270.
                res = FaceDataCenter.getInstance().getTime().getHour() * 15 + "";
            } else if (token.equals("#DWFK#")) {
                // Same whole-hour 30-degree angle as #DhoT#.
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour < 12) {
                    res = hour * 30 + "";
                } else {
                    res = (hour - 12) * 30 + "";
                }
            } else if (token.equals("#DWFKS#")) { // Hour pointer will rotate when the time passed
                hour = FaceDataCenter.getInstance().getTime().getHour();
                if (hour < 12) {
                    // Adds half a degree per minute with integer division, so 15:40 gives 3 * 30 +
                    // 20 = 110, and an odd minute drops its extra half degree.
                    res = (hour * 30 + (FaceDataCenter.getInstance().getTime().getMinute() / 2)) + "";
                } else {
                    res = ((hour - 12) * 30 + (FaceDataCenter.getInstance().getTime().getMinute() / 2)) + "";
                }
            } else if (token.equals("#DWFH#")) {
                res = FaceDataCenter.getInstance().getTime().getHour() * 15 + "";
            } else if (token.equals("#DWFHS#")) {
                // 24-hour dial plus a quarter degree per minute, truncated: 18:30 gives 270 + 7 =
                // 277.
                res = FaceDataCenter.getInstance().getTime().getHour() * 15 + (FaceDataCenter.getInstance().getTime().getMinute() / 4) + "";
            } else if (token.equals("#DhT#")) {
                res = hourWordNames.get(FaceDataCenter.getInstance().getTime().getHour());
            } else if (token.equals("#DkT#")) {
                res = hour24WordNames.get(FaceDataCenter.getInstance().getTime().getHour());
            } else if (token.equals("#Dm#")) {
                res = FaceDataCenter.getInstance().getTime().getMinute() + "";
            } else if (token.equals("#DmZ#")) {
                minute = FaceDataCenter.getInstance().getTime().getMinute();
                if (minute < 10) {
                    res = "0" + minute;
                } else {
                    res = minute + "";
                }
            } else if (token.equals("#DmoT#")) {
                // Minute hand at 6 degrees per minute: minute 15 gives 90; #DWFM# below computes
                // the same value.
                res = FaceDataCenter.getInstance().getTime().getMinute() * 6 + "";
            } else if (token.equals("#DWFM#")) {
                res = FaceDataCenter.getInstance().getTime().getMinute() * 6 + "";
            } else if (token.equals("#DmT#")) {
                // Reads the word table entry keyed by the whole minute.
                res = minuteWordNames.get(FaceDataCenter.getInstance().getTime().getMinute());
            } else if (token.equals("#DmMT#")) {
                // #DmMT# gives the tens word for minutes 20 and up, so 47 reads entry 40, and an
                // empty string below 20, where #DmST# supplies the whole word instead.
                minute = FaceDataCenter.getInstance().getTime().getMinute();
                if (minute >= 20) {
                    minute = (minute / 10) * 10;
                    res = minuteWordNames.get(minute);
                } else {
                    res = "";
                }
            } else if (token.equals("#DmST#")) {
                minute = FaceDataCenter.getInstance().getTime().getMinute();
                // Below 20 the whole minute is looked up. From there a multiple of ten gives an
                // empty string and any other value looks up its ones digit, so 47 looks up entry
                // 7.
                if (minute < 20) {
                    res = minuteWordNames.get(minute);
                } else if (minute % 10 == 0) {
                    res = "";
                } else {
                    minute = minute % 10;
                    res = minuteWordNames.get(minute);
                }
            } else if (token.equals("#Ds#")) {
                res = FaceDataCenter.getInstance().getTime().getSecond() + "";
            } else if (token.equals("#DsZ#")) {
                second = FaceDataCenter.getInstance().getTime().getSecond();
                if (second < 10) {
                    res = "0" + second;
                } else {
                    res = second + "";
                }
            } else if (token.equals("#DseT#")) {
                // Second hand at 6 degrees per second, whole seconds only, as does #DWFS#.
                res = FaceDataCenter.getInstance().getTime().getSecond() * 6 + "";
            } else if (token.equals("#DWFS#")) {
                res = FaceDataCenter.getInstance().getTime().getSecond() * 6 + "";
            } else if (token.equals("#DWFSS#")) {
                // Milliseconds add a fraction of a second, so 12 s 500 ms gives (12 + 0.5) * 6 =
                // 75.0, printed in float form with a decimal part.
                res = (FaceDataCenter.getInstance().getTime().getSecond() + FaceDataCenter.getInstance().getTime().getMillisecond() / 1000f) * 6f + "";
            } else if (token.equals("#Dz#")) {
                res = FaceDataCenter.getInstance().getTime().getTimeZoneOffset();
            } else if (token.equals("#Dzzzz#")) {
                res = FaceDataCenter.getInstance().getTime().getTimeZoneName();
            }
            // Battery data
            else if (token.equals("#BLP#")) {
                // #BLP# appends a percent sign to the level, while #BLN# returns the bare number.
                res = FaceDataCenter.getInstance().getBattery().getLevel() + "%";
            } else if (token.equals("#BLN#")) {
                res = FaceDataCenter.getInstance().getBattery().getLevel() + "";
            } else if (token.equals("#BTC#")) {
                res = FaceDataCenter.getInstance().getBattery().getTemperature() + "°C";
            } else if (token.equals("#BTI#")) {
                // Celsius to Fahrenheit; the arithmetic runs before the string concatenation, so
                // 25 gives 77.0°F in double form.
                res = FaceDataCenter.getInstance().getBattery().getTemperature() * 1.8 + 32 + "°F";
            } else if (token.equals("#BTCN#")) {
                res = FaceDataCenter.getInstance().getBattery().getTemperature() + "";
            } else if (token.equals("#BTIN#")) {
                res = ( FaceDataCenter.getInstance().getBattery().getTemperature()* 1.8 + 32) + "";
            } else if (token.equals("#BS#")) {
                // The Android charging and full status codes each get their own label; every other
                // status, discharging and unknown included, gets the third label.
                if (FaceDataCenter.getInstance().getBattery().getStatus() == BatteryManager.BATTERY_STATUS_CHARGING) {
                    res = "充电中";
                } else if (FaceDataCenter.getInstance().getBattery().getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                    res = "已充满";
                } else {
                    res = "未充电";
                }
            }

            // wearble data
            else if (token.equals("#ZLP#")) //  运动记录
            {
                // #ZLP# returns the literal text true or false.
                if (FaceDataCenter.getInstance().getWear().isExercising()) {
                    res = "true";
                } else {
                    res = "false";
                }
            } else if (token.equals("#ZSC#")) {
                res = FaceDataCenter.getInstance().getWear().getStepCount() + "";
            }
            // weather data
            else if (token.equals("#WLC#")) {
                res = FaceDataCenter.getInstance().getWeather().getWeatherLoc() + "";
            } else if (token.equals("#WTH#")) {
                // #WTH# and #WTL# read forecast entry 0; the size check makes a shorter list give
                // an empty string rather than an index error.
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 0) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(0).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WTL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 0) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(0).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WCT#")) {
                res = FaceDataCenter.getInstance().getWeather().getWeatherCurrentTemp() + "";
            } else if (token.equals("#WCCI#")) {
                res = FaceDataCenter.getInstance().getWeather().getWeatherCurrentCode() + "";
            } else if (token.equals("#WCCT#")) {
                res = FaceDataCenter.getInstance().getWeather().getWeatherCurrentDesc() + "";
            } else if (token.equals("#WCHN#")) {
                res = FaceDataCenter.getInstance().getWeather().getWeatherCurrentHumidity() + "";
            } else if (token.equals("#WCHP#")) {
                res = FaceDataCenter.getInstance().getWeather().getWeatherCurrentHumidity() + "%";
            } else if (token.equals("#WFAH#")) {
                // Letters A to G in the #WF..# tokens select forecast entries 1 to 7, each guarded
                // by its own size check; H reads getHigh, L getLow, CT getDesc and CI getCode1.
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 1) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(1).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFAL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 1) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(1).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFACT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 1) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(1).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFACI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 1) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(1).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFBH#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 2) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(2).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFBL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 2) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(2).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFBCT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 2) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(2).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFBCI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 2) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(2).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFCH#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 3) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(3).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFCL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 3) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(3).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFCCT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 3) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(3).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFCCI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 3) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(3).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFDH#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 4) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(4).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFDL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 4) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(4).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFDCT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 4) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(4).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFDCI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 4) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(4).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFEH#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 5) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(5).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFEL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 5) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(5).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFECT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 5) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(5).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFECI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 5) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(5).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFFH#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 6) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(6).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFFL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 6) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(6).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFFCT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 6) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(6).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFFCI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 6) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(6).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFGH#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 7) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(7).getHigh() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFGL#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 7) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(7).getLow() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFGCT#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 7) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(7).getDesc() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WFGCI#")) {
                if (FaceDataCenter.getInstance().getWeather().getFuture().size() > 7) {
                    res = FaceDataCenter.getInstance().getWeather().getFuture().get(7).getCode1() + "";
                } else {
                    res = "";
                }
            } else if (token.equals("#WSUNRISE#")) {
                res = FaceDataCenter.getInstance().getWeather().getSunrise() + "";
            } else if (token.equals("#WSUNSET#")) {
                res = FaceDataCenter.getInstance().getWeather().getSunset() + "";
            }
            // weather degree
            else if (token.equals("#WM#")) {
                // #WM# yields the fixed letter C, but only when a weather object exists, because
                // the W prefix check at the top runs first.
                res = "C";
            } else {
                // An unrecognised token comes back unchanged, both '#' signs included, and the
                // shared flag is set to true.
                inTokenFlag = true;
                res = token;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return res;
    }

    /**
     * 通过解析字符串的Token，来识别其中哪些类别的字符串需要被解析（时间？电池？天气？）
     * @param str
     * @return 类型数字，每bit对应天、电池、手环、天气中的组合，如101时为D开头与Z开头
     */
    public int getTagTypeFlags(String str) {
        // Bits per leading letter of a token body: D 0x01, B 0x02, Z 0x04, W 0x08, so D with Z
        // gives 5; a string with no such token gives 0.
        int type = 0;

        // Empty input returns 0 before either pattern runs.
        if (str.equals("")) {
            type = 0;
            return type;
        }

        // Appends the first run before a '#' to the end of the string; for #Dh# #BLP# that run is
        // #Dh, giving #Dh# #BLP##Dh.
        Matcher matcher = firstTagPattern.matcher(str);
        if (matcher.find()) {
            str = str + matcher.group();
        }

        // Only odd-numbered matches are treated as token bodies: in #Dh# #BLP##Dh the matches are
        // Dh, a space and BLP, so D and B give 0x01 | 0x02 = 3. A body starting with any other
        // letter adds no bit.
        matcher = tagPattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            String result = matcher.group();
            count++;
            if (count % 2 == 1) { // 从#开始，到下一个#为第一个字符串
                if (result.startsWith("D")) {
                    type |= 0x01;
                } else if (result.startsWith("B")) {
                    type |= 0x02;
                } else if (result.startsWith("Z")) {
                    type |= 0x04;
                } else if (result.startsWith("W")) {
                    type |= 0x08;
                }
            }
        }

        return type;
    }

    /**
     * 对传入的token进行解析，替换，返回最终结果。
     * @param str 传入的token
     * @return 解析以后的字符串
     */
    public String format(String str, int dynamicType) {
        // dynamicType 0 means the caller gave none.
        String tempStr = "";
        String result = "";

        //若未给动态类型
        if (dynamicType == 0) {
            // 如果遇到$
        	Matcher matcher = dollarPattern.matcher(str);
            // A '$' anywhere switches an unset type to 1; a non-zero type passed in is kept.
            if (matcher.find()) {
                dynamicType = 1;
            }
        }

        // An empty template still goes through executeFace, with an empty string.
        if (str.equals("")) {
            return FaceParserWrapper.executeFace(result, dynamicType);
        }
        char[] charArray = str.toCharArray();
        // Cleared before the walk so a value left by an earlier call or by resolveToken does not
        // carry into this one.
        inTokenFlag = false;
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            // The four branches pair '#' or another character with being inside a token or not:
            // outside text is copied, a '#' opens a token, inside text is collected, and the next
            // '#' closes it and sends the whole #...# text to resolveToken.
            if ((c == '#') && (!inTokenFlag)) {
                inTokenFlag = true;
                tempStr += c;
            } else if ((c == '#') && (inTokenFlag)) {
                String token = tempStr + c;
                inTokenFlag = false;

                // For an unrecognised token resolveToken sets the flag back to true, so the
                // characters after it are collected as token text up to the next '#' and passed
                // back through resolveToken.
                String resolveResult = resolveToken(token);
                result += resolveResult;

                tempStr = "";
            } else if ((c != '#') && (inTokenFlag)) {
                tempStr += c;
            } else if ((c != '#') && (!inTokenFlag)) {
                result += c;
            }

            //If the input ends inside an unclosed token, keep its text as is
            if ((i == charArray.length - 1) && (inTokenFlag)) {
                // tempStr still starts with the opening '#', so a template ending in Bat #BLP
                // gives Bat #BLP.
                result += tempStr;
            }
        }
        // The text assembled above goes to executeFace with the chosen dynamic type, and format
        // returns whatever that call returns.
        result = FaceParserWrapper.executeFace(result, dynamicType);
        return result;
    }

}
