/*
 * Sends the message-centre requests through MyOkHttpClient: a POST that marks one message read and
 * a GET that fetches one page of the message list. Each constructor sets only one of the two
 * callback fields. getMessageList reports to callBack, so it needs an instance built with a
 * MessageListCallBack. getMsgRead calls neither callback and only logs the response.
 */
package com.jaltatec.message;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;
import com.jaltatec.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @Description 消息中心
 */

public class MessageControl {
     MessageListCallBack callBack;
    MessageReadCallBack messageReadCallBack;
    /**
     * With this constructor callBack stays null, so getMessageList must not be called on such an
     * instance.
     */
    public MessageControl(MessageReadCallBack messageReadCallBack){
        this.messageReadCallBack=messageReadCallBack;
    }
    public MessageControl(MessageListCallBack callBack) {
        this.callBack = callBack;
    }
    //设置标记已读
    public void getMsgRead(String id,String type){
        Map<String, String> parms = new HashMap<>();
        parms.put("messageId", id);
        parms.put("type",type);
        DebugLog.i("请求测试" + id + type);
        new MyOkHttpClient().doPost(AppConfig.MESSAGE_READ, parms, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                DebugLog.i("返回测试" + response);
            }

            @Override
            public void onEBError(String errorMsg) {
            }
        });
    }
    //获取消息列表数据
    public void getMessageList(String page, String num) {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", page);
        map.put("limit", num);
        new MyOkHttpClient().doGet(AppConfig.MESSAGE_LIST, map, new EBCallback() {
            @Override
            public void onEBResponse(String response) throws JSONException {
                // fastjson parses the whole body; status 1 means success and any other status goes
                // to msgListFaild, as do transport errors from onEBError.
                MessageListBean beans = JSON.parseObject(response, MessageListBean.class);
                if (beans.getStatus() == 1) {
                    callBack.msgListSuccess(beans);
                } else {
                    callBack.msgListFaild();
                }

            }

            @Override
            public void onEBError(String errorMsg) {
                callBack.msgListFaild();

            }
        });
    }

    /**
     * Success receives the parsed bean, whose aaData may be null; failure carries no detail.
     */
    public interface MessageListCallBack {
        public void msgListSuccess(MessageListBean beanList);

        public void msgListFaild();
    }
    public interface MessageReadCallBack {
        public void msgReadSuccess();

        public void msgReadFaild();
    }

}
