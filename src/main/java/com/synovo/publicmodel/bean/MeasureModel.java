/*
 * Carries a result made of a code, a message and a list of measure records, each record held as a
 * MeasureBean. MeasureBean is a flat holder of many String, int, Long and boolean fields, plus two
 * links to other MeasureBean objects, so one record can point at nested records. No method
 * computes or checks anything: each accessor reads or writes one field. The two toString methods
 * build text from a chosen subset of fields, the outer one handing off to the list and, through
 * it, to each record.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested MeasureBean implements Serializable; this wrapper does not, so Java
 * serialization of the wrapper itself fails with NotSerializableException even though its records
 * can be serialized one by one.
 */
public class MeasureModel {

    /**
     * code and message are stored exactly as given; nothing here checks them, and both read as
     * null until set.
     */
    private String code;
    private String message;
    /**
     * Unlike code and message, context is public, so callers can read or replace the list directly
     * as well as through getContext and setContext; both routes touch the same field.
     */
    public List<MeasureBean> context;

    /**
     * Builds text such as {code='A', message='B', context=[...]}. The list part comes from
     * List.toString, which calls MeasureBean.toString on each element. A null String prints inside
     * its quotes as 'null', and a null list prints as context=null.
     */
    @Override
    public String toString() {
        return "{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", context=" + context +
                '}';
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this model.
     */
    public List<MeasureBean> getContext() {
        return context;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too; null is accepted.
     */
    public void setContext(List<MeasureBean> context) {
        this.context = context;
    }

    /**
     * Implements Serializable without declaring a serialVersionUID, so Java derives one from the
     * class shape. Adding, removing or retyping a field changes it, and earlier serialized forms
     * then no longer read back. Every field is a String, a boxed Long, a primitive or another
     * MeasureBean, so the whole graph serializes, including measureSon and outerDoorOrderMeasure.
     */
    public static class MeasureBean implements Serializable {

        /**
         * id and orderDetailsId are Strings, null until set and printed first by toString.
         */
        private String id;
        private String orderDetailsId;
        /**
         * userId is a boxed Long, so an absent value stays null. The int fields differ: they read
         * as 0 when never set, so unset cannot be told apart from an explicit zero.
         */
        private Long userId;
        /**
         * status is a bare int; its setter stores any value and nothing here limits the range.
         */
        private int status;

        /**
         * measureName prints quoted in toString, while measureType and windowType print as bare
         * numbers.
         */
        private String measureName;
        private int measureType;
        private int windowType;


        /**
         * bbqk is stored and exposed through getBbqk and setBbqk, but toString leaves it out.
         */
        private String bbqk;
        private int bayWindowType;
        private String windowSize;
        /**
         * categoryId and categorySonId are boxed Longs and may be null; categoryName is held
         * separately, and no code here keeps the name in step with either id.
         */
        private Long categoryId;
        private Long categorySonId;
        private String categoryName;
        private int curtainBox;
        private int plasterLine;
        /**
         * layerChild, kaiHeChild and installationTypeChild are plain ints stored apart from
         * layers, kaiHe and installationType; no code links a child value to its counterpart.
         */
        private int layerChild;
        private int kaiHeChild;
        private int installationTypeChild;

        /**
         * boxWidth and boxHeight are ints and read 0 when never set.
         */
        private int boxWidth;
        private int boxHeight;
        private int installationType;
        /**
         * installationSurface and installationSurfaceName are separate Strings; setting one never
         * updates the other.
         */
        private String installationSurface;
        private int frameInstallWidth;
        private String installationSurfaceName;
        private int groundHeight;
        private int layers;
        private int installationLocation;
        /**
         * motorPosition has an accessor pair but is not printed by toString, although its
         * neighbours here are.
         */
        private int driveType;
        private int windowToXHeight;
        /**
         * width and height each have a companion String tag. The number and its tag are written by
         * different setters, and nothing keeps the two consistent.
         */
        private int width;
        private String widthTag;
        private int height;
        private String heightTag;
        private int windowCurtain;
        private int baleSide;
        private int waveWindowPad;
        private int inOpenWindow;
        private int powerLine;
        private int motorPosition;
        private int kaiHe;
        private int boomLength;
        private String remark;
        /**
         * The three image fields are plain Strings; nothing here checks their content or format.
         */
        private String img;
        private String measureImg;
        private String handPaintedImg;
        private String detail;
        private String fullWallMeasure;
        /**
         * informOwnerFlag, isInformContact and hasInstallSurface are ints rather than booleans, so
         * any int is accepted; none of them appears in toString.
         */
        private int informOwnerFlag;
        private int isInformContact;
        private int hasInstallSurface;
        /**
         * parentId is a Long and may be null; toString prints it just before measureSon.
         */
        private Long parentId;
        /**
         * Links to a nested record of the same type. toString prints it by calling its toString,
         * so a chain prints to any depth and must end in null; a bean that reaches itself through
         * this link never finishes printing.
         */
        private MeasureBean measureSon;
        /**
         * The accessors for isEdit, isCache and isCopy are named isEdit/setEdit and so on. Under
         * JavaBeans naming, the properties they expose are therefore edit, cache and copy, not the
         * field names.
         */
        private boolean isEdit;
        private boolean isCache;
        /**
         * gmtCreated and gmtModified are boxed Longs, null until set; toString prints them right
         * after orderDetailsId.
         */
        private Long gmtCreated;

        private Long gmtModified;
        /**
         * Four ints declared on one line, each with its own accessor pair. No field from here to
         * the end of the field list is printed by toString.
         */
        private int finishedLeftAdd, finishedRightAdd, finishedUpAdd, finishedDownAdd;
        /**
         * These three ints default to 0 when no value is stored.
         */
        private int inwardOpenWindowsHeight;//飘凸窗内开窗高度
        private int isConvexTable;//是否外飘窗凸出是否带窗 0是不带窗，1是带窗
        private int convexLength;//外飘窗凸出窗台长
        /**
         * Two booleans share one declaration. isCopy is read through isCopy() and written through
         * setCopy; measureDataWarn uses isMeasureDataWarn and setMeasureDataWarn.
         */
        private boolean isCopy, measureDataWarn;
        private int cmWidth;//内开窗的
        private String windowCode;

        private int pulleysOrRingsNums;
        /**
         * climbEquipment and taobaoType share one declaration. setTaobaoType stores any int; the
         * code list in the trailing comment is not checked anywhere in this class.
         */
        private int climbEquipment,//登高设备
                taobaoType;//淘宝单分类<br> T1_滑天窗、T2平开窗、T3垂直堆叠、T4木百叶、T5铝百叶、T6窗帘、T7备注 16滑天窗
        private int number;//滑天窗轨道数量，上面选择了滑天窗，3轨道 显示number
        private String glassAllMetope;//窗户面积
        /**
         * A second link to another MeasureBean. Unlike measureSon it is not printed, so a cycle
         * through it does not affect toString.
         */
        private MeasureBean outerDoorOrderMeasure;
        private int pullCloseType;
        /**
         * industryId is a boxed Long and stays null when absent.
         */
        private Long industryId;//行业偏好

        public int getHasInstallSurface() {
            return hasInstallSurface;
        }

        public void setHasInstallSurface(int hasInstallSurface) {
            this.hasInstallSurface = hasInstallSurface;
        }

        public int getInformOwnerFlag() {
            return informOwnerFlag;
        }

        public void setInformOwnerFlag(int informOwnerFlag) {
            this.informOwnerFlag = informOwnerFlag;
        }

        public int getIsInformContact() {
            return isInformContact;
        }

        public void setIsInformContact(int isInformContact) {
            this.isInformContact = isInformContact;
        }

        public int getFinishedLeftAdd() {
            return finishedLeftAdd;
        }

        public void setFinishedLeftAdd(int finishedLeftAdd) {
            this.finishedLeftAdd = finishedLeftAdd;
        }

        public int getFinishedRightAdd() {
            return finishedRightAdd;
        }

        public void setFinishedRightAdd(int finishedRightAdd) {
            this.finishedRightAdd = finishedRightAdd;
        }

        public int getFinishedUpAdd() {
            return finishedUpAdd;
        }

        public void setFinishedUpAdd(int finishedUpAdd) {
            this.finishedUpAdd = finishedUpAdd;
        }

        public int getFinishedDownAdd() {
            return finishedDownAdd;
        }

        public void setFinishedDownAdd(int finishedDownAdd) {
            this.finishedDownAdd = finishedDownAdd;
        }

        public int getInwardOpenWindowsHeight() {
            return inwardOpenWindowsHeight;
        }

        public void setInwardOpenWindowsHeight(int inwardOpenWindowsHeight) {
            this.inwardOpenWindowsHeight = inwardOpenWindowsHeight;
        }

        public int getIsConvexTable() {
            return isConvexTable;
        }

        public void setIsConvexTable(int isConvexTable) {
            this.isConvexTable = isConvexTable;
        }

        public int getConvexLength() {
            return convexLength;
        }

        public void setConvexLength(int convexLength) {
            this.convexLength = convexLength;
        }

        public String getWindowCode() {
            return windowCode;
        }

        public void setWindowCode(String windowCode) {
            this.windowCode = windowCode;
        }

        public int getPulleysOrRingsNums() {
            return pulleysOrRingsNums;
        }

        public void setPulleysOrRingsNums(int pulleysOrRingsNums) {
            this.pulleysOrRingsNums = pulleysOrRingsNums;
        }

        public boolean isCopy() {
            return isCopy;
        }

        public void setCopy(boolean copy) {
            isCopy = copy;
        }

        public String getGlassAllMetope() {
            return glassAllMetope;
        }

        public void setGlassAllMetope(String glassAllMetope) {
            this.glassAllMetope = glassAllMetope;
        }

        /**
         * The getter and setter for outerDoorOrderMeasure are split apart, with the pullCloseType
         * pair between them; both only read or store the reference.
         */
        public MeasureBean getOuterDoorOrderMeasure() {
            return outerDoorOrderMeasure;
        }

        public int getPullCloseType() {
            return pullCloseType;
        }

        public void setPullCloseType(int pullCloseType) {
            this.pullCloseType = pullCloseType;
        }

        public void setOuterDoorOrderMeasure(MeasureBean outerDoorOrderMeasure) {
            this.outerDoorOrderMeasure = outerDoorOrderMeasure;
        }

        public boolean isMeasureDataWarn() {
            return measureDataWarn;
        }

        public void setMeasureDataWarn(boolean measureDataWarn) {
            this.measureDataWarn = measureDataWarn;
        }

        public int getClimbEquipment() {
            return climbEquipment;
        }

        public void setClimbEquipment(int climbEquipment) {
            this.climbEquipment = climbEquipment;
        }

        public int getBoomLength() {
            return boomLength;
        }

        public void setBoomLength(int boomLength) {
            this.boomLength = boomLength;
        }

        public int getMotorPosition() {
            return motorPosition;
        }

        public void setMotorPosition(int motorPosition) {
            this.motorPosition = motorPosition;
        }

        public Long getIndustryId() {
            return industryId;
        }

        public void setIndustryId(Long industryId) {
            this.industryId = industryId;
        }

        public int getTaobaoType() {
            return taobaoType;
        }

        public void setTaobaoType(int taobaoType) {
            this.taobaoType = taobaoType;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getLayerChild() {
            return layerChild;
        }

        public int getCmWidth() {
            return cmWidth;
        }

        public void setCmWidth(int cmWidth) {
            this.cmWidth = cmWidth;
        }

        public String getBbqk() {
            return bbqk;
        }

        public void setBbqk(String bbqk) {
            this.bbqk = bbqk;
        }

        public void setLayerChild(int layerChild) {
            this.layerChild = layerChild;
        }

        public int getKaiHeChild() {
            return kaiHeChild;
        }

        public void setKaiHeChild(int kaiHeChild) {
            this.kaiHeChild = kaiHeChild;
        }

        public int getInstallationTypeChild() {
            return installationTypeChild;
        }

        public void setInstallationTypeChild(int installationTypeChild) {
            this.installationTypeChild = installationTypeChild;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public boolean isCache() {
            return isCache;
        }

        public void setCache(boolean cache) {
            isCache = cache;
        }

        public MeasureBean getMeasureSon() {
            return measureSon;
        }

        /**
         * Stores the given reference as is, with no copy. Passing this same bean, or one that
         * leads back to it through measureSon, makes toString recurse until the stack overflows.
         */
        public void setMeasureSon(MeasureBean measureSon) {
            this.measureSon = measureSon;
        }


        public Long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(Long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public Long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(Long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public void setOrderDetailsId(String orderDetailsId) {
            this.orderDetailsId = orderDetailsId;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMeasureName() {
            return measureName;
        }

        public void setMeasureName(String measureName) {
            this.measureName = measureName;
        }

        public int getWindowType() {
            return windowType;
        }

        public void setWindowType(int windowType) {
            this.windowType = windowType;
        }

        public int getBayWindowType() {
            return bayWindowType;
        }

        public void setBayWindowType(int bayWindowType) {
            this.bayWindowType = bayWindowType;
        }

        public String getWindowSize() {
            return windowSize;
        }

        public void setWindowSize(String windowSize) {
            this.windowSize = windowSize;
        }

        public Long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getInstallationSurfaceName() {
            return installationSurfaceName;
        }

        public void setInstallationSurfaceName(String installationSurfaceName) {
            this.installationSurfaceName = installationSurfaceName;
        }

        public int getFrameInstallWidth() {
            return frameInstallWidth;
        }

        public void setFrameInstallWidth(int frameInstallWidth) {
            this.frameInstallWidth = frameInstallWidth;
        }

        public int getMeasureType() {
            return measureType;
        }

        public void setMeasureType(int measureType) {
            this.measureType = measureType;
        }

        public int getCurtainBox() {
            return curtainBox;
        }

        public void setCurtainBox(int curtainBox) {
            this.curtainBox = curtainBox;
        }

        public int getPlasterLine() {
            return plasterLine;
        }

        public void setPlasterLine(int plasterLine) {
            this.plasterLine = plasterLine;
        }

        public int getBoxWidth() {
            return boxWidth;
        }

        public void setBoxWidth(int boxWidth) {
            this.boxWidth = boxWidth;
        }

        public int getBoxHeight() {
            return boxHeight;
        }

        public void setBoxHeight(int boxHeight) {
            this.boxHeight = boxHeight;
        }

        public int getInstallationType() {
            return installationType;
        }

        public void setInstallationType(int installationType) {
            this.installationType = installationType;
        }

        public String getInstallationSurface() {
            return installationSurface;
        }

        public void setInstallationSurface(String installationSurface) {
            this.installationSurface = installationSurface;
        }

        public int getGroundHeight() {
            return groundHeight;
        }

        public void setGroundHeight(int groundHeight) {
            this.groundHeight = groundHeight;
        }

        public int getLayers() {
            return layers;
        }

        public void setLayers(int layers) {
            this.layers = layers;
        }

        public int getInstallationLocation() {
            return installationLocation;
        }

        public void setInstallationLocation(int installationLocation) {
            this.installationLocation = installationLocation;
        }

        public int getDriveType() {
            return driveType;
        }

        public void setDriveType(int driveType) {
            this.driveType = driveType;
        }

        public int getWindowToXHeight() {
            return windowToXHeight;
        }

        public void setWindowToXHeight(int windowToXHeight) {
            this.windowToXHeight = windowToXHeight;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getWidthTag() {
            return widthTag;
        }

        public void setWidthTag(String widthTag) {
            this.widthTag = widthTag;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getHeightTag() {
            return heightTag;
        }

        public void setHeightTag(String heightTag) {
            this.heightTag = heightTag;
        }

        public int getWindowCurtain() {
            return windowCurtain;
        }

        public void setWindowCurtain(int windowCurtain) {
            this.windowCurtain = windowCurtain;
        }

        public int getBaleSide() {
            return baleSide;
        }

        public void setBaleSide(int baleSide) {
            this.baleSide = baleSide;
        }

        public int getWaveWindowPad() {
            return waveWindowPad;
        }

        public void setWaveWindowPad(int waveWindowPad) {
            this.waveWindowPad = waveWindowPad;
        }

        public int getInOpenWindow() {
            return inOpenWindow;
        }

        public void setInOpenWindow(int inOpenWindow) {
            this.inOpenWindow = inOpenWindow;
        }

        public int getPowerLine() {
            return powerLine;
        }

        public void setPowerLine(int powerLine) {
            this.powerLine = powerLine;
        }

        public int getKaiHe() {
            return kaiHe;
        }

        public void setKaiHe(int kaiHe) {
            this.kaiHe = kaiHe;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }


        public String getMeasureImg() {
            return measureImg;
        }

        public void setMeasureImg(String measureImg) {
            this.measureImg = measureImg;
        }

        public String getHandPaintedImg() {
            return handPaintedImg;
        }

        public void setHandPaintedImg(String handPaintedImg) {
            this.handPaintedImg = handPaintedImg;
        }

        public Long getCategorySonId() {
            return categorySonId;
        }

        public void setCategorySonId(Long categorySonId) {
            this.categorySonId = categorySonId;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getFullWallMeasure() {
            return fullWallMeasure;
        }

        public void setFullWallMeasure(String fullWallMeasure) {
            this.fullWallMeasure = fullWallMeasure;
        }

        public Long getParentId() {
            return parentId;
        }

        public void setParentId(Long parentId) {
            this.parentId = parentId;
        }

        /**
         * Builds brace-wrapped name=value pairs. String fields are quoted in single quotes, so a
         * null String prints as 'null'; Longs, ints and booleans print bare. For example, with
         * only id set to "7", the text starts {id='7', orderDetailsId='null', gmtCreated=null and
         * ends measureSon=null, isEdit=false, isCache=false}.
         */
        @Override
        public String toString() {
            return "{" +
                    "id='" + id + '\'' +
                    ", orderDetailsId='" + orderDetailsId + '\'' +
                    ", gmtCreated=" + gmtCreated +
                    ", gmtModified=" + gmtModified +
                    ", userId=" + userId +

                    ", status=" + status +
                    ", measureName='" + measureName + '\'' +
                    ", measureType=" + measureType +
                    ", windowType=" + windowType +
                    ", bayWindowType=" + bayWindowType +
                    ", windowSize='" + windowSize + '\'' +
                    ", categoryId=" + categoryId +
                    ", categorySonId=" + categorySonId +
                    ", categoryName='" + categoryName + '\'' +
                    ", curtainBox=" + curtainBox +
                    ", plasterLine=" + plasterLine +
                    ", boxWidth=" + boxWidth +
                    ", boxHeight=" + boxHeight +
                    ", installationType=" + installationType +
                    ", installationSurface='" + installationSurface + '\'' +
                    ", installationSurfaceName='" + installationSurfaceName + '\'' +
                    ", groundHeight=" + groundHeight +
                    ", layers=" + layers +
                    ", installationLocation=" + installationLocation +
                    ", driveType=" + driveType +
                    ", layerChild=" + layerChild +
                    ", kaiHeChild=" + kaiHeChild +
                    ", installationTypeChild=" + installationTypeChild +
                    ", windowToXHeight=" + windowToXHeight +
                    ", width=" + width +
                    ", frameInstallWidth=" + frameInstallWidth +
                    ", widthTag='" + widthTag + '\'' +
                    ", height=" + height +
                    ", heightTag='" + heightTag + '\'' +
                    ", windowCurtain=" + windowCurtain +
                    ", baleSide=" + baleSide +
                    ", waveWindowPad=" + waveWindowPad +
                    ", inOpenWindow=" + inOpenWindow +
                    ", powerLine=" + powerLine +
                    ", kaiHe=" + kaiHe +
                    ", boomLength=" + boomLength +

                    ", remark='" + remark + '\'' +

                    ", img='" + img + '\'' +
                    ", measureImg='" + measureImg + '\'' +
                    ", handPaintedImg='" + handPaintedImg + '\'' +
                    ", detail='" + detail + '\'' +
                    ", fullWallMeasure='" + fullWallMeasure + '\'' +
                    ", parentId=" + parentId +

                    ", measureSon=" + measureSon +
                    ", isEdit=" + isEdit +
                    ", isCache=" + isCache +
                    '}';
        }
    }

}
