// Stand-in for the private helper library's request callback. Calls come on the main thread:
// onStart, then onSuccess or both onFail forms, then onEnd.
package com.zcx.helper.http;

public class AsyCallBack<T> {

    public void onStart(int what) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onFail(String toast, int type, Object o) throws Exception {
    }

    public void onEnd(String toast, int what) throws Exception {
    }
}
