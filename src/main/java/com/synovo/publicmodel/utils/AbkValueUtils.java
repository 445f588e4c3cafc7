/*
 * Holds shared constants and the fixed label sets offered when measuring a window. widthHeightTag
 * turns a template id, a track name and two side flags into a list of TagsModel.TagsBean objects,
 * each carrying one label name. It does this in four steps. It reduces the two flags to sideMark
 * 0–3 and the track name to trackMark 1–3. It picks a width or height branch from type. It selects
 * one of the private static String arrays. addTagsList then copies that array's strings into fresh
 * beans. The arrays are never modified, so calls share no mutable state and need no particular
 * order.
 */
package com.synovo.publicmodel.utils;

import com.synovo.publicmodel.bean.TagsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量及各窗型的尺寸、标高标签
 */
public class AbkValueUtils {

    /**
     * Compile-time String constants are inlined into the classes that use them, so changing this
     * value or APPID needs those callers recompiled as well.
     */
    public static final String USER_ID     = "TextField_32162";//用户id
    public static final String APPID      = "TextField_32262";//appid
    /**
     * REGISTER_PWD (0x1) and FORGET_PWD (0x2) are distinct single-bit ints, so a caller can tell
     * the two flows apart by equality or by a bit test.
     */
    public static final int    REGISTER_PWD = 0x1;              //注册
    public static final int    FORGET_PWD   = 0x2;              //忘记密码
    /*---------------------------------------------------TAG标签开始----------------------------------------------------------*/

    private static final String[] windowsNull = new String[]{};

    /**
     * Width labels for template 4 when trackMark is 1 (name contains 直轨 or 弯轨); returned both when
     * no side flag is set and when only sideB is set.
     */
    private static final String[] windowsSimpleW1 = new String[]{"满墙尺寸", "轨道实际尺寸", "框内尺寸"};
    /**
     * Single width label returned for template 4, track 1, when only sideA is 1.
     */
    private static final String[] windowsSimpleW2 = new String[]{"满盒尺寸"};
    /**
     * Both-sides width set: the sideA-only label first, then the three entries of windowsSimpleW1
     * in the same order.
     */
    private static final String[] windowsSimpleW3 = new String[]{"满盒尺寸", "满墙尺寸", "轨道实际尺寸", "框内尺寸"};

    /**
     * Seven height labels for template 4, track 1, with no side flag; the list is the longest in
     * the class, so screens showing it get every entry.
     */
    private static final String[] windowsSimpleH1 = new String[]{"顶到地面", "顶到台面", "顶到客户指定位置", "框内顶到地面", "框内顶到台面", "梁下沿到台面", "梁下沿到地面"};
    /**
     * Height labels for template 4, track 1, when only sideA is set.
     */
    private static final String[] windowsSimpleH2 = new String[]{"盒顶到地面", "盒顶到台面", "盒顶到客户指定位置"};
    /**
     * Height labels for template 4, track 1, when only sideB is set; unlike the width branch,
     * heights give sideB its own list.
     */
    private static final String[] windowsSimpleH3 = new String[]{"石膏线下沿到地面", "石膏线下沿到台面", "石膏线下沿到客户指定位置"};
    /**
     * Both-sides height set: windowsSimpleH2's three entries followed by windowsSimpleH3's three,
     * six in all.
     */
    private static final String[] windowsSimpleH4 = new String[]{"盒顶到地面", "盒顶到台面", "盒顶到客户指定位置", "石膏线下沿到地面", "石膏线下沿到台面", "石膏线下沿到客户指定位置"};

    /**
     * Width labels for template 4 when the track name contains 罗马杆 (trackMark 2), used for
     * sideMark 0 and 2.
     */
    private static final String[] windowsType2W1 = new String[]{"满墙尺寸", "含头尺寸(满墙)", "含头尺寸(非满墙)", "净杆尺寸(满墙)", "净杆尺寸(非满墙)"};
    private static final String[] windowsType2W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsType2W3 = new String[]{"满盒尺寸", "满墙尺寸", "含头尺寸(满墙)", "含头尺寸(非满墙)", "净杆尺寸(满墙)", "净杆尺寸(非满墙)"};

    /**
     * Height labels for template 4, trackMark 2; H2, H3 and H4 below follow the sideA-only,
     * sideB-only and both-sides pattern.
     */
    private static final String[] windowsType2H1 = new String[]{"顶到地面", "顶到台面", "顶到客户指定位置"};
    private static final String[] windowsType2H2 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置"};
    private static final String[] windowsType2H3 = new String[]{"石膏线下沿到地面", "石膏线下沿到台面", "石膏线下到客户指定位置"};
    /**
     * Concatenation of windowsType2H2 and windowsType2H3 in that order; the second half keeps the
     * exact strings of windowsType2H3, including its third entry's wording.
     */
    private static final String[] windowsType2H4 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置", "石膏线下沿到地面", "石膏线下沿到台面", "石膏线下到客户指定位置"};

    /**
     * Width labels for template 4 when the track name matches neither rod nor track keywords
     * (trackMark 3), used for sideMark 0 and 2.
     */
    private static final String[] windowsType3W1 = new String[]{"成品尺寸", "框内尺寸"};
    private static final String[] windowsType3W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsType3W3 = new String[]{"满盒尺寸", "成品尺寸", "框内尺寸"};

    /**
     * Height set for template 4, trackMark 3, with no side flag; its first entry is the same
     * string as the first width label, so a name alone does not say whether a tag is a width or a
     * height.
     */
    private static final String[] windowsType3H1 = new String[]{"成品尺寸", "框内顶到台面", "顶到客户指定位置"};
    private static final String[] windowsType3H2 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置"};
    private static final String[] windowsType3H3 = new String[]{"石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};
    private static final String[] windowsType3H4 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置", "石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};

    /*
        飘窗
     */
    private static final String[] windows2Type1W1 = new String[]{"飘窗内正面尺寸", "飘窗内2边尺寸", "飘窗内3边尺寸"};
    /**
     * Template 5 width labels for trackMark 1; returned both for sideA only (sideMark 1) and for
     * both sides (sideMark 3).
     */
    private static final String[] windows2Type1W2 = new String[]{"满盒尺寸", "轨道实际尺寸"};
    /**
     * Empty array: template 5, track 1, sideB only yields an empty list, not null.
     */
    private static final String[] windows2Type1W3 = new String[]{};
    /**
     * Template 5 heights, track 1, no side flag; H2 covers sideMark 1 and 3, H3 (empty) covers
     * sideMark 2.
     */
    private static final String[] windows2Type1H1 = new String[]{"飘窗内顶到地面", "飘窗内顶到台面"};
    private static final String[] windows2Type1H2 = new String[]{"盒顶到台面", "盒顶到地面"};
    private static final String[] windows2Type1H3 = new String[]{};
    private static final String[] windows2Type2W1 = new String[]{};
    private static final String[] windows2Type2H1 = new String[]{};
    private static final String[] windows2Type3W1 = new String[]{};
    private static final String[] windows2Type3H1 = new String[]{};

    /**
     * Template 6, trackMark 1 width labels, used for sideMark 0 and 2; W2 and W3 cover sideA only
     * and both sides.
     */
    private static final String[] windowsOutType1W1 = new String[]{"满墙尺寸", "轨道实际尺寸", "框内尺寸"};
    private static final String[] windowsOutType1W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsOutType1W3 = new String[]{"满盒尺寸", "满墙尺寸", "轨道实际尺寸", "框内尺寸"};

    /**
     * Template 6, trackMark 1 height labels with no side flag; the third entry is spelled
     * differently from the matching label in other templates, and callers comparing names see that
     * exact text.
     */
    private static final String[] windowsOutType1H1 = new String[]{"顶到台面", "顶到地面", "顶到客户自定位置"};
    private static final String[] windowsOutType1H2 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置"};
    private static final String[] windowsOutType1H3 = new String[]{"石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};
    private static final String[] windowsOutType1H4 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置", "石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};

    /**
     * Template 6 widths for trackMark 2, same five entries as windowsType2W1.
     */
    private static final String[] windowsOutType2W1 = new String[]{"满墙尺寸", "含头尺寸(满墙)", "含头尺寸(非满墙)", "净杆尺寸(满墙)", "净杆尺寸(非满墙)"};
    private static final String[] windowsOutType2W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsOutType2W3 = new String[]{"满盒尺寸", "满墙尺寸", "含头尺寸(满墙)", "含头尺寸(非满墙)", "净杆尺寸(满墙)", "净杆尺寸(非满墙)"};

    /**
     * Template 6, trackMark 2 heights; only two entries, so this template offers fewer height
     * choices than template 4 for the same track.
     */
    private static final String[] windowsOutType2H1 = new String[]{"顶到地面", "梁下沿到地面"};
    private static final String[] windowsOutType2H2 = new String[]{"盒顶到台面", "盒顶到地面"};
    private static final String[] windowsOutType2H3 = new String[]{"石膏线下沿到地面"};
    /**
     * Both-sides height set for template 6, trackMark 2: windowsOutType2H2 then windowsOutType2H3.
     */
    private static final String[] windowsOutType2H4 = new String[]{"盒顶到台面", "盒顶到地面", "石膏线下沿到地面"};

    /**
     * Template 7, trackMark 1 widths, shared by sideMark 0 and 2.
     */
    private static final String[] windowsPlaceType1W1 = new String[]{"满墙尺寸", "轨道实际尺寸", "框内尺寸"};
    private static final String[] windowsPlaceType1W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsPlaceType1W3 = new String[]{"满盒尺寸", "满墙尺寸", "轨道实际尺寸", "框内尺寸"};

    /**
     * Template 7, trackMark 1 heights; every height list of template 7 measures only down to the
     * floor, with no counter-top entries.
     */
    private static final String[] windowsPlaceType1H1 = new String[]{"顶到地面", "梁下沿到地面"};
    private static final String[] windowsPlaceType1H2 = new String[]{"盒顶到地面"};
    private static final String[] windowsPlaceType1H3 = new String[]{"石膏线下沿到地面"};
    private static final String[] windowsPlaceType1H4 = new String[]{"盒顶到地面", "石膏线下沿到地面"};

    /**
     * Template 7 widths for trackMark 2, identical in content to windowsType2W1.
     */
    private static final String[] windowsPlaceType2W1 = new String[]{"满墙尺寸", "含头尺寸(满墙)", "含头尺寸(非满墙)", "净杆尺寸(满墙)", "净杆尺寸(非满墙)"};
    private static final String[] windowsPlaceType2W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsPlaceType2W3 = new String[]{"满盒尺寸", "满墙尺寸", "含头尺寸(满墙)", "含头尺寸(非满墙)", "净杆尺寸(满墙)", "净杆尺寸(非满墙)"};

    /**
     * Template 7, trackMark 2 heights with no side flag; three entries, one more than
     * windowsPlaceType1H1.
     */
    private static final String[] windowsPlaceType2H1 = new String[]{"顶到地面", "吊顶到地面", "梁下沿到地面"};
    private static final String[] windowsPlaceType2H2 = new String[]{"盒顶到地面"};
    private static final String[] windowsPlaceType2H3 = new String[]{"石膏线下沿到地面"};
    private static final String[] windowsPlaceType2H4 = new String[]{"盒顶到地面", "石膏线下沿到地面"};

    /**
     * Template 7, trackMark 3 widths, used for sideMark 0 and 2.
     */
    private static final String[] windowsPlaceType3W1 = new String[]{"成品尺寸", "框内尺寸"};
    private static final String[] windowsPlaceType3W2 = new String[]{"满盒尺寸"};
    private static final String[] windowsPlaceType3W3 = new String[]{"满盒尺寸", "成品尺寸", "框内尺寸"};

    /**
     * Template 7, trackMark 3 heights with no side flag; H2, H3 and H4 follow the usual sideA,
     * sideB, both pattern.
     */
    private static final String[] windowsPlaceType3H1 = new String[]{"成品尺寸", "框内顶到地面"};
    private static final String[] windowsPlaceType3H2 = new String[]{"盒顶到地面"};
    private static final String[] windowsPlaceType3H3 = new String[]{"石膏线下沿到地面"};
    private static final String[] windowsPlaceType3H4 = new String[]{"盒顶到地面", "石膏线下沿到地面"};

    /*
        U型窗
     */
    private static final String[] windows3Type1W1 = new String[]{"U型窗3边尺寸", "轨道实际尺寸"};
    /**
     * Template 9, trackMark 1: windows3Type1W1 serves sideMark 0 and 2, this list sideA only, W3
     * both sides.
     */
    private static final String[] windows3Type1W2 = new String[]{"满盒尺寸"};
    private static final String[] windows3Type1W3 = new String[]{"满盒尺寸", "轨道实际尺寸"};
    /**
     * Template 9, trackMark 1 heights; H4 is H2 followed by H3, five entries.
     */
    private static final String[] windows3Type1H1 = new String[]{"顶到台面", "顶到地面", "顶到客户指定位置"};
    private static final String[] windows3Type1H2 = new String[]{"盒顶到台面", "盒顶到地面"};
    private static final String[] windows3Type1H3 = new String[]{"石膏线到台面", "石膏线到地面", "石膏线到客户指定位置"};
    private static final String[] windows3Type1H4 = new String[]{"盒顶到台面", "盒顶到地面", "石膏线到台面", "石膏线到地面", "石膏线到客户指定位置"};

    /**
     * Template 9, trackMark 2 widths with no side flag; unlike most templates, sideB only uses its
     * own list windows3Type2W3.
     */
    private static final String[] windows3Type2W1 = new String[]{"U型窗3边尺寸", "框内U型3边尺寸"};
    private static final String[] windows3Type2W2 = new String[]{"满盒尺寸"};
    /**
     * One-entry width list returned for template 9, trackMark 2, sideB only.
     */
    private static final String[] windows3Type2W3 = new String[]{"U型窗3边尺寸"};
    /**
     * Both-sides width list for template 9, trackMark 2: the box label first, then the single
     * sideB label.
     */
    private static final String[] windows3Type2W4 = new String[]{"满盒尺寸", "U型窗3边尺寸"};
    /**
     * Template 9, trackMark 2 heights with no side flag, five entries.
     */
    private static final String[] windows3Type2H1 = new String[]{"顶到地面", "顶到台面", "顶到客户指定位置", "框内顶到台面", "框内顶到地"};
    private static final String[] windows3Type2H2 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置"};
    private static final String[] windows3Type2H3 = new String[]{"石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};
    private static final String[] windows3Type2H4 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置", "石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};


    /**
     * Template 9, trackMark 3 widths, shared by sideMark 0 and 2.
     */
    private static final String[] windows3Type3W1 = new String[]{"成品尺寸", "框内尺寸"};
    private static final String[] windows3Type3W2 = new String[]{"满盒尺寸"};
    private static final String[] windows3Type3W3 = new String[]{"满盒尺寸", "成品尺寸", "框内尺寸"};

    /**
     * Template 9, trackMark 3 heights; H4 joins H2 and H3.
     */
    private static final String[] windows3Type3H1 = new String[]{"成品尺寸", "框内顶到地面"};
    private static final String[] windows3Type3H2 = new String[]{"盒顶到地面"};
    private static final String[] windows3Type3H3 = new String[]{"石膏线下沿到地面"};
    private static final String[] windows3Type3H4 = new String[]{"盒顶到地面", "石膏线下沿到地面"};
    /*
        L型窗
     */
    private static final String[] windows4Type1W1 = new String[]{"L型窗2边尺寸", "轨道实际尺寸"};
    /**
     * Template 8, trackMark 1 width for sideA only; windows4Type1W1 covers sideMark 0 and 2, W3
     * both sides.
     */
    private static final String[] windows4Type1W2 = new String[]{"满盒尺寸"};
    private static final String[] windows4Type1W3 = new String[]{"满盒尺寸", "轨道实际尺寸"};

    /**
     * Template 8, trackMark 1 heights; H4 is H2 followed by H3, five entries.
     */
    private static final String[] windows4Type1H1 = new String[]{"顶到地面", "顶到台面", "顶到客户指定位置"};
    private static final String[] windows4Type1H2 = new String[]{"盒顶到台面", "盒顶到地面"};
    private static final String[] windows4Type1H3 = new String[]{"石膏线到台面", "石膏线到地面", "石膏线到客户指定位置"};
    private static final String[] windows4Type1H4 = new String[]{"盒顶到台面", "盒顶到地面", "石膏线到台面", "石膏线到地面", "石膏线到客户指定位置"};

    /**
     * Template 8, trackMark 2 widths with no side flag; sideB only has its own list here, as in
     * template 9.
     */
    private static final String[] windows4Type2W1 = new String[]{"L型窗2边尺寸", "框内L型2边尺寸"};
    private static final String[] windows4Type2W2 = new String[]{"满盒尺寸"};
    private static final String[] windows4Type2W3 = new String[]{"L型窗2边尺寸"};
    /**
     * Both-sides width list for template 8, trackMark 2; here the sideB label comes before the box
     * label, the reverse of windows3Type2W4.
     */
    private static final String[] windows4Type2W4 = new String[]{"L型窗2边尺寸", "满盒尺寸"};
    /**
     * Template 8, trackMark 2 heights with no side flag, five entries.
     */
    private static final String[] windows4Type2H1 = new String[]{"顶到台面", "顶到地面", "顶到客户指定位置", "框内顶到台面", "框内顶到地"};
    private static final String[] windows4Type2H2 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置"};
    private static final String[] windows4Type2H3 = new String[]{"石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};
    private static final String[] windows4Type2H4 = new String[]{"盒顶到台面", "盒顶到地面", "盒顶到客户指定位置", "石膏线下沿到台面", "石膏线下沿到地面", "石膏线下沿到客户指定位置"};


    /**
     * Template 8, trackMark 3 widths, shared by sideMark 0 and 2.
     */
    private static final String[] windows4Type3W1 = new String[]{"成品尺寸", "框内尺寸"};
    private static final String[] windows4Type3W2 = new String[]{"满盒尺寸"};
    private static final String[] windows4Type3W3 = new String[]{"满盒尺寸", "成品尺寸", "框内尺寸"};

    /**
     * Template 8, trackMark 3 heights; H4 joins H2 and H3.
     */
    private static final String[] windows4Type3H1 = new String[]{"成品尺寸", "框内顶到地面"};
    private static final String[] windows4Type3H2 = new String[]{"盒顶到地面"};
    private static final String[] windows4Type3H3 = new String[]{"石膏线下沿到地面"};
    private static final String[] windows4Type3H4 = new String[]{"盒顶到地面", "石膏线下沿到地面"};
    /*---------------------------------------------------分割线----------------------------------------------------------*/
    private static final String[] windows5Type1W1 = new String[]{"轨道实际尺寸"};
    /**
     * Template 12 heights for trackMark 1, chosen whatever sideA and sideB are.
     */
    private static final String[] windows5Type1H1 = new String[]{"挂环下沿到地", "挂钩成品尺寸"};

    /**
     * Template 12 widths and heights for trackMark 2 (track name contains 罗马杆).
     */
    private static final String[] windows5Type2W1 = new String[]{"含头尺寸", "净杆尺寸"};
    private static final String[] windows5Type2H1 = new String[]{"罗马杆上沿到地面", "打孔成品尺寸", "挂钩成品尺寸"};

    /*---------------------------------------------------TAG标签结束----------------------------------------------------------*/


    /**
     * 按窗型确定尺寸和标高的标签名称
     *
     * @param type      1 为尺寸(宽度)标签,否则为标高标签
     * @param modelId   窗型模板id
     * @param trackName 轨道名称(罗马杆、直轨、弯轨或其他)
     * @param sideA     标记a(1 为选中)
     * @param sideB     标记b(1 为选中)
     * @return 标签列表,无对应项时为 null
     */
    public static List<TagsModel.TagsBean> widthHeightTag(int type, int modelId, String trackName, int sideA, int sideB) {
        // sideMark folds the two flags into one code: 0 none, 1 A only, 2 B only, 3 both. Any
        // value other than 0 or 1 leaves it at 0, e.g. sideA=2, sideB=1 gives 0. trackMark's
        // initial 1 is always replaced below.
        int sideMark = 0, trackMark = 1;
        // The three tests are mutually exclusive, so at most one assignment runs; e.g. sideA=1,
        // sideB=1 sets sideMark to 3 only.
        if (sideA == 1 && sideB == 0) {
            sideMark = 1;
        }
        if (sideA == 0 && sideB == 1) {
            sideMark = 2;
        }
        if (sideA == 1 && sideB == 1) {
            sideMark = 3;
        }
        // 罗马杆 is tested first, so a name containing it and also 直轨 gives trackMark 2. Any other
        // name, including an empty one, gives 3. A null trackName throws NullPointerException
        // here.
        if (trackName.contains("罗马杆")) {
            trackMark = 2;
        } else if (trackName.contains("直轨") || trackName.contains("弯轨")) {
            trackMark = 1;
        } else {
            trackMark = 3;
        }

        // Only ids 4, 5, 6, 7, 8, 9 and 12 have labels; any other id skips every branch and the
        // method returns null.
        switch (modelId) {
            case 4:
                // type 1 selects width labels. Every other value, including 0 or negative numbers,
                // selects height labels.
                if (type == 1) {
                    switch (trackMark) {
                        case 1:
                            // sideMark is always 0 to 3, so this chain returns in every case and
                            // control never falls through into the next case label.
                            if (sideMark == 0) {
                                return addTagsList(windowsSimpleW1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsSimpleW2);
                            } else if (sideMark == 2) {
                                // sideB alone gives the same width labels as no flag; only the
                                // height branch tells the two apart.
                                return addTagsList(windowsSimpleW1);
                            } else if (sideMark == 3) {
                                // Example: widthHeightTag(1, 4, "直轨", 1, 1) gives sideMark 3 and
                                // trackMark 1, so it returns four tags in windowsSimpleW3 order.
                                return addTagsList(windowsSimpleW3);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windowsType2W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsType2W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsType2W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsType2W3);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windowsType3W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsType3W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsType3W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsType3W3);
                            }
                    }
                } else {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windowsSimpleH1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsSimpleH2);
                            } else if (sideMark == 2) {
                                // For heights, sideB alone has its own list, unlike the width
                                // branch above.
                                return addTagsList(windowsSimpleH3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsSimpleH4);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windowsType2H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsType2H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsType2H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsType2H4);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windowsType3H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsType3H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsType3H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsType3H4);
                            }
                    }
                }
                // Each trackMark value 1 to 3 returns inside the switch above, so leaving this
                // case is only possible for a trackMark that the mapping never produces.
                break;
            // Template 5 has labels only for trackMark 1; rod and other tracks yield an empty
            // list.
            case 5://飘窗
                if (type == 1) {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windows2Type1W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows2Type1W2);
                            } else if (sideMark == 2) {
                                // sideB only returns an empty list because windows2Type1W3 has no
                                // entries.
                                return addTagsList(windows2Type1W3);
                            } else if (sideMark == 3) {
                                // Both sides reuses the sideA-only list rather than a merged one.
                                return addTagsList(windows2Type1W2);
                            }
                        case 2:
                        case 3:
                            // windowsNull gives a new empty list, which callers must handle apart
                            // from the null for unknown templates.
                            return addTagsList(windowsNull);
                    }
                } else {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windows2Type1H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows2Type1H2);
                            } else if (sideMark == 2) {
                                // sideB only for template 5 heights is again an empty list.
                                return addTagsList(windows2Type1H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows2Type1H2);
                            }
                        case 2:
                        case 3:
                            return addTagsList(windowsNull);
                    }
                }
                break;
            // Template 6 has labels for trackMark 1 and 2; trackMark 3 gives an empty list for
            // both width and height.
            case 6:
                if (type == 1) {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windowsOutType1W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsOutType1W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsOutType1W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsOutType1W3);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windowsOutType2W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsOutType2W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsOutType2W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsOutType2W3);
                            }
                        case 3:
                            // Example: widthHeightTag(1, 6, "布艺", 0, 0) gives trackMark 3 and
                            // returns an empty list.
                            return addTagsList(windowsNull);
                    }
                } else {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windowsOutType1H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsOutType1H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsOutType1H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsOutType1H4);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windowsOutType2H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsOutType2H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsOutType2H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsOutType2H4);
                            }
                        case 3:
                            return addTagsList(windowsNull);
                    }
                }
                break;
            // Template 7 covers all three track kinds, each with its own sideMark 0–3 chain.
            case 7:
                if (type == 1) {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windowsPlaceType1W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsPlaceType1W2);
                            } else if (sideMark == 2) {
                                // sideB only reuses the no-flag width list, as in templates 4 and
                                // 6.
                                return addTagsList(windowsPlaceType1W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsPlaceType1W3);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windowsPlaceType2W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsPlaceType2W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsPlaceType2W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsPlaceType2W3);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windowsPlaceType3W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsPlaceType3W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsPlaceType3W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsPlaceType3W3);
                            }
                    }
                } else {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windowsPlaceType1H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsPlaceType1H2);
                            } else if (sideMark == 2) {
                                // Height branch: sideB only selects the distinct
                                // windowsPlaceType1H3.
                                return addTagsList(windowsPlaceType1H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsPlaceType1H4);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windowsPlaceType2H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsPlaceType2H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsPlaceType2H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsPlaceType2H4);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windowsPlaceType3H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windowsPlaceType3H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windowsPlaceType3H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windowsPlaceType3H4);
                            }
                    }
                }

                break;
            // Template 8 follows template 4's layout, except trackMark 2 widths give sideB its own
            // list.
            case 8://L型窗
                if (type == 1) {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windows4Type1W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows4Type1W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows4Type1W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windows4Type1W3);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windows4Type2W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows4Type2W2);
                            } else if (sideMark == 2) {
                                // Template 8, trackMark 2: sideB only returns the single label
                                // windows4Type2W3 instead of reusing the no-flag list.
                                return addTagsList(windows4Type2W3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows4Type2W4);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windows4Type3W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows4Type3W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows4Type3W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windows4Type3W3);
                            }
                    }
                } else {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windows4Type1H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows4Type1H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows4Type1H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows4Type1H4);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windows4Type2H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows4Type2H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows4Type2H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows4Type2H4);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windows4Type3H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows4Type3H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows4Type3H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows4Type3H4);
                            }
                    }
                }
                break;
            // Template 9 mirrors template 8: trackMark 2 widths have separate lists for sideB only
            // and both sides.
            case 9://U型窗
                if (type == 1) {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windows3Type1W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows3Type1W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows3Type1W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windows3Type1W3);
                            }

                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windows3Type2W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows3Type2W2);
                            } else if (sideMark == 2) {
                                // Template 9, trackMark 2, sideB only: one-entry list.
                                return addTagsList(windows3Type2W3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows3Type2W4);
                            }

                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windows3Type3W1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows3Type3W2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows3Type3W1);
                            } else if (sideMark == 3) {
                                return addTagsList(windows3Type3W3);
                            }
                    }
                } else {
                    switch (trackMark) {
                        case 1:
                            if (sideMark == 0) {
                                return addTagsList(windows3Type1H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows3Type1H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows3Type1H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows3Type1H4);
                            }
                        case 2:
                            if (sideMark == 0) {
                                return addTagsList(windows3Type2H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows3Type2H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows3Type2H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows3Type2H4);
                            }
                        case 3:
                            if (sideMark == 0) {
                                return addTagsList(windows3Type3H1);
                            } else if (sideMark == 1) {
                                return addTagsList(windows3Type3H2);
                            } else if (sideMark == 2) {
                                return addTagsList(windows3Type3H3);
                            } else if (sideMark == 3) {
                                return addTagsList(windows3Type3H4);
                            }
                    }
                }
                break;
            // Template 12 ignores sideMark entirely; the result depends only on type and
            // trackMark. The case order 2, 3, 1 has no effect because each case returns.
            case 12:
                if (type == 1) {
                    switch (trackMark) {
                        case 2:
                            return addTagsList(windows5Type2W1);
                        case 3:
                            // Other track names under template 12 yield an empty list for widths,
                            // as for heights below.
                            return addTagsList(windowsNull);
                        case 1:
                            return addTagsList(windows5Type1W1);
                    }
                } else {
                    switch (trackMark) {
                        case 2:
                            return addTagsList(windows5Type2H1);
                        case 3:
                            return addTagsList(windowsNull);
                        case 1:
                            return addTagsList(windows5Type1H1);
                    }

                }
                break;
        }
        // Reached only for a modelId outside 4, 5, 6, 7, 8, 9 and 12. Null, not an empty list,
        // marks an unknown template.
        return null;
    }

    /**
     * Builds a new mutable ArrayList on each call, one TagsBean per string, in array order.
     * Callers may change the list without touching the static arrays, and an empty array gives an
     * empty list. Example: windowsSimpleW2 yields a one-element list whose bean name is its single
     * label.
     */
    private static List<TagsModel.TagsBean> addTagsList(String[] strings) {
        List<TagsModel.TagsBean> tagsBeans = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            TagsModel.TagsBean tag = new TagsModel.TagsBean();
            // Only the name is set on each bean; its other properties keep whatever defaults
            // TagsBean's constructor gives them.
            tag.setName(strings[i]);
            tagsBeans.add(tag);
        }
        return tagsBeans;
    }

}
