/*
 * Plain data record for one member, filled through its public fields and copied between Android
 * components as a Parcelable. The three permission flags are marked with JSONField so fastjson
 * neither reads nor writes them; they reach a Member only from app code or from a parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a parcel carries no field names. CREATOR is the entry point Android uses to rebuild an instance
 * from a parcel, and toString prints every field for logging.
 */
package com.jaltatec.member.modle;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @Description 会员信息
 */

public class Member implements Parcelable {

    public String id;
    public String shopId;
    public String nickname;
    public String avatar;
    public String sex;
    public String openid;
    /**
     * status, del, attention and source are the only int fields; they are written and read with
     * writeInt/readInt, not writeString.
     */
    public int status;
    public int del;
    public int attention;
    public String mobile;
    public int source;
    public String address;
    public String customerId;

    //首字母
    public String initial;

    //更新时间
    public String former;



    //等级
    public String gradeName;
    //等级id
    public String gradeId;
    //积分等级
    public String point;

    //归属客服id
    public String uid;

    //归属客服姓名
    public String uName;

    public String birthday;

    //职业
    public String   job;

    //备注
    public String remark;

    //折扣
    public String discount;


    /**
     * Excluded from JSON in both directions, so after parsing this is false until app code sets
     * it; it still travels through the parcel.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean hasEditPermission;

    /**
     * Private, unlike the other fields, and reached only through the setter and getter below; in
     * the parcel it sits between former and gradeId.
     */
    private String   sortLetters;  //显示数据拼音的首字母

    //编辑会员等级等级权限
    @JSONField(deserialize = false, serialize = false)
    public boolean hasGradePermission;

    //编辑积分权限
    @JSONField(deserialize = false, serialize = false)
    public boolean hasPointPermission;


    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and bytes, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format: gradeId goes before gradeName here even though the
     * fields are declared the other way round. Any new field must be added at the same position
     * here and in Member(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.shopId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.openid);
        dest.writeInt(this.status);
        dest.writeInt(this.del);
        dest.writeInt(this.attention);
        dest.writeString(this.mobile);
        dest.writeInt(this.source);
        dest.writeString(this.address);
        dest.writeString(this.customerId);
        dest.writeString(this.initial);
        dest.writeString(this.former);
        dest.writeString(this.sortLetters);
        dest.writeString(this.gradeId);
        dest.writeString(this.gradeName);
        dest.writeString(this.point);
        dest.writeString(this.uid);
        dest.writeString(this.uName);
        dest.writeString(this.birthday);
        dest.writeString(this.job);
        dest.writeString(this.remark);
        dest.writeString(this.discount);
        // Parcel has no boolean writer used here, so each flag becomes byte 1 or 0 and is read
        // back as "!= 0".
        dest.writeByte(this.hasEditPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasGradePermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPointPermission ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every String null, every int 0 and every flag false until the public fields are
     * assigned.
     */
    public Member() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading a string where an int was written
     * would shift every later field.
     */
    protected Member(Parcel in) {
        this.id = in.readString();
        this.shopId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.openid = in.readString();
        this.status = in.readInt();
        this.del = in.readInt();
        this.attention = in.readInt();
        this.mobile = in.readString();
        this.source = in.readInt();
        this.address = in.readString();
        this.customerId = in.readString();
        this.initial = in.readString();
        this.former = in.readString();
        this.sortLetters = in.readString();
        this.gradeId = in.readString();
        this.gradeName = in.readString();
        this.point = in.readString();
        this.uid = in.readString();
        this.uName = in.readString();
        this.birthday = in.readString();
        this.job = in.readString();
        this.remark = in.readString();
        this.discount = in.readString();
        this.hasEditPermission = in.readByte() != 0;
        this.hasGradePermission = in.readByte() != 0;
        this.hasPointPermission = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when rebuilding a Member, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<Member> CREATOR = new Parcelable.Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills it.
            return new Member[size];
        }
    };

    @Override
    public String toString() {
        return "Member{" +
                "id='" + id + '\'' +
                ", shopId='" + shopId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", openid='" + openid + '\'' +
                ", status=" + status +
                ", del=" + del +
                ", attention=" + attention +
                ", mobile='" + mobile + '\'' +
                ", source=" + source +
                ", address='" + address + '\'' +
                ", customerId='" + customerId + '\'' +
                ", initial='" + initial + '\'' +
                ", former='" + former + '\'' +
                ", gradeName='" + gradeName + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", point='" + point + '\'' +
                ", uid='" + uid + '\'' +
                ", uName='" + uName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", job='" + job + '\'' +
                ", remark='" + remark + '\'' +
                ", discount='" + discount + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                ", hasEditPermission=" + hasEditPermission +
                ", hasGradePermission=" + hasGradePermission +
                ", hasPointPermission=" + hasPointPermission +
                '}';
    }
}
