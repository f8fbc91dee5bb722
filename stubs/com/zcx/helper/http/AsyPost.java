// Stand-in for the private helper library's url-encoded POST request.
package com.zcx.helper.http;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class AsyPost<T> extends Asy<T> {

    public AsyPost(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    protected T parser(org.json.JSONObject json) throws Exception {
        return null;
    }

    static String encode(List<Param> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Param p : params) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.key, "UTF-8")).append('=').append(URLEncoder.encode(p.value, "UTF-8"));
        }
        return sb.toString();
    }

    @Override
    protected String write(List<Param> params, String secretKey, ByteArrayOutputStream out) throws Exception {
        String body = encode(params);
        if (secretKey != null) {
            body = URLEncoder.encode(secretKey, "UTF-8") + "=" + URLEncoder.encode(SECRET_REQUEST.encrypt(body), "UTF-8");
        }
        out.write(body.getBytes(StandardCharsets.UTF_8));
        return "application/x-www-form-urlencoded";
    }
}
