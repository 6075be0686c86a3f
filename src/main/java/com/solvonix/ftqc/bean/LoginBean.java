/*
 * Holds one Data object with the session token and the user's id, name, role code, position,
 * points, address, phone and headPic. A caller reads the token and profile fields from it after
 * sign-in; nothing here validates any of them.
 */
package com.solvonix.ftqc.bean;

/**
 * Sign-in result: the token and the signed-in user's data.
 */
public class LoginBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Held as a plain String; nothing in this class clears or masks it.
         */
        private String token;
        /**
         * userId is a String while roleId is an int, so an unset userId reads null but an unset
         * roleId reads 0.
         */
        private String userId;
        private String name;
        private int roleId;
        private String position;
        /**
         * integral holds the points total as an int, 0 when unset. It changes only through
         * setIntegral, so later changes elsewhere do not reach it.
         */
        private int integral;
        private String address;
        private String mobilePhone;
        private String headPic;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
