package com.zj.task.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The task-wall SDK the ad plug-in's "zj_task" platform starts with the media's app id; the task
 * ad hands it the user and device. loadTask gives the wall of the two task sources (Yw, Mogu) as a
 * fragment listing the user's tasks of each; OpenTaskList opens the wall as a page of its own.
 */
public class ZjTask {
    private static final String YW_URL = "https://yuwanapi.xinliangxiang.com/v2/cpa-advert-list/index";
    // The code gives no address for the Mogu task list
    private static final String MOGU_URL = "https://task.mogu.example/mogu/task/list";

    private static ZjTask instance;

    private Context context;
    private String appId;
    private String userId;
    private String deviceId;
    private String ywAppId;
    private String ywKey;
    private String moguAppId;
    private String moguKey;

    /** One task of the wall, from the source "yw" or "mogu". */
    public static class Task {
        public String source;
        public int taskId;
        public String name;
        public String subtitle;
        public String reward;
        public int detailType;
    }

    public static synchronized ZjTask getInstance() {
        if (instance == null) {
            instance = new ZjTask();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    /** Keeps the two sources' credentials and gives the wall, a Fragment that lists their tasks. */
    public Object loadTask(String ywAppId, String ywKey, String moguAppId, String moguKey) {
        this.ywAppId = ywAppId;
        this.ywKey = ywKey;
        this.moguAppId = moguAppId;
        this.moguKey = moguKey;
        return new TaskWallFragment();
    }

    public void OpenTaskList(Activity activity) {
        activity.startActivity(new Intent(activity, TaskListActivity.class));
    }

    /** The user's tasks of both sources, Yw's first; asks the servers on the calling thread. */
    public List<Task> fetchTasks() throws IOException {
        List<Task> tasks = new ArrayList<>();
        fetch(System.getProperty("yw.api.url", YW_URL), "yw", ywAppId, ywKey, tasks);
        try {
            fetch(System.getProperty("mogu.api.url", MOGU_URL), "mogu", moguAppId, moguKey, tasks);
        } catch (IOException e) {
            if (tasks.isEmpty()) {
                throw e;
            }
        }
        return tasks;
    }

    /** One source's list, signed md5(key + user + app id); a refused request throws with the reason. */
    private void fetch(String url, String source, String sourceAppId, String key, List<Task> tasks) throws IOException {
        String query = "appId=" + encode(sourceAppId) + "&mediaUserId=" + encode(userId)
                + "&deviceIdentity=" + encode(deviceId) + "&sign=" + md5(key + userId + sourceAppId) + "&getAllData=1";
        HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            if (answer.optInt("code", -1) != 0) {
                throw new IOException(source + ": " + answer.optString("msg"));
            }
            JSONArray list = new JSONArray(answer.optString("data", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Task task = new Task();
                task.source = source;
                task.taskId = item.optInt("taskId");
                task.name = item.optString("adName");
                task.subtitle = item.optString("subtitle");
                task.reward = item.optString("totalReward") + item.optString("currencyName");
                task.detailType = item.optInt("detailType");
                tasks.add(task);
            }
        } catch (JSONException e) {
            throw new IOException(source + ": " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String md5(String text) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
