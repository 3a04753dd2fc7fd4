package com.evvotia.common.beans.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item of the store: unit (unitType 3 is by weight), price and stock; qty, salePrice,
 * freeQty and outNum are the amounts being booked in or out, inventoryQty the counted stock.
 * A Java bean: callers use both setInventoryQty(...) and the property form.
 */
public class Goods implements Parcelable {

    private String id;
    private String name;
    private String spec;
    private String unit;
    private int unitType;
    private double qty;
    private double salePrice;
    private double freeQty;
    private double outNum;
    private String materialId;
    private String supplierId;
    private String supplierName;
    private String categoryId;
    private String categoryName;
    private String imgs;
    private int systemProvided;
    private double movingAverageCost;
    private String auxiliaryUnit;
    private double auxiliaryUnitCoefficient;
    private String inventoryQty;

    protected Goods(Parcel in) {
        id = in.readString();
        name = in.readString();
        spec = in.readString();
        unit = in.readString();
        unitType = in.readInt();
        qty = in.readDouble();
        salePrice = in.readDouble();
        freeQty = in.readDouble();
        outNum = in.readDouble();
        materialId = in.readString();
        supplierId = in.readString();
        supplierName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        imgs = in.readString();
        systemProvided = in.readInt();
        movingAverageCost = in.readDouble();
        auxiliaryUnit = in.readString();
        auxiliaryUnitCoefficient = in.readDouble();
        inventoryQty = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(spec);
        dest.writeString(unit);
        dest.writeInt(unitType);
        dest.writeDouble(qty);
        dest.writeDouble(salePrice);
        dest.writeDouble(freeQty);
        dest.writeDouble(outNum);
        dest.writeString(materialId);
        dest.writeString(supplierId);
        dest.writeString(supplierName);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(imgs);
        dest.writeInt(systemProvided);
        dest.writeDouble(movingAverageCost);
        dest.writeString(auxiliaryUnit);
        dest.writeDouble(auxiliaryUnitCoefficient);
        dest.writeString(inventoryQty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpec() {
        return spec;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitType() {
        return unitType;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getFreeQty() {
        return freeQty;
    }

    public void setFreeQty(double freeQty) {
        this.freeQty = freeQty;
    }

    public double getOutNum() {
        return outNum;
    }

    public void setOutNum(double outNum) {
        this.outNum = outNum;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImgs() {
        return imgs;
    }

    public int getSystemProvided() {
        return systemProvided;
    }

    public double getMovingAverageCost() {
        return movingAverageCost;
    }

    public String getAuxiliaryUnit() {
        return auxiliaryUnit;
    }

    public double getAuxiliaryUnitCoefficient() {
        return auxiliaryUnitCoefficient;
    }

    public String getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(String inventoryQty) {
        this.inventoryQty = inventoryQty;
    }
}
