/*
 * Carries a result made of a code, a message and a single ReplyBean rather than a list. ReplyBean
 * keeps each time twice, as a long field and as a String field (gmtCreated and gmtCreatedTime,
 * replyDate and replyDateTime). Each has its own setter, and no code derives one form from the
 * other. Both toString methods build brace-wrapped text from every field, and the accessors only
 * read or write one field.
 */
package com.synovo.publicmodel.bean;

/**
 * Neither this class nor ReplyBean implements Serializable, unlike the record beans in the other
 * models.
 */
public class ReplyModel {

    private String code;
    private String message;
    private ReplyBean context;

    /**
     * A null context prints as context=null; otherwise ReplyBean.toString supplies the nested
     * text.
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

    public ReplyBean getContext() {
        return context;
    }

    public void setContext(ReplyBean context) {
        this.context = context;
    }

    /**
     * All fields are private, so access goes only through the accessors.
     */
    public static class ReplyBean {

        private String gmtCreatedTime;
        private String img;
        private String userName;
        /**
         * gmtModified, gmtCreated and replyDate are primitive longs and read 0 when never set,
         * while their String counterparts read null.
         */
        private long gmtModified;
        private long gmtCreated;
        private String companyName;
        private String replyUserName;
        private long replyDate;
        private String replyText;
        private String content;
        /**
         * status is a bare int; its setter stores any value.
         */
        private int status;
        private String replyDateTime;

        /**
         * Strings print inside single quotes, so a null one shows as 'null', while the longs and
         * status print bare.
         */
        @Override
        public String toString() {
            return "{" +
                    "gmtCreatedTime='" + gmtCreatedTime + '\'' +
                    ", img='" + img + '\'' +
                    ", userName='" + userName + '\'' +
                    ", gmtModified=" + gmtModified +
                    ", gmtCreated=" + gmtCreated +
                    ", companyName='" + companyName + '\'' +
                    ", replyUserName='" + replyUserName + '\'' +
                    ", replyDate=" + replyDate +
                    ", replyText='" + replyText + '\'' +
                    ", content='" + content + '\'' +
                    ", status=" + status +
                    ", replyDateTime='" + replyDateTime + '\'' +
                    '}';
        }

        public String getGmtCreatedTime() {
            return gmtCreatedTime;
        }

        public void setGmtCreatedTime(String gmtCreatedTime) {
            this.gmtCreatedTime = gmtCreatedTime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public long getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(long replyDate) {
            this.replyDate = replyDate;
        }

        public String getReplyText() {
            return replyText;
        }

        public void setReplyText(String replyText) {
            this.replyText = replyText;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReplyDateTime() {
            return replyDateTime;
        }

        public void setReplyDateTime(String replyDateTime) {
            this.replyDateTime = replyDateTime;
        }
    }
}
