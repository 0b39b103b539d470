/*
 * A selectable design style or house type: an id plus its display text.
 */
package com.jaltatec.order.model;

/**
 * 设计风格或房屋户型（Gson）。
 */
public class DesignStyle {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
