/*
 * Holds one reference quote: a decoration style code and name, a floor area and a price range, all
 * kept as strings. ReferenceQuoteAdapter reads the name, the area and both price ends to build
 * each row's text.
 */
package com.jaltatec.quote.model;

/**
 * 一条参考报价：风格、面积和价格区间。
 */
public class ReferenceQuoteBean {
    private String styleCode;
    private String styleName;
    /**
     * A bare number string; the adapter appends the square-metre sign itself.
     */
    private String area;
    private String minPrice;
    private String maxPirce;

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPirce() {
        return maxPirce;
    }

    public void setMaxPirce(String maxPirce) {
        this.maxPirce = maxPirce;
    }
}
