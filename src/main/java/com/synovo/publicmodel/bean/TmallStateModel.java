/*
 * Holds a status reply made of a code, a message and a nested TmallStateBean context, with plain
 * getters and setters and a toString for logging. The context object carries an identify date, an
 * integer identify status and an image URL string.
 */
package com.synovo.publicmodel.bean;

public class TmallStateModel {
    private String code;
    private String message;
    private TmallStateBean context;

    /**
     * Strings are wrapped in single quotes and context is rendered through its own toString; a
     * null field is printed as the text null by string concatenation.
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

    public TmallStateBean getContext() {
        return context;
    }

    public void setContext(TmallStateBean context) {
        this.context = context;
    }

    /**
     * Static nested class, so it can be created without an outer TmallStateModel instance; its
     * fields are package-private and default to 0, 0 and null.
     */
    public static class TmallStateBean {
        /**
         * Stored as a long; the code does not convert it to a date anywhere.
         */
        long identifyDate;
        int identifyStatus;
        String imgurl;

        @Override
        public String toString() {
            return "{" +
                    "identifyDate=" + identifyDate +
                    ", identifyStatus=" + identifyStatus +
                    ", imgurl='" + imgurl + '\'' +
                    '}';
        }

        public long getIdentifyDate() {
            return identifyDate;
        }

        public void setIdentifyDate(long identifyDate) {
            this.identifyDate = identifyDate;
        }

        public int getIdentifyStatus() {
            return identifyStatus;
        }

        public void setIdentifyStatus(int identifyStatus) {
            this.identifyStatus = identifyStatus;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
