/*
 * Holds one customer record for the client centre as a plain serializable bean. It carries
 * identity and contact text, farm details, pairs of facility fields prefixed l and c, two nested
 * ClientOtherData objects and four lists of nested records. Each getter and setter reads or
 * assigns its field directly, with no validation, conversion or derived values. Callers fill the
 * record field by field and read it back the same way. Every field is null until it is set, and no
 * field depends on another.
 */
package com.evvotia.common.beans.clientcentre;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so instances can go through Java object serialization. That only works
 * if each non-null nested object and list element is serializable too, as the shown
 * SaleChannelData, ImmunizationData and FeedstuffData classes declare.
 */
public class ClientCentreData implements Serializable{

    /**
     * Coded or numeric values are kept as free text throughout. No set of allowed values is
     * enforced here, so any string, including null or empty, is accepted as given.
     */
    private String cultureState;
    private String cageSize;
    private String customerType;

    private String progressType;//业务类型
    /**
     * Area and office hold two separate ClientOtherData references, so assigning one never changes
     * the other.
     */
    private ClientOtherData area;//区
    private ClientOtherData office;//城市
    private String address;//养殖场地址
    private String mobilePhone;//手机号
    private String name;//客户名称
    private String sex;//性别
    /**
     * Stored as text with no date parsing or format check, so any parsing belongs to the caller.
     */
    private String birthdate;//生日
    private String nation;//民族
    /**
     * This is independent of the area object above: setting area leaves areaId unchanged and the
     * reverse is also true, so callers must keep the two consistent themselves.
     */
    private String areaId;//区ID

    /**
     * This is a String, not a boolean, so it holds whatever text the caller writes, and null means
     * it was never set.
     */
    private String isSmartphone;//是否智能手机
    private String hobby;//兴趣爱好

    public String getIsSmartphone() {
        return isSmartphone;
    }

    public void setIsSmartphone(String isSmartphone) {
        this.isSmartphone = isSmartphone;
    }

    /**
     * Reads a field declared further down the class; Java allows members to be used before their
     * declaration, so its position has no effect.
     */
    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    private String education;//学历

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getCageSize() {
        return cageSize;
    }

    public void setCageSize(String cageSize) {
        this.cageSize = cageSize;
    }

    public String getCultureState() {
        return cultureState;
    }

    public void setCultureState(String cultureState) {
        this.cultureState = cultureState;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * The lowercase letter right after get and set matters. JavaBeans introspection then derives
     * the property name lLayerHouseType, which matches the field. A name like getLLayerHouseType
     * would yield LLayerHouseType instead. The same holds for every other l- and c-prefixed
     * accessor here.
     */
    public String getlLayerHouseType() {
        return lLayerHouseType;
    }

    public void setlLayerHouseType(String lLayerHouseType) {
        this.lLayerHouseType = lLayerHouseType;
    }

    public String getcLayerHouseType() {
        return cLayerHouseType;
    }

    public void setcLayerHouseType(String cLayerHouseType) {
        this.cLayerHouseType = cLayerHouseType;
    }

    public String getlPuttingType() {
        return lPuttingType;
    }

    public void setlPuttingType(String lPuttingType) {
        this.lPuttingType = lPuttingType;
    }

    public String getcPuttingType() {
        return cPuttingType;
    }

    public void setcPuttingType(String cPuttingType) {
        this.cPuttingType = cPuttingType;
    }

    public String getlClearingType() {
        return lClearingType;
    }

    public void setlClearingType(String lClearingType) {
        this.lClearingType = lClearingType;
    }

    public String getcClearingType() {
        return cClearingType;
    }

    public void setcClearingType(String cClearingType) {
        this.cClearingType = cClearingType;
    }

    public String getcIsHavaWetCurtain() {
        return cIsHavaWetCurtain;
    }

    public void setcIsHavaWetCurtain(String cIsHavaWetCurtain) {
        this.cIsHavaWetCurtain = cIsHavaWetCurtain;
    }

    public String getlIsHavaWetCurtain() {
        return lIsHavaWetCurtain;
    }

    public void setlIsHavaWetCurtain(String lIsHavaWetCurtain) {
        this.lIsHavaWetCurtain = lIsHavaWetCurtain;
    }

    public String getcIsHaveRaughtFan() {
        return cIsHaveRaughtFan;
    }

    public void setcIsHaveRaughtFan(String cIsHaveRaughtFan) {
        this.cIsHaveRaughtFan = cIsHaveRaughtFan;
    }

    public String getlIsHaveRaughtFan() {
        return lIsHaveRaughtFan;
    }

    public void setlIsHaveRaughtFan(String lIsHaveRaughtFan) {
        this.lIsHaveRaughtFan = lIsHaveRaughtFan;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Kept as text, so a value such as "12" must be parsed before any arithmetic.
     */
    public String getFactNumber() {
        return factNumber;
    }

    public void setFactNumber(String factNumber) {
        this.factNumber = factNumber;
    }

    public String getEggSaleChannel() {
        return eggSaleChannel;
    }

    public void setEggSaleChannel(String eggSaleChannel) {
        this.eggSaleChannel = eggSaleChannel;
    }

    public String getEliminationSaleChannel() {
        return eliminationSaleChannel;
    }

    public void setEliminationSaleChannel(String eliminationSaleChannel) {
        this.eliminationSaleChannel = eliminationSaleChannel;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<SaleChannelData> getSaleggList() {
        return saleggList;
    }

    /**
     * Stores the caller's list reference unchanged, so later edits to that list by the caller are
     * seen here.
     */
    public void setSaleggList(List<SaleChannelData> saleggList) {
        this.saleggList = saleggList;
    }

    private String factNumber;
    /**
     * This single value is separate from the channels carried by each SaleChannelData in
     * saleggList; setting one never updates the other.
     */
    private String eggSaleChannel;//蛋类销售渠道
    private String eliminationSaleChannel;

    private List<SaleChannelData> saleggList;

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ClientOtherData getOffice() {
        return office;
    }

    public void setOffice(ClientOtherData office) {
        this.office = office;
    }

    public ClientOtherData getArea() {
        return area;
    }

    public void setArea(ClientOtherData area) {
        this.area = area;
    }

    public String getProgressType() {
        return progressType;
    }

    public void setProgressType(String progressType) {
        this.progressType = progressType;
    }


    /**
     * Each l-prefixed field has a c-prefixed partner with its own accessors, and assigning one
     * side of a pair leaves the other unchanged.
     */
    private String lLayerHouseType;
    private String cLayerHouseType;
    private String lPuttingType;
    private String cPuttingType;
    private String lClearingType;//清理
    private String cClearingType;
    private String lIsHavaWetCurtain;//是否有湿帘
    private String cIsHavaWetCurtain;
    private String lIsHaveRaughtFan;//是否有风扇
    private String cIsHaveRaughtFan;

    public String getcHenPattern() {
        return cHenPattern;
    }

    public void setcHenPattern(String cHenPattern) {
        this.cHenPattern = cHenPattern;
    }

    /**
     * Unlike its neighbours, this field has no l-prefixed partner.
     */
    private String cHenPattern;//模式

    private String cLightType;//灯光
    private String lLightType;
    private String lHencoopType;//鸡舍
    private String cHencoopType;
    /**
     * Counts are stored as text, so "3" stays a string until a caller parses it.
     */
    private String lLayerHouseNumber;//鸡舍数量
    private String cLayerHouseNumber;
    private String lCageNumber;//笼子
    private String cCageNumber;

    /**
     * These lists are null until their setters run, so readers get null rather than an empty list
     * for a record that never had them filled.
     */
    private List<ImmunizationData> immunizationList;
    private List<FeedstuffData> feedstuffList;
    private List<AddChickenData> inchickenList;

    public List<ImmunizationData> getImmunizationList() {
        return immunizationList;
    }

    public void setImmunizationList(List<ImmunizationData> immunizationList) {
        this.immunizationList = immunizationList;
    }

    public List<FeedstuffData> getFeedstuffList() {
        return feedstuffList;
    }

    public void setFeedstuffList(List<FeedstuffData> feedstuffList) {
        this.feedstuffList = feedstuffList;
    }

    public List<AddChickenData> getInchickenList() {
        return inchickenList;
    }

    public void setInchickenList(List<AddChickenData> inchickenList) {
        this.inchickenList = inchickenList;
    }

    public String getlLightType() {
        return lLightType;
    }

    public void setlLightType(String lLightType) {
        this.lLightType = lLightType;
    }

    public String getcLightType() {
        return cLightType;
    }

    public void setcLightType(String cLightType) {
        this.cLightType = cLightType;
    }

    public String getlHencoopType() {
        return lHencoopType;
    }

    public void setlHencoopType(String lHencoopType) {
        this.lHencoopType = lHencoopType;
    }

    public String getcHencoopType() {
        return cHencoopType;
    }

    public void setcHencoopType(String cHencoopType) {
        this.cHencoopType = cHencoopType;
    }

    public String getlLayerHouseNumber() {
        return lLayerHouseNumber;
    }

    public void setlLayerHouseNumber(String lLayerHouseNumber) {
        this.lLayerHouseNumber = lLayerHouseNumber;
    }

    public String getcLayerHouseNumber() {
        return cLayerHouseNumber;
    }

    public void setcLayerHouseNumber(String cLayerHouseNumber) {
        this.cLayerHouseNumber = cLayerHouseNumber;
    }

    public String getlCageNumber() {
        return lCageNumber;
    }

    public void setlCageNumber(String lCageNumber) {
        this.lCageNumber = lCageNumber;
    }

    public String getcCageNumber() {
        return cCageNumber;
    }

    public void setcCageNumber(String cCageNumber) {
        this.cCageNumber = cCageNumber;
    }


    public String getFarmName() {
        return farmName;
    }

    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }

    /**
     * Independent of name, which holds the customer name; a record can carry either, both or
     * neither.
     */
    private String farmName;                    //养殖场名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
