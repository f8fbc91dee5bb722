/*
 * Reads a text file from the app's assets into a single string.
 */
package com.lc.mingchuangjiaju.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    /**
     * 获取assets本地文件json内容并返回string
     * @param fileName assets文件内的路径
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader even when reading fails partway through.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line breaks and none are added back, so the lines are joined end
                // to end.
                stringBuilder.append(line);
            }
        } catch (
                IOException e) {
            // On an IOException, such as a missing asset, the trace is printed and whatever text
            // was read so far, possibly nothing, is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }

}
