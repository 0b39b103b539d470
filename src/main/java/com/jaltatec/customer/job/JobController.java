/*
 * Fetches the job dictionary with a GET to AppConfig.DICTIONARY_TYPE carrying type=JOB. The JSON
 * reply is first checked for a status of "1" and then parsed as a whole into a Job, which goes to
 * the callback given to the constructor.
 */
package com.jaltatec.customer.job;

import com.alibaba.fastjson.JSON;
import com.jaltatec.base.AppConfig;
import com.jaltatec.customer.modle.Job;
import com.jaltatec.http.EBCallback;
import com.jaltatec.http.MyOkHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JobController {
    private JobListCallback mJobListCallback;

    public JobController(JobListCallback JobListCallback) {
        mJobListCallback = JobListCallback;
    }

    public void requestJobList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "JOB");
        new MyOkHttpClient().doGet(AppConfig.DICTIONARY_TYPE, params, new EBCallback() {
            @Override
            public void onEBResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "status" throws JSONException, which is reported through
                    // onListFailed.
                    String status = object.getString("status");
                    // Any status other than "1" is reported through onListFailed too.
                    if ("1".equals(status)) {
                        // The body is parsed twice: org.json only reads status, and fastjson maps
                        // the full response onto Job.
                        Job job = JSON.parseObject(response, Job.class);
                        mJobListCallback.onListSuccessed(job);

                    } else {
                        // The status value itself is passed on as the error message.
                        mJobListCallback.onListFailed(status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mJobListCallback.onListFailed(e.getMessage());
                }
            }

            @Override
            public void onEBError(String errorMsg) {
                // Transport errors are passed on unchanged.
                mJobListCallback.onListFailed(errorMsg);
            }
        });


    }

    public interface JobListCallback {
        void onListSuccessed(Job beans);

        void onListFailed(String errorMsg);
    }

}
