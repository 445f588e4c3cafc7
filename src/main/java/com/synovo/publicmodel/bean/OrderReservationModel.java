/*
 * Carries a result made of a code, a message and a list of reservation records. Each
 * OrderReservationBean holds dates and counts as primitive longs and ints, which read as 0 when
 * never set, plus a few Strings. The accessors only read or write single fields, and both toString
 * methods print every field their class declares.
 */
package com.synovo.publicmodel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Here context is private, unlike in MeasureModel, and the text from toString starts with the
 * class name.
 */
public class OrderReservationModel {

    private String code;
    private String message;
    private List<OrderReservationBean> context;

    @Override
    public String toString() {
        return "OrderReservationModel{" +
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
     * Returns the stored list itself, so changes made through it affect this model.
     */
    public List<OrderReservationBean> getContext() {
        return context;
    }

    public void setContext(List<OrderReservationBean> context) {
        this.context = context;
    }

    /**
     * The fields carry no access modifier, so other classes in this package can read and write
     * them directly, bypassing the accessors. It implements Serializable without a
     * serialVersionUID, so changing the fields changes the derived version.
     */
    public static class OrderReservationBean implements Serializable {

        /**
         * The three time fields are primitive longs, so a missing value reads as 0 rather than
         * null.
         */
        long serviceDate;
        long gmtCreated;
        long predictVisitTimes;
        int status;
        String message;
        String id;
        //可编辑次数
        int editCount;
        String roleName;

        long alarmDate;//预警时间；


        String failCodeName;

        /**
         * Prints alarmDate second and id last, an order that does not follow the field
         * declarations; Strings are quoted, so a null one shows as 'null'.
         */
        @Override
        public String toString() {
            return "OrderReservationBean{" +
                    "serviceDate=" + serviceDate +
                    ", alarmDate=" + alarmDate +
                    ", predictVisitTimes=" + predictVisitTimes +
                    ", gmtCreated=" + gmtCreated +
                    ", status=" + status +
                    ", message='" + message + '\'' +
                    ", roleName='" + roleName + '\'' +
                    ", editCount=" + editCount +
                    ", failCodeName='" + failCodeName + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }

        public long getPredictVisitTimes() {
            return predictVisitTimes;
        }

        public void setPredictVisitTimes(long predictVisitTimes) {
            this.predictVisitTimes = predictVisitTimes;
        }

        public long getAlarmDate() {
            return alarmDate;
        }

        public void setAlarmDate(long alarmDate) {
            this.alarmDate = alarmDate;
        }

        public String getFailCodeName() {
            return failCodeName;
        }

        public void setFailCodeName(String failCodeName) {
            this.failCodeName = failCodeName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getEditCount() {
            return editCount;
        }

        public void setEditCount(int editCount) {
            this.editCount = editCount;
        }

        public long getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(long serviceDate) {
            this.serviceDate = serviceDate;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
}
