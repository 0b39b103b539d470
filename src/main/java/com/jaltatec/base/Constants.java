/*
 * Holds debug flags, the messaging server address with a shared token, and cache folder paths
 * derived from the application's base path when the class loads. initialize creates those folders.
 */
package com.jaltatec.base;

import java.io.File;

public class Constants
{
    public static final boolean DEBUG                                 = true;
    public static final boolean TEST_DATA_MODIFYGOODS                 = false;

    /**
     * IMurl and token are not final, so any code can reassign them; getIMurl returns whatever
     * value is current.
     */
    public static String        IMurl                                 = System.getProperty("scrm.im", "http://192.168.10.202:8082?token=");
    public static                     String token                     = "";

    // app 文件目录
    public static final String APP_BASE_PATH       = MyApplication.getInstance().getPath();
    public static final String TAG_HTTP_LOG        = "ebilling_http_log";
    public static final String TAG_RICH_EDITOR     = "ebilling_rich_editor";
    public static final String TAG_PUBLISH         = "ebilling_publish_good";
    // 发布商品 缓存目录
    public static final String FOLDER_ADDGOODS     = APP_BASE_PATH + "/addgoods";
    public static final String FOLDER_ADDGOODS_CACHE= FOLDER_ADDGOODS + "/cache";
    // 用于保存 富文本编辑器中json的html文件
    public static final String EDITOR_TEMP_FOLDER   = FOLDER_ADDGOODS_CACHE + "/editor_temp";
    public static final String EDITOR_TEMP_HTML     =EDITOR_TEMP_FOLDER+"/editor_temp.html";
    // 添加商品 图片缓存目录
    public static final String IMG_CACHE           = FOLDER_ADDGOODS_CACHE +"/img";
    // 商品图片 resize 后 缓存的图片
    public static final String IMG_CACHE_RESEIZE  = IMG_CACHE+"/cacheImage.jpg";
    public static final String IMG_LOGO_RESEIZE  = IMG_CACHE+"/logeImage.jpg";
    public  static  File file;

    public static String getIMurl() {
        return IMurl;
    }

    /**
     * 初始化文件夹目录
     */
    public static void initialize(){
        // mkdir creates a single level, so folders are made parent first: base, addgoods, cache,
        // editor_temp, then img.
        file = new File(APP_BASE_PATH);
        if(!file.exists()){file.mkdir(); }
        file = new File(FOLDER_ADDGOODS);
        if(!file.exists()){file.mkdir(); }
        file = new File(FOLDER_ADDGOODS_CACHE);
        if(!file.exists()){file.mkdir(); }
        file = new File(EDITOR_TEMP_FOLDER);
        if(!file.exists()){file.mkdir(); }
        file = new File(IMG_CACHE);
        if(!file.exists()){file.mkdir(); }
    }
}
