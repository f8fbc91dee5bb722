// Stand-in for the push SDK's CustomMessage: a pass-through message (no push service delivers one here).
package cn.jpush.android.api;

public class CustomMessage {
}
