/*
 * Pairs an id with a flag saying whether the model is present. User keeps lists of these, and
 * toString prints both fields.
 */
package com.jaltatec.role;

/**
 * 风格模块
 */
public class UserModel {


    private String id;
    private boolean haveModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHaveModel() {
        return haveModel;
    }

    public void setHaveModel(boolean haveModel) {
        this.haveModel = haveModel;
    }

    @Override
    public String toString() {
        return "UserModel [id=" + id + ", haveModel=" + haveModel + "]";
    }
}
