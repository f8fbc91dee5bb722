// Stand-in for the private helper library's multipart POST request: the encrypted parameters go in one
// part, skipped parameters and files as parts of their own (a file field named x goes as x0).
package com.zcx.helper.http;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class AsyPostForm<T> extends Asy<T> {

    public AsyPostForm(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    protected T parser(org.json.JSONObject json) throws Exception {
        return null;
    }

    @Override
    protected String write(List<Param> params, String secretKey, ByteArrayOutputStream out) throws Exception {
        String boundary = "----asy" + System.nanoTime();
        List<Param> secret = new ArrayList<>();
        for (Param p : params) {
            if (secretKey != null && !skipSecret(p.key)) {
                secret.add(p.file == null ? p : new Param(p.key, Base64.getEncoder().encodeToString(Files.readAllBytes(p.file.toPath())), null));
            } else {
                part(out, boundary, p.key, p.file == null ? null : p.file.getName());
                out.write(p.file == null ? p.value.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(p.file.toPath()));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        if (secretKey != null) {
            part(out, boundary, secretKey, null);
            out.write(SECRET_REQUEST.encrypt(AsyPost.encode(secret)).getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return "multipart/form-data; boundary=" + boundary;
    }

    private static void part(ByteArrayOutputStream out, String boundary, String name, String fileName) throws Exception {
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\""
                + (fileName == null ? "" : "; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
    }
}
