/*
 * Holds one response: a result code, a message and an order payload. The payload type, OrderBean,
 * is a flat carrier of order values. It nests itself through list and fullOrderVO and holds goods,
 * vehicle and review objects of other types. There is no logic beyond storing values, returning
 * them and printing them. Data moves only by setters, direct field writes or whatever fills the
 * fields from outside. Reads go through getters or the fields themselves. toString on the wrapper
 * calls toString on its OrderBean, which calls toString on each child in list, so printing walks
 * the list tree. Only the nested OrderBean implements Serializable.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper. code and message sit beside the payload and are not derived from it. Setting
 * one of the three never touches the others.
 */
public class OrderModel {
    /**
     * A String, not a number. No comparison or parsing of it happens here, so any numeric meaning
     * is up to callers. It stays null until set.
     */
    private String code;
    /**
     * Free text paired with code. It is only stored and printed, and it is null until set.
     */
    private String message;
    /**
     * Public and also reachable through getContext/setContext. Both paths read and write this one
     * field, so a direct assignment elsewhere is seen by the getter at once. It stays null until
     * assigned.
     */
    public OrderBean context;

    /**
     * Prints code and message in single quotes and the context unquoted. A null code prints as
     * 'null', the same text a code holding the word null would give.
     */
    @Override
    public String toString() {
        // For example, with code "0", message "ok" and context null, this yields {code='0',
        // message='ok', context=null}. A non-null context adds the full text of OrderBean.toString
        // in its place.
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
     * Returns the stored reference itself. Changes a caller makes to the returned bean are seen
     * through this wrapper too.
     */
    public OrderBean getContext() {
        return context;
    }

    /**
     * Keeps the passed reference as is, with no copy and no null check. The previous context is
     * simply dropped.
     */
    public void setContext(OrderBean context) {
        this.context = context;
    }

    /**
     * Static nested, so instances exist without an OrderModel. There is no explicit
     * serialVersionUID, so Java computes one from the class's shape. Adding, removing or retyping
     * fields changes that value, and serialized bytes from one shape then fail to read into the
     * other.
     */
    public static class OrderBean implements Serializable{
        /**
         * Makes the type recursive. One OrderBean can carry further OrderBean entries, and each of
         * those may carry its own list. toString prints this list first and calls each element's
         * toString. It is null until set, and no element type other than OrderBean is allowed.
         */
        public List<OrderBean> list;

        /**
         * Fields without a modifier are package-private. Other classes in com.synovo.publicmodel.bean
         * can read and write them directly without the accessors. The public fields (list,
         * userMovementRoute, userCar, fullOrderVO and the goods lists) can be reassigned from
         * anywhere.
         */
        String id;
        /**
         * Separate from id above and from orderNum below. All three are independent Strings, and
         * no code here keeps them in step or derives one from another.
         */
        String orderId;
        String orderNum;
        String orderDetailsId; //detailId
        /**
         * Another independent identifier String. It is printed by toString and is null until set.
         */
        String initialId;
        String installOrderDetailsId; //installDetailId 安装订单Id
        String uninstallOldOrderDetailsId; //uninstallDetailId 拆旧订单Id
        /**
         * Independent of masterInitiaId further down. Both are plain Strings with their own
         * accessors, and setting one leaves the other unchanged.
         */
        String masterOrderDetailsId;
        /**
         * Held as text, unlike the long time fields such as date or arriveTime. No parsing or
         * formatting happens in this class.
         */
        String lastReservationTime;
        /**
         * address, fullAddress and contactAddress are three unrelated Strings. None is built from
         * another here, so a caller that changes one must set the others itself if they should
         * agree.
         */
        String address;
        String fullAddress;
        String contactAddress;
        /**
         * These province, city and county Strings sit beside addressCity, addressCounty, cityName
         * and countyName declared later. Those are separate fields too, with nothing here linking
         * them.
         */
        String contactAddressProvince;
        String contactAddressCity;
        String contactAddressCounty;
        /**
         * A primitive double, so an unset value reads as 0.0. Because 0.0 is also a real
         * coordinate, a caller cannot tell "not set" from "set to zero" by this field alone. The
         * same holds for contactAddressLng, startLat and startLng.
         */
        double contactAddressLat;
        double contactAddressLng;
        /**
         * The three fee fields are plain ints that are set one by one. No sum or check ties
         * serviceTotalFee, orderTotalFee and orderPayFee together, and a value above 2147483647
         * cannot be held.
         */
        int serviceTotalFee;
        int orderTotalFee;
        int orderPayFee;
        String projectSimple;
        String serviceChildIndustry;
        String serviceTypeName;
        /**
         * Boxed Integer, unlike most numeric fields, so it can be null. toString prints null
         * unquoted. Code that assigns getServiceChildType() to an int throws NullPointerException
         * when it is null.
         */
        Integer serviceChildType;
        String orderImgs;
        /**
         * A primitive int defaults to 0 when never set. Callers checking orderType, storeType or
         * orderFlowStatus cannot tell 0 from absent.
         */
        int orderType;
        int storeType;
        int hasLockMeasureData; //手机锁屏测量 0未上锁 1已上锁
        int orderFlowStatus;
        int orderBusinessType;
        /**
         * A primitive long, so 0 means both "unset" and "set to 0". The same goes for workerUserId
         * and userId.
         */
        long merchantId;
        String merchantPhone;
        /**
         * The bare long time fields here (date, gmtCreated, arriveTime, signDate and others) are
         * only stored. No conversion or time zone handling exists in this class.
         */
        long date;
        int reservationStatus;
        long gmtCreated;
        String contactName;
        /**
         * A field named isEvaluation with accessors isEvaluation()/setEvaluation(). Under
         * JavaBeans naming the property is "evaluation", while the field name keeps the "is". Code
         * that goes by field name and code that goes by accessor name see different names.
         */
        boolean isEvaluation;
        String contactPhone;
        /**
         * Boxed Long, so it may be null. getApplyStatus returns it unchanged, and unboxing a null
         * at the call site throws NullPointerException.
         */
        Long applyStatus;
        int hasArrive;
        String taobaoId;
        int taobaoType;
        int number;
        int pricingManner; //计费方式
        int count; //已添加服务费项数量
        int overtime; //超时（hour）
        int measureCount; //测量数量
        int manuscriptCount; //图纸数量
        String remark;
        String remindRemark;
        String deliverRemark;
        String otherRemarkString;
        int helpCount;
        int helpReplyCount;
        String measureRemark;
        String workerRemark;
        /**
         * Separate from supplierCompanyNameShort declared later. Each has its own accessors, and
         * toString prints only this one.
         */
        String companyNameShort;
        String againRemark;
        String revokedRemark;
        String workerName; //工人姓名
        String workerPhone;
        long workerUserId;
        long userId;
        int orderUrgent;
        String serviceIndustryName;
        boolean carryGoods;
        boolean reminder;
        boolean hasSignIn;
        boolean bundleServiceGoodsFlag;
        String tpId;
        String parentBizOrderId;
        String fromAppId;
        /**
         * A type from OrderReviewModel, stored and returned by reference with its getter and
         * setter. It is not part of toString, so its contents never show in the printed text.
         */
        OrderReviewModel.OrderReviewBean orderReviewVO;
        int orderExceptionStatus;
        String takeReviewImgs;
        String takeReviewRemark;
        int pieceNumber;
        int coverNumber;
        int pickUpNumber;
        int planType;
        String cityName;
        String countyName;
        String houseId;
        String imgColour;
        boolean isBackReservation; //回访
        String merchantUserName;
        /**
         * Public, like userCar below. Both hold the CarBean type, but as separate references:
         * setting one leaves the other unchanged, and neither is printed by toString.
         */
        public CarBean userMovementRoute; // car
        boolean storeComment; //是否需要小区点评
        String merchantAppRemind;
        public CarBean userCar; // car
        /**
         * The same type nested once more as a single child, apart from list. toString leaves it
         * out, so a bean that points to itself here does not loop while printing. The getter hands
         * back the shared reference.
         */
        public OrderBean fullOrderVO;
        String batchNum;
        String deliveryOrderDetailsId;
        String supplierCompanyNameShort;
        String extensionNumber;//扩展号
        String realExtensionNumber;//真实扩展号
        String merchantAcclaimTemplateUrl; // 口碑单 文件URL地址
        /**
         * Stored as a String while nexusMeasureOrderSize is a separate int. Nothing here counts
         * the ids to fill the size, so the two can disagree unless the caller sets both.
         */
        String nexusMeasureOrderIds;
        int nexusMeasureOrderSize;
        /**
         * A String alongside the long date field. The two are not derived from each other in this
         * class.
         */
        String dateConcat;
        long arriveTime;
        /**
         * Public and also exposed through accessors. It is one of three goods lists of the same
         * element type (with productQrCodeList and goodsList). Each is its own reference, and none
         * is printed by toString.
         */
        public List<OrderGoodsModel.OrderGoodsBean> lvMiGoods;
        String specification;
        String contactPhoneLittlePhoneNumber;
        int isUninstallOld;//是否需要拆旧 0不需要，1需要
        int hasUninstallOld;
        int wantedFlag;
        String replenishmentRemark;  //补件说明
        String replenishmentImgs;
        /**
         * Boxed Boolean, so it has three states: null, true and false. Its accessors are
         * getProductArrival/setProductArrival, which drop the "is" prefix of the field name.
         * isAccessoriesArrival follows the same pattern.
         */
        Boolean isProductArrival;
        Boolean isAccessoriesArrival;
        /**
         * Accessed through isSelect()/setSelect(). It is never printed by toString, so it leaves
         * no trace in logged output.
         */
        boolean isSelect;  // local select flag
        boolean isTaskOrderTag;
        String expectTime;
        int subOrderTaobaoType;
        /**
         * Public, and stored and returned as the same list reference with no copy. Items added
         * through the getter change the list this bean holds.
         */
        public List<OrderGoodsModel.OrderGoodsBean> productQrCodeList; //商品列表
        boolean booleanCostShowSub;
        String costRemark; //费用说明
        long orderReservationTime;
        int reservationRemind;
        /**
         * A String, while expectTimeBegin and expectTimeEnd are longs, and expectTime is another
         * String. None of them is computed from the others here.
         */
        String expectTimeConcat;//下一次预约时间
        int subOrderBusinessType;
        long signDate;
        long expectTimeBegin;
        int repairType;
        /**
         * Spelled as it stands, masterInitiaId. Accessors are getMasterInitiaId/setMasterInitiaId,
         * and it is independent of masterOrderDetailsId and initialId.
         */
        String masterInitiaId; //主订单号
        boolean existsReplenishment; //是否有补件权限
        /**
         * Its getter is isConfirmServiceOrder() and its setter setConfirmServiceOrder(). A
         * JavaBeans view therefore sees the property "confirmServiceOrder", while the field keeps
         * the "is".
         */
        boolean isConfirmServiceOrder;
        /**
         * Both this and goldMedalWorkerCost are plain ints that default to 0. No link between the
         * flag and the cost is enforced here.
         */
        int existGoldMedalWorker;
        int goldMedalWorkerCost;

        /**
         * Paired with extensionNumber, but the two are separate Strings. Neither setter touches
         * the other field.
         */
        public String getRealExtensionNumber() {
            return realExtensionNumber;
        }

        public void setRealExtensionNumber(String realExtensionNumber) {
            this.realExtensionNumber = realExtensionNumber;
        }

        public int getHasLockMeasureData() {
            return hasLockMeasureData;
        }

        public void setHasLockMeasureData(int hasLockMeasureData) {
            this.hasLockMeasureData = hasLockMeasureData;
        }

        public int getExistGoldMedalWorker() {
            return existGoldMedalWorker;
        }

        public void setExistGoldMedalWorker(int existGoldMedalWorker) {
            this.existGoldMedalWorker = existGoldMedalWorker;
        }

        public int getGoldMedalWorkerCost() {
            return goldMedalWorkerCost;
        }

        public void setGoldMedalWorkerCost(int goldMedalWorkerCost) {
            this.goldMedalWorkerCost = goldMedalWorkerCost;
        }

        /**
         * This getter comes before the field it reads. Java lets instance methods use fields
         * declared anywhere in the class body, so the order here does not matter. The same holds
         * for orderOverType, signInStatus and others.
         */
        public boolean isBelongDeliverReservation() {
            return belongDeliverReservation;
        }

        public void setBelongDeliverReservation(boolean belongDeliverReservation) {
            this.belongDeliverReservation = belongDeliverReservation;
        }

        /**
         * A primitive boolean that defaults to false. It is not printed by toString.
         */
        boolean belongDeliverReservation;

        public boolean isExistsReplenishment() {
            return existsReplenishment;
        }

        public void setExistsReplenishment(boolean existsReplenishment) {
            this.existsReplenishment = existsReplenishment;
        }

        /**
         * Reads orderOverType, declared much further down. There is no link to orderOvertime
         * beyond the shared prefix, and each is set separately.
         */
        public int getOrderOverType() {
            return orderOverType;
        }

        public String getMerchantAcclaimTemplateUrl() {
            return merchantAcclaimTemplateUrl;
        }

        public void setMerchantAcclaimTemplateUrl(String merchantAcclaimTemplateUrl) {
            this.merchantAcclaimTemplateUrl = merchantAcclaimTemplateUrl;
        }

        /**
         * Returns the long orderOvertime. This is not the int overtime field declared near the
         * top; the two have different types and separate accessors.
         */
        public long getOrderOvertime() {
            return orderOvertime;
        }

        public int getNexusMeasureOrderSize() {
            return nexusMeasureOrderSize;
        }

        public void setNexusMeasureOrderSize(int nexusMeasureOrderSize) {
            this.nexusMeasureOrderSize = nexusMeasureOrderSize;
        }

        public String getNexusMeasureOrderIds() {
            return nexusMeasureOrderIds;
        }

        public void setNexusMeasureOrderIds(String nexusMeasureOrderIds) {
            this.nexusMeasureOrderIds = nexusMeasureOrderIds;
        }

        /**
         * Sets only orderOvertime and leaves orderOverType as it was. A caller that needs both
         * must call both setters.
         */
        public void setOrderOvertime(long orderOvertime) {
            this.orderOvertime = orderOvertime;
        }

        public void setOrderOverType(int orderOverType) {
            this.orderOverType = orderOverType;
        }

        public String getCostRemark() {
            return costRemark;
        }

        /**
         * workerUpdateOwnerAddressNum and workerUpdateOwnerPhoneNum are separate ints. Neither is
         * incremented in this class; they hold whatever value was last set.
         */
        public int getWorkerUpdateOwnerAddressNum() {
            return workerUpdateOwnerAddressNum;
        }

        public void setWorkerUpdateOwnerAddressNum(int workerUpdateOwnerAddressNum) {
            this.workerUpdateOwnerAddressNum = workerUpdateOwnerAddressNum;
        }

        public int getWorkerUpdateOwnerPhoneNum() {
            return workerUpdateOwnerPhoneNum;
        }

        public void setWorkerUpdateOwnerPhoneNum(int workerUpdateOwnerPhoneNum) {
            this.workerUpdateOwnerPhoneNum = workerUpdateOwnerPhoneNum;
        }

        public void setCostRemark(String costRemark) {
            this.costRemark = costRemark;
        }

        /**
         * A primitive boolean with accessors isNexusManInStorehouse/setNexusManInStorehouse. It
         * defaults to false.
         */
        boolean nexusManInStorehouse;//工作提示 已入库
        /**
         * Independent of guaranteeVisiable. Setting the code does not turn on the visibility flag,
         * or the reverse.
         */
        String guaranteeCode;//保障码
        public boolean isNexusManInStorehouse() {
            return nexusManInStorehouse;
        }

        public void setNexusManInStorehouse(boolean nexusManInStorehouse) {
            this.nexusManInStorehouse = nexusManInStorehouse;
        }

        /**
         * Reads isConfirmServiceOrder. The getter name and the field name are the same word, and
         * the matching setter is setConfirmServiceOrder.
         */
        public boolean isConfirmServiceOrder() {
            return isConfirmServiceOrder;
        }

        /**
         * Assigns without "this.". This works because the parameter name confirmServiceOrder
         * differs from the field name isConfirmServiceOrder.
         */
        public void setConfirmServiceOrder(boolean confirmServiceOrder) {
            isConfirmServiceOrder = confirmServiceOrder;
        }

        /**
         * A long, separate from orderReservationTime, predictVisitTime and expectTimeBegin. No
         * time field here is computed from another.
         */
        long appointTime;
        boolean openSignInAppeal;
        /**
         * Separate from orderExceptionStatus declared earlier. Each has its own accessors, and
         * toString prints only orderExceptionStatus.
         */
        int exceptionOrderStatus; //异常订单状态 0正常订单 1检测中
        String dayUserSupport;
        String nightSupport;
        boolean forbidTipsVisible;
        int lvmiProductType;
        /**
         * A long with accessors. wantedMoney below is a float, so money-like values in this class
         * are held in mixed types (int, long, float), with no conversion between them.
         */
        long estimate; //价格
        int sequenceIndex; //位置
        /**
         * startLat and startLng are plain doubles, unrelated to contactAddressLat/Lng. Nothing
         * here computes a distance from them.
         */
        double startLat; //起点 纬度
        double startLng; //起点 经度
        int level;
        long expectTimeEnd;
        int wantedStatus;
        /**
         * A float, so values are held with limited precision. The getter and setter pass the float
         * through unchanged.
         */
        float wantedMoney;
        String openMeasureInfo;
        String top3Label;

        /**
         * Declared here but read and written by accessors placed far above. This is legal for
         * instance fields.
         */
        long orderOvertime; //完成超时
        int orderOverType; //完成超时标识（1:是）
        String storehouseName; //入库仓库名称

        int workerUpdateOwnerAddressNum;
        int workerUpdateOwnerPhoneNum;
        String pendingRemark;
        boolean isTrack;
        int projectGroup;
        /**
         * Boxed Boolean, so it can be null. getNotFalseReservation returns it unchanged, and a
         * caller using it in an if without a null check throws NullPointerException on null.
         */
        Boolean notFalseReservation;

        /**
         * mustFollowOrder is an int and mustFollowOrderRemark a String. They are set separately,
         * and neither setter checks the other.
         */
        int mustFollowOrder;
        String mustFollowOrderRemark;
        int pendingStatus;

        String freezeRemark;

        /**
         * Reads signInStatus, declared just below. It is separate from hasSignIn and
         * signInFailType, which have their own accessors.
         */
        public int getSignInStatus() {
            return signInStatus;
        }

        public void setSignInStatus(int signInStatus) {
            this.signInStatus = signInStatus;
        }

        /**
         * A primitive int that defaults to 0. It is not printed by toString.
         */
        int signInStatus;

        public int getMerchantPass() {
            return merchantPass;
        }

        public void setMerchantPass(int merchantPass) {
            this.merchantPass = merchantPass;
        }

        /**
         * A primitive boolean with accessors isApplyForYunMiCode/setApplyForYunMiCode. It is
         * independent of merchantPass declared next.
         */
        boolean applyForYunMiCode;
        int merchantPass;//商家放心码

        public String getSignInFailType() {
            return signInFailType;
        }

        public void setSignInFailType(String signInFailType) {
            this.signInFailType = signInFailType;
        }

        /**
         * Held as a String, not a number, and declared after its accessors.
         */
        String signInFailType;

        public String getOrderExpressStatusName() {
            return orderExpressStatusName;
        }

        public void setOrderExpressStatusName(String orderExpressStatusName) {
            this.orderExpressStatusName = orderExpressStatusName;
        }

        public String getOrderExpressDesc() {
            return orderExpressDesc;
        }

        public void setOrderExpressDesc(String orderExpressDesc) {
            this.orderExpressDesc = orderExpressDesc;
        }

        public String getNexusType() {
            return nexusType;
        }

        public void setNexusType(String nexusType) {
            this.nexusType = nexusType;
        }

        /**
         * Declared after its accessors. It is a String with no link to nexusMeasureOrderIds or the
         * other nexus-prefixed fields.
         */
        String nexusType;
        /**
         * The int status and the name and description Strings after it are three separate fields.
         * The name is not looked up from the status here, so callers must set all three.
         */
        int orderExpressStatus;//2新建 4已揽件 5运输中 6签收
        String orderExpressStatusName;
        String orderExpressDesc;
        boolean guaranteeVisiable;//保障性展示字段
        int orderSubFee;
        /**
         * Boxed Boolean with accessors getDeliveryArrival/setDeliveryArrival, so null is possible
         * and must be checked before unboxing.
         */
        Boolean isDeliveryArrival;
        /**
         * heatSetCreatePieceNumber and the heat-set counts that follow are plain ints that default
         * to 0. No total across them is kept or checked.
         */
        int heatSetCreatePieceNumber;

        int heatSetPieceNumber;//安装件数
        int heatSetPickUpNumber;//安装取件件数
        int heatSetPackagingNumber;//安装包装件数
        int heatSetDeliveryNumber;

        public boolean isForbidTipsVisible() {
            return forbidTipsVisible;
        }

        public void setForbidTipsVisible(boolean forbidTipsVisible) {
            this.forbidTipsVisible = forbidTipsVisible;
        }

        public int getPendingStatus() {
            return pendingStatus;
        }

        public void setPendingStatus(int pendingStatus) {
            this.pendingStatus = pendingStatus;
        }

        public String getSupplierCompanyNameShort() {
            return supplierCompanyNameShort;
        }

        public void setSupplierCompanyNameShort(String supplierCompanyNameShort) {
            this.supplierCompanyNameShort = supplierCompanyNameShort;
        }

        public int getHeatSetCreatePieceNumber() {
            return heatSetCreatePieceNumber;
        }

        public void setHeatSetCreatePieceNumber(int heatSetCreatePieceNumber) {
            this.heatSetCreatePieceNumber = heatSetCreatePieceNumber;
        }

        /**
         * The getter keeps the "Is" in its name because the field is an int, not a boolean. The
         * JavaBeans property is "isSmartCurtainBelong", unlike boolean fields such as isTrack.
         */
        public int getIsSmartCurtainBelong() {
            return isSmartCurtainBelong;
        }

        public void setIsSmartCurtainBelong(int isSmartCurtainBelong) {
            this.isSmartCurtainBelong = isSmartCurtainBelong;
        }

        int isSmartCurtainBelong;

        public String getOpenMeasureInfo() {
            return openMeasureInfo;
        }

        public void setOpenMeasureInfo(String openMeasureInfo) {
            this.openMeasureInfo = openMeasureInfo;
        }

        public String getPendingRemark() {
            return pendingRemark;
        }

        public void setPendingRemark(String pendingRemark) {
            this.pendingRemark = pendingRemark;
        }

        /**
         * A primitive boolean defaulting to false, read by isHeatSetCreateOrderStatus.
         */
        boolean heatSetCreateOrderStatus;

        /**
         * Accessors are isUpdateSignAddress/setUpdateSignAddress, so the property name seen
         * through them drops the "is".
         */
        boolean isUpdateSignAddress; //是否可以更新签到地址

        public int getMustFollowOrder() {
            return mustFollowOrder;
        }

        public void setMustFollowOrder(int mustFollowOrder) {
            this.mustFollowOrder = mustFollowOrder;
        }

        public String getMustFollowOrderRemark() {
            return mustFollowOrderRemark;
        }

        public void setMustFollowOrderRemark(String mustFollowOrderRemark) {
            this.mustFollowOrderRemark = mustFollowOrderRemark;
        }

        /**
         * Returns the boxed value unchanged, null included.
         */
        public Boolean getNotFalseReservation() {
            return notFalseReservation;
        }

        public void setNotFalseReservation(Boolean notFalseReservation) {
            this.notFalseReservation = notFalseReservation;
        }

        public String getGuaranteeCode() {
            return guaranteeCode;
        }

        public void setGuaranteeCode(String guaranteeCode) {
            this.guaranteeCode = guaranteeCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBatchNum() {
            return batchNum;
        }

        public void setBatchNum(String batchNum) {
            this.batchNum = batchNum;
        }

        public int getPieceNumber() {
            return pieceNumber;
        }

        public void setPieceNumber(int pieceNumber) {
            this.pieceNumber = pieceNumber;
        }

        public int getPickUpNumber() {
            return pickUpNumber;
        }

        public void setPickUpNumber(int pickUpNumber) {
            this.pickUpNumber = pickUpNumber;
        }

        public int getCoverNumber() {
            return coverNumber;
        }

        public void setCoverNumber(int coverNumber) {
            this.coverNumber = coverNumber;
        }

        public String getDayUserSupport() {
            return dayUserSupport;
        }

        public void setDayUserSupport(String dayUserSupport) {
            this.dayUserSupport = dayUserSupport;
        }

        public String getTop3Label() {
            return top3Label;
        }

        public void setTop3Label(String top3Label) {
            this.top3Label = top3Label;
        }

        public String getNightSupport() {
            return nightSupport;
        }

        public void setNightSupport(String nightSupport) {
            this.nightSupport = nightSupport;
        }

        public long getOrderReservationTime() {
            return orderReservationTime;
        }

        public void setOrderReservationTime(long orderReservationTime) {
            this.orderReservationTime = orderReservationTime;
        }

        public String getMasterOrderDetailsId() {
            return masterOrderDetailsId;
        }

        public void setMasterOrderDetailsId(String masterOrderDetailsId) {
            this.masterOrderDetailsId = masterOrderDetailsId;
        }

        public boolean isHeatSetCreateOrderStatus() {
            return heatSetCreateOrderStatus;
        }

        public void setHeatSetCreateOrderStatus(boolean heatSetCreateOrderStatus) {
            this.heatSetCreateOrderStatus = heatSetCreateOrderStatus;
        }

        /**
         * signInAddress, takeOrderUserName and takeOrderUserPhone are declared after these
         * accessors. They are plain Strings with no link to the contact or worker fields.
         */
        public String getSignInAddress() {
            return signInAddress;
        }

        public void setSignInAddress(String signInAddress) {
            this.signInAddress = signInAddress;
        }

        public String getTakeOrderUserName() {
            return takeOrderUserName;
        }

        public void setTakeOrderUserName(String takeOrderUserName) {
            this.takeOrderUserName = takeOrderUserName;
        }

        public String getTakeOrderUserPhone() {
            return takeOrderUserPhone;
        }

        public void setTakeOrderUserPhone(String takeOrderUserPhone) {
            this.takeOrderUserPhone = takeOrderUserPhone;
        }

        /**
         * None of these three is printed by toString.
         */
        String signInAddress;
        String takeOrderUserName;
        String takeOrderUserPhone;

        public boolean isOpenSignInAppeal() {
            return openSignInAppeal;
        }

        public void setOpenSignInAppeal(boolean openSignInAppeal) {
            this.openSignInAppeal = openSignInAppeal;
        }

        public long getAppointTime() {
            return appointTime;
        }

        public void setAppointTime(long appointTime) {
            this.appointTime = appointTime;
        }

        /**
         * Accessors isTaskOrderTag/setTaskOrderTag wrap the field isTaskOrderTag. The setter
         * assigns without "this." because its parameter is named taskOrderTag.
         */
        public boolean isTaskOrderTag() {
            return isTaskOrderTag;
        }

        public void setTaskOrderTag(boolean taskOrderTag) {
            isTaskOrderTag = taskOrderTag;
        }

        public int getProjectGroup() {
            return projectGroup;
        }

        public void setProjectGroup(int projectGroup) {
            this.projectGroup = projectGroup;
        }

        public boolean isUpdateSignAddress() {
            return isUpdateSignAddress;
        }

        public void setUpdateSignAddress(boolean updateSignAddress) {
            isUpdateSignAddress = updateSignAddress;
        }

        public int getOrderExpressStatus() {
            return orderExpressStatus;
        }

        public void setOrderExpressStatus(int orderExpressStatus) {
            this.orderExpressStatus = orderExpressStatus;
        }

        public boolean isGuaranteeVisiable() {
            return guaranteeVisiable;
        }

        public void setGuaranteeVisiable(boolean guaranteeVisiable) {
            this.guaranteeVisiable = guaranteeVisiable;
        }

        public int getHeatSetDeliveryNumber() {
            return heatSetDeliveryNumber;
        }

        public void setHeatSetDeliveryNumber(int heatSetDeliveryNumber) {
            this.heatSetDeliveryNumber = heatSetDeliveryNumber;
        }

        /**
         * Returns the boxed Boolean as stored, so null reaches the caller unchanged.
         */
        public Boolean getDeliveryArrival() {
            return isDeliveryArrival;
        }

        public void setDeliveryArrival(Boolean deliveryArrival) {
            isDeliveryArrival = deliveryArrival;
        }

        public int getHeatSetPackagingNumber() {
            return heatSetPackagingNumber;
        }

        public void setHeatSetPackagingNumber(int heatSetPackagingNumber) {
            this.heatSetPackagingNumber = heatSetPackagingNumber;
        }

        public int getHeatSetPickUpNumber() {
            return heatSetPickUpNumber;
        }

        public void setHeatSetPickUpNumber(int heatSetPickUpNumber) {
            this.heatSetPickUpNumber = heatSetPickUpNumber;
        }

        public int getHeatSetPieceNumber() {
            return heatSetPieceNumber;
        }

        public void setHeatSetPieceNumber(int heatSetPieceNumber) {
            this.heatSetPieceNumber = heatSetPieceNumber;
        }

        /**
         * Named getProductArrival, not isProductArrival, because the field is a boxed Boolean. The
         * value may be null.
         */
        public Boolean getProductArrival() {
            return isProductArrival;
        }

        /**
         * The getter shares its name with the field, and the setter is setBackReservation. The
         * setter assigns without "this." because its parameter is backReservation.
         */
        public boolean isBackReservation() {
            return isBackReservation;
        }

        public void setBackReservation(boolean backReservation) {
            isBackReservation = backReservation;
        }

        public void setProductArrival(Boolean productArrival) {
            isProductArrival = productArrival;
        }

        public Boolean getAccessoriesArrival() {
            return isAccessoriesArrival;
        }

        public void setAccessoriesArrival(Boolean accessoriesArrival) {
            isAccessoriesArrival = accessoriesArrival;
        }

        public String getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(String expectTime) {
            this.expectTime = expectTime;
        }

        public int getSubOrderTaobaoType() {
            return subOrderTaobaoType;
        }

        public void setSubOrderTaobaoType(int subOrderTaobaoType) {
            this.subOrderTaobaoType = subOrderTaobaoType;
        }

        /**
         * Reads predictVisitTime, declared right after this pair. It defaults to 0 when never set.
         */
        public long getPredictVisitTime() {
            return predictVisitTime;
        }

        public void setPredictVisitTime(long predictVisitTime) {
            this.predictVisitTime = predictVisitTime;
        }

        long predictVisitTime;
        /**
         * Returns the stored list reference. Changes made through it alter this bean's goodsList.
         */
        public List<OrderGoodsModel.OrderGoodsBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Keeps the given list as is, null included, with no copy.
         */
        public void setGoodsList(List<OrderGoodsModel.OrderGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Public as well, so it can be replaced directly without setGoodsList. It is separate from
         * lvMiGoods and productQrCodeList.
         */
        public List<OrderGoodsModel.OrderGoodsBean> goodsList; //product列表

        public String getAppProjectSimple() {
            return appProjectSimple;
        }

        public void setAppProjectSimple(String appProjectSimple) {
            this.appProjectSimple = appProjectSimple;
        }

        String appProjectSimple;

        public String getAddressCity() {
            return addressCity;
        }

        public void setAddressCity(String addressCity) {
            this.addressCity = addressCity;
        }

        String addressCity;

        /**
         * Reads newService, declared a few lines below after isTrack's accessors.
         */
        public boolean isNewService() {
            return newService;
        }

        public void setNewService(boolean newService) {
            this.newService = newService;
        }

        /**
         * The getter and the field share the name isTrack, and setTrack writes it. The setter
         * assigns without "this." because its parameter is named track.
         */
        public boolean isTrack() {
            return isTrack;
        }

        public void setTrack(boolean track) {
            isTrack = track;
        }

        /**
         * A primitive boolean defaulting to false. It is not printed by toString.
         */
        boolean newService; //新品类
        public String getExtensionNumber() {
            return extensionNumber;
        }

        public void setExtensionNumber(String extensionNumber) {
            this.extensionNumber = extensionNumber;
        }

        public int getRepairType() {
            return repairType;
        }

        public void setRepairType(int repairType) {
            this.repairType = repairType;
        }

        public String getLastReservationTime() {
            return lastReservationTime;
        }

        public void setLastReservationTime(String lastReservationTime) {
            this.lastReservationTime = lastReservationTime;
        }

        public int getLvmiProductType() {
            return lvmiProductType;
        }

        public void setLvmiProductType(int lvmiProductType) {
            this.lvmiProductType = lvmiProductType;
        }

        public int getExceptionOrderStatus() {
            return exceptionOrderStatus;
        }

        public void setExceptionOrderStatus(int exceptionOrderStatus) {
            this.exceptionOrderStatus = exceptionOrderStatus;
        }

        /**
         * workerCompensate is printed by toString, but erectRemark appears there as well. Both are
         * declared here, far from the other printed fields.
         */
        boolean workerCompensate;
        String erectRemark;

        public String getAddressCounty() {
            return addressCounty;
        }

        public void setAddressCounty(String addressCounty) {
            this.addressCounty = addressCounty;
        }

        String addressCounty;

        public String getContactAddress() {
            return contactAddress;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        public String getOrderMemo() {
            return orderMemo;
        }

        public void setOrderMemo(String orderMemo) {
            this.orderMemo = orderMemo;
        }

        /**
         * A String with accessors, separate from remark, otherRemarkString and the other remark
         * Strings. None is combined with another here.
         */
        String orderMemo; //退单

        /**
         * Returns the public lvMiGoods reference itself, with no copy made.
         */
        public List<OrderGoodsModel.OrderGoodsBean> getLvMiGoods() {
            return lvMiGoods;
        }

        public void setLvMiGoods(List<OrderGoodsModel.OrderGoodsBean> lvMiGoods) {
            this.lvMiGoods = lvMiGoods;
        }

        public boolean isBooleanCostShowSub() {
            return booleanCostShowSub;
        }

        public void setBooleanCostShowSub(boolean booleanCostShowSub) {
            this.booleanCostShowSub = booleanCostShowSub;
        }

        public boolean isBundleServiceGoodsFlag() {
            return bundleServiceGoodsFlag;
        }

        public void setBundleServiceGoodsFlag(boolean bundleServiceGoodsFlag) {
            this.bundleServiceGoodsFlag = bundleServiceGoodsFlag;
        }

        public int getReservationRemind() {
            return reservationRemind;
        }

        public void setReservationRemind(int reservationRemind) {
            this.reservationRemind = reservationRemind;
        }

        public int getOrderSubFee() {
            return orderSubFee;
        }

        public void setOrderSubFee(int orderSubFee) {
            this.orderSubFee = orderSubFee;
        }

        public boolean isStoreComment() {
            return storeComment;
        }

        public void setStoreComment(boolean storeComment) {
            this.storeComment = storeComment;
        }

        public long getSignDate() {
            return signDate;
        }

        public void setSignDate(long signDate) {
            this.signDate = signDate;
        }

        public String getLastReservationFailCodeName() {
            return lastReservationFailCodeName;
        }

        public void setLastReservationFailCodeName(String lastReservationFailCodeName) {
            this.lastReservationFailCodeName = lastReservationFailCodeName;
        }

        String lastReservationFailCodeName;

        public int getSubOrderBusinessType() {
            return subOrderBusinessType;
        }

        public void setSubOrderBusinessType(int subOrderBusinessType) {
            this.subOrderBusinessType = subOrderBusinessType;
        }

        public String getMasterInitiaId() {
            return masterInitiaId;
        }

        public void setMasterInitiaId(String masterInitiaId) {
            this.masterInitiaId = masterInitiaId;
        }

        public boolean isApplyForYunMiCode() {
            return applyForYunMiCode;
        }

        public void setApplyForYunMiCode(boolean applyForYunMiCode) {
            this.applyForYunMiCode = applyForYunMiCode;
        }

        public int getOvertime() {
            return overtime;
        }

        public void setOvertime(int overtime) {
            this.overtime = overtime;
        }

        public double getStartLat() {
            return startLat;
        }

        public void setStartLat(double startLat) {
            this.startLat = startLat;
        }

        public double getStartLng() {
            return startLng;
        }

        public void setStartLng(double startLng) {
            this.startLng = startLng;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getExpectTimeConcat() {
            return expectTimeConcat;
        }

        public void setExpectTimeConcat(String expectTimeConcat) {
            this.expectTimeConcat = expectTimeConcat;
        }

        public String getReplenishmentRemark() {
            return replenishmentRemark;
        }

        public void setReplenishmentRemark(String replenishmentRemark) {
            this.replenishmentRemark = replenishmentRemark;
        }

        public String getReplenishmentImgs() {
            return replenishmentImgs;
        }

        public void setReplenishmentImgs(String replenishmentImgs) {
            this.replenishmentImgs = replenishmentImgs;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(long arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getDateConcat() {
            return dateConcat;
        }

        public int getWantedStatus() {
            return wantedStatus;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getImgColour() {
            return imgColour;
        }

        public void setImgColour(String imgColour) {
            this.imgColour = imgColour;
        }

        public void setWantedStatus(int wantedStatus) {
            this.wantedStatus = wantedStatus;
        }

        public void setDateConcat(String dateConcat) {
            this.dateConcat = dateConcat;
        }

        public int getSequenceIndex() {
            return sequenceIndex;
        }

        public void setSequenceIndex(int sequenceIndex) {
            this.sequenceIndex = sequenceIndex;
        }

        public long getEstimate() {
            return estimate;
        }

        public void setEstimate(long estimate) {
            this.estimate = estimate;
        }

        /**
         * isSelect is accessed through isSelect()/setSelect(). setSelect assigns the field without
         * "this." because its parameter is named select.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public long getExpectTimeBegin() {
            return expectTimeBegin;
        }

        public void setExpectTimeBegin(long expectTimeBegin) {
            this.expectTimeBegin = expectTimeBegin;
        }

        public float getWantedMoney() {
            return wantedMoney;
        }

        public void setWantedMoney(float wantedMoney) {
            this.wantedMoney = wantedMoney;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getWantedFlag() {
            return wantedFlag;
        }

        public void setWantedFlag(int wantedFlag) {
            this.wantedFlag = wantedFlag;
        }

        public int getTaobaoType() {
            return taobaoType;
        }

        public void setTaobaoType(int taobaoType) {
            this.taobaoType = taobaoType;
        }

        public long getExpectTimeEnd() {
            return expectTimeEnd;
        }

        public void setExpectTimeEnd(long expectTimeEnd) {
            this.expectTimeEnd = expectTimeEnd;
        }

        /**
         * Accessors are isEvaluation()/setEvaluation(). The setter assigns without "this." because
         * its parameter is named evaluation.
         */
        public boolean isEvaluation() {
            return isEvaluation;
        }

        public void setEvaluation(boolean evaluation) {
            isEvaluation = evaluation;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public String getMerchantUserName() {
            return merchantUserName;
        }

        public void setMerchantUserName(String merchantUserName) {
            this.merchantUserName = merchantUserName;
        }

        public int getPlanType() {
            return planType;
        }

        public void setPlanType(int planType) {
            this.planType = planType;
        }

        public String getMerchantPhone() {
            return merchantPhone;
        }

        public void setMerchantPhone(String merchantPhone) {
            this.merchantPhone = merchantPhone;
        }

        /**
         * Returns the public CarBean reference as stored.
         */
        public CarBean getUserMovementRoute() {
            return userMovementRoute;
        }

        public void setUserMovementRoute(CarBean userMovementRoute) {
            this.userMovementRoute = userMovementRoute;
        }

        public CarBean getUserCar() {
            return userCar;
        }

        public void setUserCar(CarBean userCar) {
            this.userCar = userCar;
        }

        /**
         * Returns the nested child bean by reference. Changes made through it reach the child this
         * bean holds.
         */
        public OrderBean getFullOrderVO() {
            return fullOrderVO;
        }

        public void setFullOrderVO(OrderBean fullOrderVO) {
            this.fullOrderVO = fullOrderVO;
        }

        public String getMerchantAppRemind() {
            return merchantAppRemind;
        }

        public void setMerchantAppRemind(String merchantAppRemind) {
            this.merchantAppRemind = merchantAppRemind;
        }

        public int getPricingManner() {
            return pricingManner;
        }

        public void setPricingManner(int pricingManner) {
            this.pricingManner = pricingManner;
        }

        public String getRevokedRemark() {
            return revokedRemark;
        }

        public void setRevokedRemark(String revokedRemark) {
            this.revokedRemark = revokedRemark;
        }

        public int getOrderPayFee() {
            return orderPayFee;
        }

        public void setOrderPayFee(int orderPayFee) {
            this.orderPayFee = orderPayFee;
        }

        public String getContactAddressProvince() {
            return contactAddressProvince;
        }

        public void setContactAddressProvince(String contactAddressProvince) {
            this.contactAddressProvince = contactAddressProvince;
        }

        public String getContactAddressCity() {
            return contactAddressCity;
        }

        public void setContactAddressCity(String contactAddressCity) {
            this.contactAddressCity = contactAddressCity;
        }

        public String getContactAddressCounty() {
            return contactAddressCounty;
        }

        public void setContactAddressCounty(String contactAddressCounty) {
            this.contactAddressCounty = contactAddressCounty;
        }

        public String getServiceChildIndustry() {
            return serviceChildIndustry;
        }

        public void setServiceChildIndustry(String serviceChildIndustry) {
            this.serviceChildIndustry = serviceChildIndustry;
        }

        public String getStorehouseName() {
            return storehouseName;
        }

        public void setStorehouseName(String storehouseName) {
            this.storehouseName = storehouseName;
        }

        /**
         * Since the field already starts with "has", the boolean getter becomes isHasSignIn. The
         * JavaBeans property is therefore "hasSignIn".
         */
        public boolean isHasSignIn() {
            return hasSignIn;
        }

        public void setHasSignIn(boolean hasSignIn) {
            this.hasSignIn = hasSignIn;
        }

        public int getHasArrive() {
            return hasArrive;
        }

        public void setHasArrive(int hasArrive) {
            this.hasArrive = hasArrive;
        }

        public boolean isWorkerCompensate() {
            return workerCompensate;
        }

        public void setWorkerCompensate(boolean workerCompensate) {
            this.workerCompensate = workerCompensate;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getReservationStatus() {
            return reservationStatus;
        }

        public void setReservationStatus(int reservationStatus) {
            this.reservationStatus = reservationStatus;
        }

        public String getErectRemark() {
            return erectRemark;
        }

        public void setErectRemark(String erectRemark) {
            this.erectRemark = erectRemark;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public void setFullAddress(String fullAddress) {
            this.fullAddress = fullAddress;
        }

        public String getTpId() {
            return tpId;
        }

        public void setTpId(String tpId) {
            this.tpId = tpId;
        }

        public String getParentBizOrderId() {
            return parentBizOrderId;
        }

        public void setParentBizOrderId(String parentBizOrderId) {
            this.parentBizOrderId = parentBizOrderId;
        }

        public boolean isReminder() {
            return reminder;
        }

        public void setReminder(boolean reminder) {
            this.reminder = reminder;
        }

        public String getCompanyNameShort() {
            return companyNameShort;
        }

        public void setCompanyNameShort(String companyNameShort) {
            this.companyNameShort = companyNameShort;
        }

        public double getContactAddressLat() {
            return contactAddressLat;
        }

        public void setContactAddressLat(double contactAddressLat) {
            this.contactAddressLat = contactAddressLat;
        }

        public double getContactAddressLng() {
            return contactAddressLng;
        }

        public void setContactAddressLng(double contactAddressLng) {
            this.contactAddressLng = contactAddressLng;
        }

        public int getManuscriptCount() {
            return manuscriptCount;
        }

        public void setManuscriptCount(int manuscriptCount) {
            this.manuscriptCount = manuscriptCount;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public int getOrderTotalFee() {
            return orderTotalFee;
        }

        public void setOrderTotalFee(int orderTotalFee) {
            this.orderTotalFee = orderTotalFee;
        }

        public boolean isCarryGoods() {
            return carryGoods;
        }

        public void setCarryGoods(boolean carryGoods) {
            this.carryGoods = carryGoods;
        }

        public long getWorkerUserId() {
            return workerUserId;
        }

        public void setWorkerUserId(long workerUserId) {
            this.workerUserId = workerUserId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getServiceIndustryName() {
            return serviceIndustryName;
        }

        public void setServiceIndustryName(String serviceIndustryName) {
            this.serviceIndustryName = serviceIndustryName;
        }

        public String getAgainRemark() {
            return againRemark;
        }

        public void setAgainRemark(String againRemark) {
            this.againRemark = againRemark;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getWorkerPhone() {
            return workerPhone;
        }

        public void setWorkerPhone(String workerPhone) {
            this.workerPhone = workerPhone;
        }

        public int getOrderUrgent() {
            return orderUrgent;
        }

        public void setOrderUrgent(int orderUrgent) {
            this.orderUrgent = orderUrgent;
        }

        public String getRemindRemark() {
            return remindRemark;
        }

        public void setRemindRemark(String remindRemark) {
            this.remindRemark = remindRemark;
        }

        public String getDeliverRemark() {
            return deliverRemark;
        }

        public void setDeliverRemark(String deliverRemark) {
            this.deliverRemark = deliverRemark;
        }

        public String getInitialId() {
            return initialId;
        }

        public void setInitialId(String initialId) {
            this.initialId = initialId;
        }

        public String getFreezeRemark() {
            return freezeRemark;
        }

        public void setFreezeRemark(String freezeRemark) {
            this.freezeRemark = freezeRemark;
        }

        public int getHelpReplyCount() {
            return helpReplyCount;
        }

        public void setHelpReplyCount(int helpReplyCount) {
            this.helpReplyCount = helpReplyCount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOtherRemarkString() {
            return otherRemarkString;
        }

        public void setOtherRemarkString(String otherRemarkString) {
            this.otherRemarkString = otherRemarkString;
        }

        public int getHelpCount() {
            return helpCount;
        }

        public void setHelpCount(int helpCount) {
            this.helpCount = helpCount;
        }

        public Integer getServiceChildType() {
            return serviceChildType;
        }

        public void setServiceChildType(Integer serviceChildType) {
            this.serviceChildType = serviceChildType;
        }

        public String getMeasureRemark() {
            return measureRemark;
        }

        public void setMeasureRemark(String measureRemark) {
            this.measureRemark = measureRemark;
        }

        public String getWorkerRemark() {
            return workerRemark;
        }

        public void setWorkerRemark(String workerRemark) {
            this.workerRemark = workerRemark;
        }

        public int getMeasureCount() {
            return measureCount;
        }

        public void setMeasureCount(int measureCount) {
            this.measureCount = measureCount;
        }

        /**
         * Returns a boxed Long that may be null.
         */
        public Long getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(Long applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getTaobaoId() {
            return taobaoId;
        }

        public void setTaobaoId(String taobaoId) {
            this.taobaoId = taobaoId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getContactPhoneLittlePhoneNumber() {
            return contactPhoneLittlePhoneNumber;
        }

        public void setContactPhoneLittlePhoneNumber(String contactPhoneLittlePhoneNumber) {
            this.contactPhoneLittlePhoneNumber = contactPhoneLittlePhoneNumber;
        }

        public OrderReviewModel.OrderReviewBean getOrderReviewVO() {
            return orderReviewVO;
        }

        public void setOrderReviewVO(OrderReviewModel.OrderReviewBean orderReviewVO) {
            this.orderReviewVO = orderReviewVO;
        }

        /**
         * Returns the child list itself. Adding to it changes what toString prints for this bean.
         */
        public List<OrderBean> getList() {
            return list;
        }

        /**
         * Keeps the given list reference. Passing a list that contains this bean makes toString
         * recurse without end.
         */
        public void setList(List<OrderBean> list) {
            this.list = list;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderDetailsId() {
            return orderDetailsId;
        }

        public void setOrderDetailsId(String orderDetailsId) {
            this.orderDetailsId = orderDetailsId;
        }

        public String getDeliveryOrderDetailsId() {
            return deliveryOrderDetailsId;
        }

        public void setDeliveryOrderDetailsId(String deliveryOrderDetailsId) {
            this.deliveryOrderDetailsId = deliveryOrderDetailsId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getServiceTotalFee() {
            return serviceTotalFee;
        }

        public void setServiceTotalFee(int serviceTotalFee) {
            this.serviceTotalFee = serviceTotalFee;
        }

        public String getProjectSimple() {
            return projectSimple;
        }

        public void setProjectSimple(String projectSimple) {
            this.projectSimple = projectSimple;
        }

        public String getServiceTypeName() {
            return serviceTypeName;
        }

        public void setServiceTypeName(String serviceTypeName) {
            this.serviceTypeName = serviceTypeName;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getFromAppId() {
            return fromAppId;
        }

        public void setFromAppId(String fromAppId) {
            this.fromAppId = fromAppId;
        }

        public String getOrderImgs() {
            return orderImgs;
        }

        public void setOrderImgs(String orderImgs) {
            this.orderImgs = orderImgs;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderFlowStatus() {
            return orderFlowStatus;
        }

        public void setOrderFlowStatus(int orderFlowStatus) {
            this.orderFlowStatus = orderFlowStatus;
        }

        public int getOrderBusinessType() {
            return orderBusinessType;
        }

        /**
         * Returns the stored list reference, with no copy.
         */
        public List<OrderGoodsModel.OrderGoodsBean> getProductQrCodeList() {
            return productQrCodeList;
        }

        public void setProductQrCodeList(List<OrderGoodsModel.OrderGoodsBean> productQrCodeList) {
            this.productQrCodeList = productQrCodeList;
        }

        public void setOrderBusinessType(int orderBusinessType) {
            this.orderBusinessType = orderBusinessType;
        }

        public int getOrderExceptionStatus() {
            return orderExceptionStatus;
        }

        public void setOrderExceptionStatus(int orderExceptionStatus) {
            this.orderExceptionStatus = orderExceptionStatus;
        }

        public String getTakeReviewImgs() {
            return takeReviewImgs;
        }

        public void setTakeReviewImgs(String takeReviewImgs) {
            this.takeReviewImgs = takeReviewImgs;
        }

        public String getTakeReviewRemark() {
            return takeReviewRemark;
        }

        public void setTakeReviewRemark(String takeReviewRemark) {
            this.takeReviewRemark = takeReviewRemark;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getStoreType() {
            return storeType;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }

        /**
         * The getter keeps "Is" because the field is an int. It is read independently of
         * hasUninstallOld and uninstallOldOrderDetailsId.
         */
        public int getIsUninstallOld() {
            return isUninstallOld;
        }

        public void setIsUninstallOld(int isUninstallOld) {
            this.isUninstallOld = isUninstallOld;
        }

        public int getHasUninstallOld() {
            return hasUninstallOld;
        }

        public void setHasUninstallOld(int hasUninstallOld) {
            this.hasUninstallOld = hasUninstallOld;
        }

        public String getInstallOrderDetailsId() {
            return installOrderDetailsId;
        }

        public void setInstallOrderDetailsId(String installOrderDetailsId) {
            this.installOrderDetailsId = installOrderDetailsId;
        }

        public String getUninstallOldOrderDetailsId() {
            return uninstallOldOrderDetailsId;
        }

        public void setUninstallOldOrderDetailsId(String uninstallOldOrderDetailsId) {
            this.uninstallOldOrderDetailsId = uninstallOldOrderDetailsId;
        }


        /**
         * Prints a fixed subset of fields in declaration-like order. Many are left out, among them
         * id, the goods lists, fullOrderVO, the CarBean fields and orderReviewVO. Strings are
         * wrapped in single quotes, while numbers, booleans and boxed values are printed bare.
         */
        @Override
        public String toString() {
            // For example, a bean with only orderId "A1" set starts {list=null, orderId='A1',
            // orderDetailsId='null', and later shows contactAddressLat=0.0 and
            // serviceChildType=null. A non-null list prints each child's own {...} text inside [
            // ].
            return "{" +
                    "list=" + list +
                    ", orderId='" + orderId + '\'' +
                    ", orderDetailsId='" + orderDetailsId + '\'' +
                    ", orderNum='" + orderNum + '\'' +
                    ", address='" + address + '\'' +
                    ", fullAddress='" + fullAddress + '\'' +
                    ", contactAddress='" + contactAddress + '\'' +
                    ", contactAddressProvince='" + contactAddressProvince + '\'' +
                    ", contactAddressCity='" + contactAddressCity + '\'' +
                    ", contactAddressCounty='" + contactAddressCounty + '\'' +
                    ", contactAddressLat=" + contactAddressLat +
                    ", contactAddressLng=" + contactAddressLng +
                    ", serviceTotalFee=" + serviceTotalFee +
                    ", orderTotalFee=" + orderTotalFee +
                    ", orderPayFee=" + orderPayFee +
                    ", projectSimple='" + projectSimple + '\'' +
                    ", serviceTypeName='" + serviceTypeName + '\'' +
                    ", serviceChildType=" + serviceChildType +
                    ", orderImgs='" + orderImgs + '\'' +
                    ", orderType=" + orderType +
                    ", orderFlowStatus=" + orderFlowStatus +
                    ", orderBusinessType=" + orderBusinessType +
                    ", orderExceptionStatus=" + orderExceptionStatus +
                    ", date=" + date +
                    ", reservationStatus=" + reservationStatus +
                    ", gmtCreated=" + gmtCreated +
                    ", taobaoId='" + taobaoId + '\'' +
                    ", contactName='" + contactName + '\'' +
                    ", contactPhone='" + contactPhone + '\'' +
                    ", applyStatus=" + applyStatus +
                    ", hasArrive=" + hasArrive +
                    ", number=" + number +
                    ", pricingManner=" + pricingManner +
                    ", count=" + count +
                    ", measureCount=" + measureCount +
                    ", manuscriptCount=" + manuscriptCount +
                    ", remark='" + remark + '\'' +
                    ", merchantAppRemind='" + merchantAppRemind + '\'' +
                    ", helpCount=" + helpCount +
                    ", helpReplyCount=" + helpReplyCount +
                    ", workerCompensate=" + workerCompensate +
                    ", initialId='" + initialId + '\'' +
                    ", freezeRemark='" + freezeRemark + '\'' +
                    ", measureRemark='" + measureRemark + '\'' +
                    ", erectRemark='" + erectRemark + '\'' +
                    ", workerRemark='" + workerRemark + '\'' +
                    ", companyNameShort='" + companyNameShort + '\'' +
                    ", againRemark='" + againRemark + '\'' +
                    ", revokedRemark='" + revokedRemark + '\'' +
                    ", workerName='" + workerName + '\'' +
                    ", lastReservationFailCodeName='" + lastReservationFailCodeName + '\'' +
                    ", workerPhone='" + workerPhone + '\'' +
                    ", workerUserId=" + workerUserId +
                    ", orderUrgent=" + orderUrgent +
                    ", serviceIndustryName='" + serviceIndustryName + '\'' +
                    ", serviceChildIndustry='" + serviceChildIndustry + '\'' +
                    ", carryGoods=" + carryGoods +
                    ", reminder=" + reminder +
                    ", hasSignIn=" + hasSignIn +
                    ", bundleServiceGoodsFlag=" + bundleServiceGoodsFlag +
                    ", tpId='" + tpId + '\'' +
                    ", parentBizOrderId='" + parentBizOrderId + '\'' +
                    ", fromAppId='" + fromAppId + '\'' +
                    '}';
        }
    }
}
