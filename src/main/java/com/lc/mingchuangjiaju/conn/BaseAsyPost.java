/*
 * Base for JSON POST calls: the constructor sets a single DESede/CBC cipher as both request and
 * response secret, parser stores message in TOAST, and parserData runs only on code 200, with
 * subclasses overriding it to build their Data.
 */
package com.lc.mingchuangjiaju.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretAESDESede;

import org.json.JSONObject;

/**
 * DESede(CBC/PKCS7Padding)加密的POST请求接口，请求和响应使用同一密钥
 */
@HttpServer(Conn.BASE_URL)
@HttpSecret(key = "key")
public class BaseAsyPost<T> extends AsyPost<T> {
    public BaseAsyPost(AsyCallBack<T> back) {
        super(back);
        String key = "YOUR_DESEDE_KEY";
        String iv = "YOUR_DESEDE_IV";
        SECRET_RESPONSE = SECRET_REQUEST = new SecretAESDESede(key, iv, "DESede/CBC/PKCS7Padding");

    }

    /**
     * 解析正常的返回数据: 只做三件事(1.获取业务是否成功 2.获取TOAST信息 3.解析data字段的内容)
     * code为200表示成功
     * message为json中的错误信息
     * data为json中的数据信息
     */
    @Override
    protected T parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        // optInt yields 0 when code is missing or not numeric, so such replies also return null
        // instead of reaching parserData.
        return t.optInt("code") == 200 ? parserData(t) : null;

    }

    protected T parserData(JSONObject t) {
        return (T) t;
    }

}
