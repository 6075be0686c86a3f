/*
 * Response model for approval lists. BaseBean supplies the status code, data wraps the item list,
 * and each Items entry describes one submission: its region, short name, audit type, date,
 * submitter and approval status. Items is the only nested type here that is static, so an Items
 * can exist on its own, as it must when read back from an Intent.
 */
package com.solvonix.ftqc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Approval items of one type, pending or already decided.
 */
public class AdministrativeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class. getItems returns the stored list itself, not a copy.
     */
    public class Data {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * Static and Serializable: it travels to AdministrativeDetailsActivity in an Intent.
     */
    public static class Items implements Serializable {
        /**
         * Every field is an int or a String, and both are serializable. Any new field must also be
         * serializable for the Intent transfer to keep working.
         */
        private int id;
        private String regionName;
        private String simpleName;
        private String auditType;
        private String submitDate;
        private String userName;
        private String approveStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }

        public String getAuditType() {
            return auditType;
        }

        public void setAuditType(String auditType) {
            this.auditType = auditType;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(String approveStatus) {
            this.approveStatus = approveStatus;
        }
    }
}
