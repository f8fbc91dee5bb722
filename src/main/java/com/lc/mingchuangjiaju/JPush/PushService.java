/*
 * Empty subclass of JPush's JCommonService, inheriting all its behaviour unchanged.
 */
package com.lc.mingchuangjiaju.JPush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
