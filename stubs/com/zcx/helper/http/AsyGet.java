// Stand-in for the private helper library's GET-style request; the app extends it but sends nothing through it.
package com.zcx.helper.http;

public class AsyGet<T> extends AsyPost<T> {

    public AsyGet(AsyCallBack<T> back) {
        super(back);
    }
}
