/*
 * Mutable holder for a user's account, login, contact, station and permission data, with plain
 * getters and setters and no logic. It links to other users in three ways: user and userSupplier
 * each hold one nested UserBean, and list holds many, so one object can carry related accounts.
 * All fields are private, so every read and write goes through the accessors, and primitive fields
 * read as 0 or false until set. No serialVersionUID is declared, so changing the fields changes
 * the computed serialization ID.
 */
package com.synovo.liankecloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class UserBean implements Serializable {

    /**
     * userId is a long, while id, accountId and domainId are Strings. An unset userId reads as 0,
     * which cannot be told apart from a real id of 0.
     */
    private long userId;
    private String domainId;
    private String userName;
    private String accountId;
    private String token;
    private String flowNames;
    private String displayName;
    private String userPhone;
    private String fullAddress;
    private String addressCity;
    private String loginName;
    private String name;
    private String serviceCountyName;
    private String incoming;
    private String finished;
    private String packaging;
    private String createUserName;//创建者的名字
    /**
     * Both counts share one int declaration. They are set independently, and nothing keeps
     * pickCount at or below deliveryCount.
     */
    private int deliveryCount/*总件数*/, pickCount/*收件数量*/;
    /**
     * The accessors are isSelect and setSelect, so the bean property is named select. It reads
     * false until set.
     */
    private boolean isSelect;
    /**
     * Nested user record. Java serialization tracks shared references, so a bean that points back
     * to itself or to a parent through user, userSupplier or list serializes without looping.
     */
    private UserBean user;
    /**
     * A UserBean with subPermissions set can serialize only if each PermissionsBean element is
     * itself serializable.
     */
    private List<PermissionsBean> subPermissions;
    /**
     * A plain list of strings, kept apart from the structured subPermissions. Setting one does not
     * touch the other.
     */
    private List<String> permissions;
    private String countyName;
    /**
     * workType and workStatus are bare int codes with no named constants here, and both read 0
     * until set.
     */
    private int workType;
    /**
     * The accessors are isParent and setParent, so the bean property is named parent.
     */
    private boolean isParent;

    private List<UserBean> list;
    /**
     * The trailing comment follows this whole declaration of three Strings. ownerUserIds and
     * ownerUserNames are separate fields, so updating one does not update the other.
     */
    private String ownerUserIds, ownerUserNames, flowAlias;//登录之后需要返回是哪个商家的员工--------商家id
    private int workStatus;
    private String stationCode, stationId, stationName,stationNum;
    private String alias;
    /**
     * startWorkTime is a String, so no time parsing or format check happens here.
     */
    private String startWorkTime;
    /**
     * parentSupplierId reads 0 until set. It is separate from the nested userSupplier object, so
     * setting one leaves the other as it was.
     */
    private long parentSupplierId;
    private String processNames;
    private UserBean userSupplier;

    public long getParentSupplierId() {
        return parentSupplierId;
    }

    public void setParentSupplierId(long parentSupplierId) {
        this.parentSupplierId = parentSupplierId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id is declared after its accessors, which does not matter for access in Java. This String id
     * is separate from the long userId, and neither setter updates the other.
     */
    private String id;

    public String getOwnerUserIds() {
        return ownerUserIds;
    }

    public void setOwnerUserIds(String ownerUserIds) {
        this.ownerUserIds = ownerUserIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerUserNames() {
        return ownerUserNames;
    }

    public void setOwnerUserNames(String ownerUserNames) {
        this.ownerUserNames = ownerUserNames;
    }

    public String getFlowAlias() {
        return flowAlias;
    }

    public void setFlowAlias(String flowAlias) {
        this.flowAlias = flowAlias;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationNum() {
        return stationNum;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }

    public String getAlias() {
        return alias;
    }

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public String getProcessNames() {
        return processNames;
    }

    public void setProcessNames(String processNames) {
        this.processNames = processNames;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public List<PermissionsBean> getSubPermissions() {
        return subPermissions;
    }

    public void setSubPermissions(List<PermissionsBean> subPermissions) {
        this.subPermissions = subPermissions;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public int getWorkType() {
        return workType;
    }

    public boolean isParent() {
        return isParent;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    /**
     * getList returns the stored list itself, not a copy, so changes made through it show up in
     * this bean.
     */
    public List<UserBean> getList() {
        return list;
    }

    public void setList(List<UserBean> list) {
        this.list = list;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getServiceCountyName() {
        return serviceCountyName;
    }

    public void setServiceCountyName(String serviceCountyName) {
        this.serviceCountyName = serviceCountyName;
    }

    public String getIncoming() {
        return incoming;
    }

    public void setIncoming(String incoming) {
        this.incoming = incoming;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    public String getLoginName() {
        return loginName;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public UserBean getUserSupplier() {
        return userSupplier;
    }

    public void setUserSupplier(UserBean userSupplier) {
        this.userSupplier = userSupplier;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFlowNames() {
        return flowNames;
    }

    public void setFlowNames(String flowNames) {
        this.flowNames = flowNames;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public int getPickCount() {
        return pickCount;
    }

    public void setPickCount(int pickCount) {
        this.pickCount = pickCount;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }


}
