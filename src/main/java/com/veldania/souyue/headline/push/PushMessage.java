/*
 * Gson target for a push message body. Gson fills the private fields by reflection, so field names
 * must match the JSON keys exactly, and there are no setters. A key absent from the JSON leaves
 * its field null, and that includes data, so a caller has to check getData before reading the
 * nested fields.
 */
package com.veldania.souyue.headline.push;

/**
 * 推送消息体（Gson）：{"type":"news","title":..,"desc":..,"data":{"invoke":"10|20|30","docId":..,"docType":..,"srpId":..,"keyword":..}}
 */
public class PushMessage {
    private String type;
    private String title;
    private String desc;
    private Data data;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Kept as the raw pipe-separated string; nothing here splits it.
         */
        private String invoke;
        private String docId;
        private String docType;
        private String srpId;
        private String keyword;

        public String getInvoke() {
            return invoke;
        }

        public String getDocId() {
            return docId;
        }

        public String getDocType() {
            return docType;
        }

        /** The JSON key is "srpId", as everywhere else. */
        public String getSprId() {
            return srpId;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
