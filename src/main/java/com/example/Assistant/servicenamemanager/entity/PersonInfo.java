/*
 * Carries one person's record: code and msg describe the reply, and data holds identity-card
 * fields, team, work and job, contact and status values, and an optional nested BankBean. The
 * outer class, DataBean and BankBean all implement Serializable, so data can be written into an
 * Intent for the edit page together with its bank card. DataBean can be built empty, or from
 * eleven team and contact values with the rest filled through setters.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.io.Serializable;

/**
 * 一个人的档案（api/queryUserInfo）：身份证信息、班组、工种 / 岗位、银行卡；isBlack 1 为已在黑名单。DataBean 经 Intent 传给修改页面
 */
public class PersonInfo implements Serializable {
    private String code;
    private String msg;
    /**
     * The single person record; null until set, so readers check it before calling into getData().
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization walks every non-transient field, so every type reachable from here,
     * BankBean included, must be Serializable too or writing the Intent extra fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        /**
         * gender, insurance and usertype are ints and read 0 when never set, which a caller cannot
         * tell apart from a real 0.
         */
        private int gender;
        private String nation;
        private String birthdayS;
        private String idno;
        private String nativePlace;
        private String address;
        private String idissue;
        private String idperiod;
        private String idphoto;
        private String photo;
        private String teamId;
        private String workId;
        private int insurance;
        private String teamName;
        private String personUnit;
        private String isLeader;
        private int usertype;
        private String workName;
        private String threeEdu;
        private String phone;
        private String jobName;
        private String jobId;
        /**
         * An int that reads 0 after either constructor, which is not the blacklisted value 1,
         * until setIsBlack is called.
         */
        private int isBlack;
        /**
         * isStop and isLeader are strings while isBlack is an int, so these two are compared as
         * text, not numerically.
         */
        private String isStop;
        /**
         * A long that reads 0 when unset.
         */
        private long entryTime;
        /**
         * Null unless set; reading bank card fields needs a null check on getBank() first.
         */
        private BankBean bank;

        /**
         * Leaves every reference field null and every number 0, ready to be filled field by field.
         */
        public DataBean() {
        }

        /**
         * Sets only the eleven team, work and contact fields; name, identity-card fields, photos,
         * job, isBlack, isStop, entryTime and bank stay null or 0. The parameter list matches the
         * fields of PersonStatus list items, so such an item can be copied in with one call.
         */
        public DataBean(String id, String teamId, String workId, int insurance, String teamName, String personUnit, String isLeader, int usertype, String workName, String threeEdu, String phone) {
            this.id = id;
            this.teamId = teamId;
            this.workId = workId;
            this.insurance = insurance;
            this.teamName = teamName;
            this.personUnit = personUnit;
            this.isLeader = isLeader;
            this.usertype = usertype;
            this.workName = workName;
            this.threeEdu = threeEdu;
            this.phone = phone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getBirthdayS() {
            return birthdayS;
        }

        public void setBirthdayS(String birthdayS) {
            this.birthdayS = birthdayS;
        }

        public String getIdno() {
            return idno;
        }

        public void setIdno(String idno) {
            this.idno = idno;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdissue() {
            return idissue;
        }

        public void setIdissue(String idissue) {
            this.idissue = idissue;
        }

        public String getIdperiod() {
            return idperiod;
        }

        public void setIdperiod(String idperiod) {
            this.idperiod = idperiod;
        }

        public String getIdphoto() {
            return idphoto;
        }

        public void setIdphoto(String idphoto) {
            this.idphoto = idphoto;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getWorkId() {
            return workId;
        }

        public void setWorkId(String workId) {
            this.workId = workId;
        }

        public int getInsurance() {
            return insurance;
        }

        public void setInsurance(int insurance) {
            this.insurance = insurance;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getPersonUnit() {
            return personUnit;
        }

        public void setPersonUnit(String personUnit) {
            this.personUnit = personUnit;
        }

        public String getIsLeader() {
            return isLeader;
        }

        public void setIsLeader(String isLeader) {
            this.isLeader = isLeader;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getThreeEdu() {
            return threeEdu;
        }

        public void setThreeEdu(String threeEdu) {
            this.threeEdu = threeEdu;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getJobId() {
            return jobId;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public int getIsBlack() {
            return isBlack;
        }

        public void setIsBlack(int isBlack) {
            this.isBlack = isBlack;
        }

        public String getIsStop() {
            return isStop;
        }

        public void setIsStop(String isStop) {
            this.isStop = isStop;
        }

        public long getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(long entryTime) {
            this.entryTime = entryTime;
        }

        public BankBean getBank() {
            return bank;
        }

        public void setBank(BankBean bank) {
            this.bank = bank;
        }

        /**
         * A person's bank card; it must stay Serializable because it is reached from DataBean
         * whenever that is serialized.
         */
        public static class BankBean implements Serializable {
            private String id;
            private String bankUrl;
            /**
             * Held as a String, which keeps leading zeros and lengths beyond the range of long.
             */
            private String cardNumber;
            private String issuer;
            private String type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBankUrl() {
                return bankUrl;
            }

            public void setBankUrl(String bankUrl) {
                this.bankUrl = bankUrl;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            public String getIssuer() {
                return issuer;
            }

            public void setIssuer(String issuer) {
                this.issuer = issuer;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
