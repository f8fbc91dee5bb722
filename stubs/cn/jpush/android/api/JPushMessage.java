// Stand-in for the push SDK's JPushMessage: the result of a tag or alias operation.
package cn.jpush.android.api;

public class JPushMessage {
    private final int sequence;
    private final String alias;

    public JPushMessage(int sequence, String alias) {
        this.sequence = sequence;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias=" + alias + "}";
    }
}
