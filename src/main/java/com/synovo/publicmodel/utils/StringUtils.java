/*
 * Static helpers for null-safe string display, input filtering, CJK-weighted length counting and
 * limiting, MD5 hex hashing, and masking the tail of a string. The methods share no state. Most
 * work on their own. The length helpers weigh a character in the CJK range U+4E00–U+9FA5 as 2 and
 * anything else as 1, and getStringByType reuses isChineseWord for that per-character test.
 */
package com.synovo.publicmodel.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName() ;

    /**
     * null 处理为 ""
     *
     * @param str
     * @return
     */
    public static String formatString(String str) {
        // Only the exact lowercase literal "null" is mapped. "NULL" and " null " are returned
        // unchanged.
        if (str == null || "null".equals(str)) {
            return "";
        } else {
            return str;
        }

    }
    /**
     * null 或空串处理为 "/"
     *
     * @param str
     * @return
     */
    public static String formatString2(String str) {
        // The null check must come first because str.trim() would throw on null. A whitespace-only
        // string such as "  " is neither "null" nor "", so it is returned as is.
        if (str == null || "null".equalsIgnoreCase(str.trim()) || "".equals(str)) {
            return "/";
        } else {
            return str;
        }

    }

    /**
     * null 处理为 "0"
     *
     * @param str
     * @return
     */
    public static String formatString0(String str) {
        if (str == null || "null".equalsIgnoreCase(str.trim())) {
            return "0";
        } else {
            return str;
        }

    }

    /**
     * 获取格式化数值
     *
     * @param num
     * @return
     */

    public static String getFormatNum(double num) {
        // The input is read in tenths: 120 gives "12" and 125 gives "12.5". The whole-number
        // branch avoids a trailing ".0".
        if (num % 10 == 0) {
            return String.format("%.0f", num / 10);
        } else {
            return String.format("%.1f", num / 10);
        }
    }

    /**
     * 字符串为null或者无内容时，则返回true
     *
     * @param input
     * @return boolean
     */
    public static boolean isStringEmpty(String input) {
        if (input == null || input.trim().length() == 0) {
            return true;
        }

        // Unlike the blank check above, this comparison does not trim, so " null " is not treated
        // as empty.
        if ("null".equalsIgnoreCase(input)) {
            return true;
        }

        return false;
    }


    /**
     * 字符串是否是"null"，则返回true
     *
     * @param input
     * @return boolean
     */
    public static boolean isStringNull(String input) {
        if ("null".equalsIgnoreCase(input)) {
            return true;
        }
        return false;
    }

    public static boolean contains(String[] array, String str) {
        if (str != null) {
            str = str.trim();
        }
        // The array must be non-null. Only the query is trimmed, so an element stored with
        // surrounding spaces never matches. A null query matches a null element.
        List<String> list = Arrays.asList(array);
        return list.contains(str);

    }

    public static int indexOf(String[] array, String str) {
        if (str != null) {
            str = str.trim();
        }
        List<String> list = Arrays.asList(array);
        // Returns -1 when absent, and the first index when the value occurs more than once.
        return list.indexOf(str);
    }


    // 32位的MD5加密
    public static String stringToMD5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Each digest byte becomes two hex digits, so the 16-byte MD5 result yields 32 lowercase
        // characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so a byte such as 0x0A would print as "a".
            // The padding "0" keeps every byte at two digits.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 获取字符串的长度，对双字符（包括汉字）按两个字符计算
     * @param str
     * @return int
     */
    public static int getByteLength(String str){
        if("".equals(str) || str == null){
            return 0;
        }
        // Every character above U+00FF counts as 2. This covers Japanese kana as well, not just
        // the range getStringByteCount doubles.
        String tempStr = str.replaceAll("[^\\x00-\\xff]","**"); ;
        return tempStr.length() ;
    }

    /**
     * 只保留数字、字母、空格和汉字
     * @param str
     * @return
     */
    public static String formatValidWord(String str) {
        //过滤表情字符串
        Pattern patternEmoji = Pattern.compile("[0-9a-zA-Z \\u4e00-\\u9fa5]*");
        // The replace pass below only runs when the whole string fails this check. Emoji are
        // surrogate pairs whose halves fall outside every allowed range, so both halves are
        // stripped.
        boolean validWordResult = patternEmoji.matcher(str).matches();
        String modifyString = "";
        if (!validWordResult) {
            //输出过滤后的内容
            modifyString = str.replaceAll("[^0-9a-zA-Z \\u4e00-\\u9fa5]", "");
            return modifyString;
        } else {
            return str;
        }
    }

    /**
     * 判断输入的为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // With "*" the empty string also counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 校验是否为中英文字母大小写数字及下划线
     *
     * @param str
     * @return
     */
    public static boolean checkName(String str) {
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5_a-zA-Z0-9]+$");
        return pattern.matcher(str).matches();
    }

    // 验证是否为中文汉字
    public static boolean isChineseWord(String str) {
        // 判断输入的为汉字
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        // matches() needs the whole input to be one character in the range, so "中" is true but
        // "中文" and "" are false.
        boolean flag = pattern.matcher(str).matches();
        if (flag) {
            return true;
        } else {
            return false;
        }
    }

    // count the chinese words in str
    public static int isChineseWordCount(String str) {
        int count = 0;
        for (int i=0; i < str.length(); i++) {
            String tmp = Character.toString(str.charAt(i));
            if(tmp.matches("^[\u4E00-\u9FA5]{1}$")) {
                count ++;
            }
        }
        return count;
    }

    // string length chinese is 2
    public static int getStringByteCount(String str) {
        int lengthByte;

        if (str == null || str.length() == 0) {
            return 0;
        }

        lengthByte = 0;

        for (int i = 0, j = str.length(); i < j; i++) {
            // This scans one char at a time, so only U+4E00–U+9FA5 counts as 2. "あ" counts 1 here
            // but 2 in getByteLength.
            if (isChineseWord(str.substring(i, i + 1))) {
                lengthByte += 2;
            } else {
                lengthByte += 1;
            }
        }

        return lengthByte;

    }

    /**
     * This fits newly inserted text into a weighted budget. str is the text after the insertion,
     * the inserted run is the newCount chars starting at newIndex, and type is the maximum count.
     * It needs 0 <= newIndex and newIndex + newCount <= str.length(), or substring throws.
     */
    public static String getStringByType(String str, int type, int newIndex, int newCount) {
        if (str == null || str.length() == 0) {
            return "";
        }

        Log.d(TAG, "newIndex = " + newIndex);
        Log.d(TAG, "newCount = " + newCount);
        Log.d(TAG, "value.length() = " + str.length());

        // When the insertion runs to the end of the string, all of it is dropped and only the text
        // before it is returned.
        if ( (newIndex + newCount) == str.length()) {
            return str.substring(0, newIndex);
        }

        String data = str.substring(newIndex, newIndex + newCount);
        Log.d(TAG, "newValue = " + data);
        StringBuffer sbOld = new StringBuffer();
        sbOld.append(str.substring(0,newIndex)).append(str.substring(newIndex+newCount));
        // The surrounding text is counted by plain char length, without the CJK weighting applied
        // to the inserted chars.
        int oldLen = sbOld.toString().length();
        // This is reached when newCount is 0. The result is then just truncated to type chars.
        if (data == null || data.length() == 0) {
            return str.substring(0, Math.min(type, str.length()));
        }
        int lengthByte = 0;
        StringBuffer sb = new StringBuffer();
        if (newIndex > 0) {
            sb.append(str.substring(0,newIndex));
            Log.d(TAG, "value.substring(0, newIndex) = " + str.substring(0,newIndex));
        }
        for (int i = 0, j = data.length(); i < j; i++) {
            String singleWord = data.substring(i, i + 1);
            Log.d(TAG, "tempSingleWord = " + singleWord);
            if (isChineseWord(singleWord)) {
                lengthByte += 2;
            } else {
                lengthByte += 1;
            }
            Log.d(TAG, "tempCount = " + lengthByte);
            Log.d(TAG, "oldLen = " + oldLen);
            Log.d(TAG, "maxCount = " + type);
            // lengthByte only grows, so once the budget is exceeded every later inserted char is
            // skipped as well. For "ab中文cd" with newIndex 2, newCount 2 and type 6, oldLen is 4. 中
            // makes 6, which fits. 文 makes 8, which does not. The result is "ab中cd".
            if ( (lengthByte+oldLen) <= type) {
                sb.append(singleWord);
            }
        }
        sb.append(str.substring(newIndex+newCount));
        Log.d(TAG, "sbTemp = " + sb.toString());
        return sb.toString();
    }


    public static String formatTimeType(int time) {
        // Zero-pads to two digits: 5 gives "05" and 12 gives "12".
        if (time < 10) {
            return "0" + time;
        } else {
            return "" + time;
        }
    }

    public static List<String> stringsToList(String[] a) {
        if (a == null)
            return null;
        // A fresh ArrayList is built rather than wrapping the array, so the caller can add to or
        // remove from the result.
        List<String> st = new ArrayList<String>();
        for (String s : a) {
            st.add(s);
        }

        return st;
    }

    /**
     * Replaces the last number chars with "***". For example, "Room 1203" with number 4 gives
     * "Room ***". A blank or "null" input, or one no longer than number, becomes just "***".
     */
    public static String hideAddressDetailByNumber(String str, int number){
        StringBuilder sb = new StringBuilder() ;
        String addressDetail = "***" ;
        if(isStringEmpty(str)){
            addressDetail = "***" ;
        }else{
            if(number == 0){
                // At this point str is non-blank and not "null", so this returns it unchanged.
                addressDetail = StringUtils.formatString(str) ;
            }else{
                if(str.length() <= number){
                    addressDetail = "***" ;
                }else{
                    String str1 = str.substring(0, str.length() - number) ;
                    sb.append(str1).append("***") ;
                    addressDetail = sb.toString() ;
                }
            }
        }
        return addressDetail ;
    }

}
