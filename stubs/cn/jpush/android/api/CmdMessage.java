// Stand-in for the push SDK's CmdMessage: a command result (no push service delivers one here).
package cn.jpush.android.api;

public class CmdMessage {
}
