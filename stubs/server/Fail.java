// Part of the backend replacement: a refused request; its message is the envelope's message (code 400).
package server;

public class Fail extends Exception {
    public Fail(String message) {
        super(message);
    }
}
