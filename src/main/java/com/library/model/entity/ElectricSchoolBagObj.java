/*
 * Bean with a product type and a price, both strings. The price is kept as the text received and
 * is never parsed here.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ElectricSchoolBagObj implements Serializable {
    private String productType;
    private String price;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
