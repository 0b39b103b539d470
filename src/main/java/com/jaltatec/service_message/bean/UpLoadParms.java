/*
 * Carries the storage parameters for uploading images and other resources: bucket, endpoint, image
 * domain and the key path appended after the domain, plus status fields. One copy is kept in a
 * static slot. The controller fills that slot by parsing a JSON response into a new instance. The
 * bucket is static, so one value is shared by all instances.
 */
package com.jaltatec.service_message.bean;

/**
 * <br> 类描述: Oss 存储地址
 */

public class UpLoadParms {

   /**
    * Shared copy read by getUpLoadParms; null until setUpLoadParms is first called.
    */
   private static UpLoadParms upLoadParms;
    /**
     * 容器名称
     */
    private static String bucket;
    /**
     * oss域名
     */
    private String endpoint;
    private String statusMsg;
    private String statusDes;
    private int status;
    /**
     * Time is kept as text here, unlike the long time value in IMUserInfo.
     */
    private String nowTime;
    /**
     * 图片oss域名
     */
    private String ossDomain;
    /**
     * 文件保存key,从域名后跟上
     */
    private String path;

    public static UpLoadParms getUpLoadParms() {
        return upLoadParms;
    }

    public static void setUpLoadParms(UpLoadParms upLoadParms) {
        UpLoadParms.upLoadParms = upLoadParms;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOssDomain() {
        return ossDomain;
    }

    public void setOssDomain(String ossDomain) {
        this.ossDomain = ossDomain;
    }

    /**
     * Static getter, so it reads the class-wide bucket rather than a value tied to any one
     * instance.
     */
    public static String getBucket() {
        return bucket;
    }

    /**
     * Instance setter that writes the static field, so setting the bucket on any instance changes
     * it for every instance and for getBucket.
     */
    public void setBucket(String bucket) {
        UpLoadParms.bucket = bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public String toString() {
        // The bucket shown is the static value, so it is the latest bucket set on any instance.
        return "UpLoadParms{" +
                "bucket='" + bucket + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                ", statusDes='" + statusDes + '\'' +
                ", status=" + status +
                ", nowTime='" + nowTime + '\'' +
                ", ossDomain='" + ossDomain + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
